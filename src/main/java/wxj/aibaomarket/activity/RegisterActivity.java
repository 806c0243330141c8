/*
 * Runs the sign-up screen: the user enters phone, user name, password and an SMS code, and a
 * successful sign-up stores the login token and member record, then opens MainActivity. The
 * register button does not submit directly. It first posts the password to an encryption endpoint,
 * whose callback stores the result in mPasswordEncrypt and only then calls register(), which
 * validates the form and sends the encrypted value. The code link checks only phone and user name
 * before requesting an SMS and starting the resend countdown.
 */
package wxj.aibaomarket.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.PassEncryptReqEntity;
import wxj.aibaomarket.entity.request.RegisterRequestEntity;
import wxj.aibaomarket.entity.request.SendMessageRequestEntity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.entity.response.TokenResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.CountDownUtil;
import wxj.aibaomarket.utils.PreferencesUtil;
import wxj.aibaomarket.utils.SpannedUtil;
import wxj.aibaomarket.utils.Util;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.iv_back_register)
    ImageView ivBack;
    @Bind(R.id.et_phone_register)
    EditText etPhone;
    @Bind(R.id.et_user_name_register)
    EditText etUserName;
    @Bind(R.id.iv_tv_delete_register)
    ImageView ivTvDelete;
    @Bind(R.id.et_password_register)
    EditText etPassword;
    @Bind(R.id.et_verify_code_register)
    EditText etVerifyCode;
    @Bind(R.id.tv_verify_code_register)
    TextView tvVerifyCode;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.tv_agreement_register)
    TextView tvAgreement;
    String loginToken;
    /**
     * Holds the encrypted password returned by passwordEncryptRequest. It stays null if that
     * request reports failure, and register() then sends nothing.
     */
    private String mPasswordEncrypt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must finish before initView, which reads tvVerifyCode, tvAgreement, etPhone and
        // ivTvDelete.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // setPaintFlags replaces every paint flag with the underline flag alone; the next line
        // then turns antialiasing off on the same paint.
        tvVerifyCode.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvVerifyCode.getPaint().setAntiAlias(false);
        SpannedUtil spannedUtil = new SpannedUtil();
        String spannedStr1 = spannedUtil.getColoredSpanned("同意爱宝购", "#333333");
        String spannedStr2 = spannedUtil.getColoredSpanned("《用户使用协议》", "#E53B3B");
        // The two coloured pieces are joined as one HTML string and parsed once, so the agreement
        // prefix and the bracketed title show in two colours inside one TextView.
        tvAgreement.setText(Html.fromHtml(spannedStr1 + spannedStr2));

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the clear icon's own setText(""), which drops
                // the length to 0 and hides the icon again. INVISIBLE keeps the icon's space in
                // the layout.
                if (s.length() == 0) {
                    ivTvDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivTvDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.iv_back_register, R.id.iv_tv_delete_register, R.id.tv_verify_code_register,
            R.id.btn_register, R.id.tv_agreement_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_register:
                finish();
                break;
            case R.id.iv_tv_delete_register:
                etPhone.setText("");
                break;
            // sendMessage() starts the 60-second countdown only when it sends a code.
            case R.id.tv_verify_code_register:
                sendMessage();
                break;
            case R.id.btn_register:
                // No field is checked at this point; checkedValid runs only after the encryption
                // reply arrives.
                passwordEncryptRequest();
                break;
        }
    }

    /**
     * Returns true only when phone, user name, password and code are all non-empty and isMobile
     * accepts the phone; otherwise a toast names the first field to fix.
     */
    private boolean checkedValid() {
        // The phone format check sits between the user-name and password checks, so a bad phone
        // outranks an empty password. Example: phone "123", user name filled, password empty;
        // isMobile rejects "123" and the toast asks for a correct phone number, not for the
        // password.
        boolean result = false;
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etUserName.getText().toString())) {
            Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (Util.getInstance().isMobile(etPhone.getText().toString())) {
            if (TextUtils.isEmpty(etPassword.getText().toString())) {
                Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        } else {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    private void sendMessage() {
        // Only phone and user name must be present to request a code; unlike checkedValid, the
        // phone's format is not checked here.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etUserName.getText().toString())) {
            Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else {
            SendMessageRequestEntity sendMessageRequestEntity = new SendMessageRequestEntity("YOUR_APP_KEY",
                    etPhone.getText().toString(), etUserName.getText().toString());
            RequestApi.sendMessage(sendMessageRequestEntity, new ResponseCallBack<BaseResEntity>(this) {
                @Override
                public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                    super.onResponse(call, response);
                    // a response with no body has no message to show
                    if (response.body() != null) {
                        Toast.makeText(mContext, response.body().Message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Starts as soon as the request is queued, without waiting for the reply, so the
            // countdown runs even if the send later fails.
            new CountDownUtil(tvVerifyCode, "%s秒后重新发送", 60).start();
        }
    }

    /**
     * The password is sent as plain text to the encryption endpoint. The result is stored in
     * mPasswordEncrypt before register() reads it; a failed or missing answer leaves it null.
     */
    private void passwordEncryptRequest() {
        PassEncryptReqEntity passEncryptReqEntity = new PassEncryptReqEntity();
        passEncryptReqEntity.Passowrd = etPassword.getText().toString();
        RequestApi.passwordEncrypt(passEncryptReqEntity, new ResponseCallBack<BaseResEntity>(mContext) {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                BaseResEntity baseResEntity = response.body();
                // The encrypted text travels in the Message field and is kept only when IsSuccess
                // is true. A null body or a false flag resets the field to null, so a value from
                // an earlier attempt is not carried over once a reply arrives.
                mPasswordEncrypt = baseResEntity != null && baseResEntity.IsSuccess ? baseResEntity.Message : null;

                // Runs whether or not encryption succeeded, so the form is still checked; without
                // an encrypted password nothing is sent.
                register();
            }
        });
    }

    private void register() {
        // With a valid form but a null mPasswordEncrypt, the method returns without sending
        // anything and without a toast of its own.
        if (checkedValid() && mPasswordEncrypt != null) {
            RegisterRequestEntity registerRequestEntity = new RegisterRequestEntity("YOUR_APP_KEY",
                    etVerifyCode.getText().toString(), mPasswordEncrypt, etUserName.getText().toString(),
                    etPhone.getText().toString());

            RequestApi.register(registerRequestEntity, new ResponseCallBack<TokenResEntity>(mContext) {
                @Override
                public void onResponse(Call<TokenResEntity> call, Response<TokenResEntity> response) {
                    super.onResponse(call, response);
                    TokenResEntity tokenResEntity = response.body();
                    // A reply with no body ends here and shows no message.
                    if (tokenResEntity == null) {
                        return;
                    }
                    // The token is saved under the key "loginToken" and the member record through
                    // setCustomerInfo before MainActivity opens. finish() removes this screen so
                    // that going back does not return to it.
                    if (tokenResEntity.IsSuccess) {
                        PreferencesUtil preferencesUtil = new PreferencesUtil(mContext);
                        preferencesUtil.put("loginToken", tokenResEntity.LoginToken);
                        preferencesUtil.setCustomerInfo(tokenResEntity.Member);
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }

                    // Shown for both outcomes, so the server's Message is the only feedback on a
                    // rejected sign-up.
                    Toast.makeText(mContext, tokenResEntity.Message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
