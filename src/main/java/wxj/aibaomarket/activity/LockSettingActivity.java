/*
 * Lets the user create a gesture password: CustomLockView runs the draw-twice flow in setting
 * mode, and this activity only reacts to its callbacks. tvHint is updated at each step. On a
 * matching second drawing the pattern string is saved together with the "isLock" flag, which
 * LoginActivity reads at launch.
 */
package wxj.aibaomarket.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.leo.gesturelibray.enums.LockMode;
import com.leo.gesturelibray.view.CustomLockView;

import wxj.aibaomarket.R;
import wxj.aibaomarket.utils.PreferencesUtil;

/**
 * 设置手势密码：画两次相同的图案后保存，之后切回前台需验证
 */
public class LockSettingActivity extends BaseActivity {

    @Bind(R.id.lv_lock_setting)
    CustomLockView lvLock;
    @Bind(R.id.tv_hint_lock_setting)
    TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar(R.id.tb_lock_setting, "手势密码", "", null);
        // Setting the mode also clears any first drawing left in the view.
        lvLock.setMode(LockMode.SETTING_PASSWORD);
        lvLock.setShow(true);
        // Four points, counting the middles the view fills in between points.
        lvLock.setPasswordMinLength(4);
        lvLock.setOnCompleteListener(onCompleteListener);
        tvHint.setText("请输入密码");
    }

    // 设置模式下不会校验旧密码，onError、onInputNewPassword、onErrorNumberMany 不会被回调
    CustomLockView.OnCompleteListener onCompleteListener = new CustomLockView.OnCompleteListener() {
        @Override
        public void onComplete(String password, int[] indexs) {
            PreferencesUtil preferencesUtil = new PreferencesUtil(mContext);
            // The stored value is the view's digit string, e.g. "0485".
            preferencesUtil.put("lockPassword", password);
            preferencesUtil.put("isLock", true);
            Toast.makeText(mContext, "手势密码设置成功", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onError(String errorTimes) {
        }

        @Override
        public void onPasswordIsShort(int passwordMinLength) {
            // With the minimum of 4 this reads "密码不能少于4个点".
            tvHint.setText("密码不能少于" + passwordMinLength + "个点");
        }

        @Override
        public void onAginInputPassword(LockMode lockMode, String password, int[] indexs) {
            tvHint.setText("请再次输入密码");
        }

        @Override
        public void onInputNewPassword() {
        }

        @Override
        public void onEnteredPasswordsDiffer() {
            tvHint.setText("两次输入的密码不一致");
        }

        @Override
        public void onErrorNumberMany() {
        }
    };
}
