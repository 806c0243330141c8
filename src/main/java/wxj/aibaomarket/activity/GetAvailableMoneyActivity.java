/*
 * Collects a withdrawal amount and a verification code, asks the server to send the code, and
 * submits the withdrawal. The code button fires a request and starts a 60-second countdown on the
 * same click. The submit button checks both fields locally, then getAvailableMoneyRequest posts
 * them and closes the screen only when the server reports success.
 */
package wxj.aibaomarket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.GetAvailableMoneyReqEntity;
import wxj.aibaomarket.entity.request.GetAvailableMoneyVerifyCodeReqEntity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.utils.CountDownUtil;

/**
 * 提现
 */
public class GetAvailableMoneyActivity extends BaseActivity {
    @Bind(R.id.et_money_get_available_money)
    EditText etMoney;
    @Bind(R.id.et_verify_code_get_available_money)
    EditText etVerifyCode;
    @Bind(R.id.tv_verify_code_get_available_money)
    TextView tvVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_available_money);
        ButterKnife.bind(this);

        initTitleBar(R.id.tb_get_available_money, "提现", "返回", null);
    }

    @Override
    @OnClick({R.id.tv_verify_code_get_available_money, R.id.btn_get_available_money})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_verify_code_get_available_money:
                verifyCodeRequest();
                // The countdown starts at once, independent of how the request turns out.
                new CountDownUtil(tvVerifyCode, "%s秒后重新发送", 60).start();
                break;
            case R.id.btn_get_available_money:
                // 输入框允许小数点，单独一个"."也算没有输入金额
                if (!etMoney.getText().toString().matches(".*\\d.*")) {
                    Toast.makeText(mContext, "请输入提现金额", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    getAvailableMoneyRequest();
                }
                break;
        }
    }

    private void verifyCodeRequest() {
        RequestApi.getAvailableMoneyVerifyCode(new GetAvailableMoneyVerifyCodeReqEntity(), new ResponseCallBack<BaseResEntity>(mContext) {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                super.onResponse(call, response);
                if (response.body() != null) {
                    // The server message is shown whether or not the request succeeded.
                    Toast.makeText(mContext, response.body().Message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getAvailableMoneyRequest() {
        GetAvailableMoneyReqEntity getAvailableMoneyReqEntity = new GetAvailableMoneyReqEntity();
        // The amount is sent as a float, e.g. "12." becomes 12.0.
        getAvailableMoneyReqEntity.Amount = Float.valueOf(etMoney.getText().toString());
        getAvailableMoneyReqEntity.VerifyCode = etVerifyCode.getText().toString();
        RequestApi.getAvailableMoney(getAvailableMoneyReqEntity, new ResponseCallBack<BaseResEntity>(mContext) {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                // A refused withdrawal (wrong code, too large) shows its message.
                CirCleLoadingDialogUtil.dismissCircleProgressDialog();
                BaseResEntity baseResEntity = response.body();
                if (baseResEntity == null) {
                    return;
                }
                Toast.makeText(mContext, baseResEntity.Message, Toast.LENGTH_SHORT).show();
                // On failure the screen stays open with both fields filled, ready for another try.
                if (baseResEntity.IsSuccess) {
                    finish();
                }
            }
        });
    }
}
