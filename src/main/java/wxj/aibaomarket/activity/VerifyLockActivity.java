/*
 * Shows a gesture-pattern check against the pattern stored in preferences under "lockPassword".
 * onCreate creates the preferences helper before initView, because initView reads the stored
 * pattern through it. The lock view reports every outcome through onCompleteListener, which closes
 * the screen on a correct pattern or otherwise updates the hint text; the cancel button instead
 * ends the whole app.
 */
package wxj.aibaomarket.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leo.gesturelibray.enums.LockMode;
import com.leo.gesturelibray.view.CustomLockView;

import wxj.aibaomarket.R;
import wxj.aibaomarket.utils.PreferencesUtil;

public class VerifyLockActivity extends BaseActivity {

    @Bind(R.id.lv_lock)
    CustomLockView lvLock;
    @Bind(R.id.tv_hint)
    TextView tvHint;

    private PreferencesUtil mPreferencesUtil;
    private LockMode mLockMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_lock);
        ButterKnife.bind(this);
        mPreferencesUtil = new PreferencesUtil(mContext);
        initView();
    }

    private void initView() {
        lvLockConfig();

        lvLock.setMode(LockMode.VERIFY_PASSWORD);

        lvLock.setOldPassword(mPreferencesUtil.getString("lockPassword"));
        tvHint.setText("请输入密码");
    }

    /**
     * Allows three wrong attempts and rejects patterns under four points; the listener must be set
     * here, before any input, or results would go unreported.
     */
    private void lvLockConfig() {
        lvLock.setShow(true);
        lvLock.setErrorNumber(3);
        lvLock.setPasswordMinLength(4);
        lvLock.setOnCompleteListener(onCompleteListener);

    }

    /**
     * Only onComplete leaves the screen; after the error limit is reached the hint changes but the
     * screen stays, leaving cancel as the way out.
     */
    CustomLockView.OnCompleteListener onCompleteListener = new CustomLockView.OnCompleteListener() {
        @Override
        public void onComplete(String password, int[] indexs) {
            //密码输入完成,是否允许下一步操作在回调方法中完成
            finish();
        }

        @Override
        public void onError(String errorTimes) {
            tvHint.setText("密码错误，还可以输入" + errorTimes + "次");
        }

        @Override
        public void onPasswordIsShort(int passwordMinLength) {
            tvHint.setText("密码不能少于" + passwordMinLength + "个点");
        }

        @Override
        public void onAginInputPassword(LockMode lockMode, String password, int[] indexs) {
            tvHint.setText("请再次输入密码");

        }

        @Override
        public void onInputNewPassword() {
            tvHint.setText("请输入新密码");

        }

        @Override
        public void onEnteredPasswordsDiffer() {
            tvHint.setText("两次输入的密码不一致");
        }

        @Override
        public void onErrorNumberMany() {
            tvHint.setText("密码错误次数超过限制，不能再输入");
            //错误次数达到上限
        }
    };

    /**
     * Consumes every key, including back, so the check cannot be dismissed without a correct
     * pattern or the cancel button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    private void exit() {
        //关闭所有界面并退出app
        AppActivityManager.getActivityManager().popAllActivity();
        System.exit(0);
    }

    @Override
    @OnClick({R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                exit();
                break;
        }
    }
}
