/*
 * Lets a logged-in user change their password: the form is checked locally, then the stored login
 * name and the passwords go to the server through RequestApi. onCreate must bind the views before
 * initView runs, since every later check reads the bound fields. A button tap runs onClick, then
 * updatePassword, which calls checkValid first and sends nothing unless it passes. When a reply
 * body arrives, its message is toasted, and a successful reply also closes the screen.
 */
package wxj.aibaomarket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.UpdatePasswordReqEntity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.utils.PreferencesUtil;

public class UpdatePasswordActivity extends BaseActivity {

    @Bind(R.id.et_old_password_update)
    EditText etOldPassword;
    @Bind(R.id.et_password_update)
    EditText etPassword;
    @Bind(R.id.et_password_again_update)
    EditText etPasswordAgain;
    @Bind(R.id.btn_update_password)
    Button btnUpdatePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar(R.id.tb_update_password, "修改密码", "返回", null);
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears: empty old
     * password, then empty new password, then a mismatch with the confirmation. An empty
     * confirmation with a non-empty new password fails the equality test, e.g. "abc" against ""
     * shows the mismatch message.
     */
    private boolean checkValid() {

        boolean isCheck = false;

        if (TextUtils.isEmpty(etOldPassword.getText().toString())) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (!etPassword.getText().toString().equals(etPasswordAgain.getText().toString())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            isCheck = true;
        }

        return isCheck;

    }

    private void updatePassword() {

        if (checkValid()) {
            UpdatePasswordReqEntity updatePasswordReqEntity = new UpdatePasswordReqEntity();
            // The login name comes from preferences under "userName", not from the form.
            updatePasswordReqEntity.LoginNumber = new PreferencesUtil(mContext).getString("userName");
            updatePasswordReqEntity.OldPassword = etOldPassword.getText().toString();
            updatePasswordReqEntity.NewPassword = etPassword.getText().toString();
            updatePasswordReqEntity.AgainNewPassword = etPassword.getText().toString();
            RequestApi.updatePassword(updatePasswordReqEntity, new ResponseCallBack<BaseResEntity>(mContext) {
                @Override
                public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                    // The loading dialog is dismissed before the body is read, so it closes even
                    // when there is no body.
                    CirCleLoadingDialogUtil.dismissCircleProgressDialog();
                    BaseResEntity baseResEntity = response.body();
                    if (baseResEntity == null) {
                        return;
                    }
                    // finish is called before the toast, but the toast still shows because it only
                    // needs the activity as context; a failed update keeps the screen open with
                    // the server's message.
                    if (baseResEntity.IsSuccess) {
                        finish();
                    }
                    Toast.makeText(UpdatePasswordActivity.this, baseResEntity.Message, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @OnClick(R.id.btn_update_password)
    public void onClick() {
        updatePassword();
    }
}
