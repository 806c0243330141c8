/*
 * Entry screen that first routes to the welcome guide or the gesture lock, then logs in through
 * three requests chained by callbacks. passwordEncryptRequest has the server encrypt the typed
 * password and return it in Message. login sends that with the user name and saves the token and
 * member info on success. loginWeb then signs in with the plain name and password and continues to
 * MainActivity whether that call answers or fails.
 */
package wxj.aibaomarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.LoginReqEntity;
import wxj.aibaomarket.entity.request.PassEncryptReqEntity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.entity.response.TokenResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.utils.PreferencesUtil;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.et_user_name_login)
    EditText etUserName;
    @Bind(R.id.et_password_login)
    EditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register_login)
    TextView tvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 第一次打开先看引导页，WelcomeActivity 会把 "isFirst" 置为 false
        if (new PreferencesUtil(mContext).getBoolean("isFirst", true)) {
            startActivity(new Intent(mContext, WelcomeActivity.class));
            finish();
            return;
        }
        // 从桌面启动时，设置了手势密码先验证（同引导页）
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && new PreferencesUtil(mContext).getBoolean("isLock")) {
            startActivity(new Intent(mContext, VerifyLockActivity.class));
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initTitleBar(R.id.tb_login, "登录", "", null);
    }

    @Override
    @OnClick({R.id.btn_login, R.id.tv_register_login})
    public void onClick(View v) {
        // Unlike the other screens, super.onClick runs only for ids not handled here.
        switch (v.getId()) {
            case R.id.btn_login:
                if (TextUtils.isEmpty(etUserName.getText().toString())) {
                    Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    passwordEncryptRequest();
                }
                break;
            case R.id.tv_register_login:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void passwordEncryptRequest() {
        PassEncryptReqEntity passEncryptReqEntity = new PassEncryptReqEntity();
        // The plain password goes only to the encryption request; login uses the encrypted form
        // taken from the response Message.
        passEncryptReqEntity.Passowrd = etPassword.getText().toString();
        RequestApi.passwordEncrypt(passEncryptReqEntity, new ResponseCallBack<BaseResEntity>(mContext) {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                BaseResEntity baseResEntity = response.body();
                if (baseResEntity == null) {
                    return;
                }
                // A refusal shows the server message and ends the chain before login.
                if (baseResEntity.IsSuccess) {
                    login(baseResEntity.Message);
                } else {
                    Toast.makeText(mContext, baseResEntity.Message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void login(String passwordEncrypt) {
        LoginReqEntity loginReqEntity = new LoginReqEntity();
        loginReqEntity.LoginName = etUserName.getText().toString();
        loginReqEntity.Password = passwordEncrypt;
        RequestApi.login(loginReqEntity, new ResponseCallBack<TokenResEntity>(mContext) {
            @Override
            public void onResponse(Call<TokenResEntity> call, Response<TokenResEntity> response) {
                CirCleLoadingDialogUtil.dismissCircleProgressDialog();
                TokenResEntity tokenResEntity = response.body();
                if (tokenResEntity == null) {
                    return;
                }
                if (tokenResEntity.IsSuccess) {
                    PreferencesUtil preferencesUtil = new PreferencesUtil(mContext);
                    // The token and member info are saved before the web login, so they are in
                    // place however loginWeb ends.
                    preferencesUtil.put("loginToken", tokenResEntity.LoginToken);
                    preferencesUtil.setCustomerInfo(tokenResEntity.Member);
                    loginWeb();
                } else {
                    Toast.makeText(mContext, tokenResEntity.Message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 登录商城网页，响应里的 cookie 由 ServiceGenerator 保存，网页登录失败也进入首页
     */
    private void loginWeb() {
        // The plain password is sent here, not the encrypted one used by login.
        RequestApi.LoginWeb(etUserName.getText().toString(), etPassword.getText().toString(), new ResponseCallBack<BaseResEntity>(mContext) {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                toMain();
            }

            @Override
            public void onFailure(Call<BaseResEntity> call, Throwable t) {
                // super keeps the base failure handling, and then the flow continues to the main
                // screen anyway.
                super.onFailure(call, t);
                toMain();
            }
        });
    }

    private void toMain() {
        startActivity(new Intent(mContext, MainActivity.class));
        // finish removes the login screen, so pressing back in MainActivity does not return to it.
        finish();
    }
}
