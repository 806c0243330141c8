/*
 * Shows the user's earnings, available balance and frozen amount, and offers recharge and
 * withdrawal. The figures are fetched again each time the screen resumes, so they refresh on
 * return from another screen. The last response is kept in a field that the withdraw button also
 * reads. Recharge asks for an amount in a dialog and passes it, with a newly generated order
 * number, to the pay-way screen.
 */
package wxj.aibaomarket.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.BaseRequestEntity;
import wxj.aibaomarket.entity.response.PersonAssetsResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.utils.DensityUtil;

/**
 * 个人资产
 */
public class PersonalAssetsActivity extends BaseActivity {
    @Bind(R.id.btn_left_include_title)
    Button btnLeftIncludeTitle;
    @Bind(R.id.tv_total_get)
    TextView tvTotalGet;
    @Bind(R.id.tv_available_money)
    TextView tvAvailableMoney;
    @Bind(R.id.tv_cash_deposit)
    TextView tvCashDeposit;
    @Bind(R.id.btn_recharge)
    Button btnRecharge;
    @Bind(R.id.btn_get_available)
    Button btnGetAvailable;
    /**
     * Holds the last response body. It is null before any response arrives or when a response has
     * no body, and the withdrawal check depends on it.
     */
    private PersonAssetsResEntity mPersonAssetsResEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_assets);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        personalAssetsRequest();
    }

    /**
     * 获取个人资产的请求
     */
    private void personalAssetsRequest() {
        RequestApi.getPersonAssets(new BaseRequestEntity(), new ResponseCallBack<PersonAssetsResEntity>(mContext) {
            @Override
            public void onResponse(Call<PersonAssetsResEntity> call, Response<PersonAssetsResEntity> response) {
                // The loading dialog is closed first, so it also closes when the body turns out to
                // be empty.
                CirCleLoadingDialogUtil.dismissCircleProgressDialog();
                mPersonAssetsResEntity = response.body();
                // When IsSuccess is false, a toast is shown but the fields below are still written
                // from the same body; with no body there is nothing to write.
                if (mPersonAssetsResEntity == null || !mPersonAssetsResEntity.IsSuccess) {
                    Toast.makeText(mContext, "暂无个人资产数据", Toast.LENGTH_SHORT).show();
                }
                if (mPersonAssetsResEntity == null) {
                    return;
                }
                // The amounts are shown in their plain string form through concatenation, with no
                // currency formatting.
                tvTotalGet.setText(mPersonAssetsResEntity.ChargeAmount + "");
                tvAvailableMoney.setText(mPersonAssetsResEntity.Balance + "");
                tvCashDeposit.setText(mPersonAssetsResEntity.FreezeAmount + "");

            }
        });

    }


    @Override
    @OnClick({R.id.btn_left_include_title, R.id.btn_recharge, R.id.btn_get_available})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_include_title:
                finish();
                break;
            case R.id.btn_recharge:               //充值
                recharge();
                break;
            case R.id.btn_get_available:          //提现
                // Withdrawal opens only when Balance is at least 100, known from a completed
                // request.
                if (mPersonAssetsResEntity == null || mPersonAssetsResEntity.Balance < 100) {
                    Toast.makeText(mContext, "余额不低于100才可以提现", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(mContext, GetAvailableMoneyActivity.class));
                break;
        }

    }

    /**
     * 充值
     */
    private void recharge() {
        // The input box is built in code and placed into the dialog, so it sets its own padding.
        final EditText etMoney = new EditText(this);
        etMoney.setPadding(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10));
        // DigitsKeyListener(false, false) accepts only unsigned whole numbers, so the amount has
        // no sign and no decimal point.
        KeyListener keyListener = new DigitsKeyListener(false, false);
        etMoney.setKeyListener(keyListener);
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("请输入充值金额(元)")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(etMoney, 200, 20, 200, 30)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .setCancelable(false)
                .show();
        // The positive button was given a null listener and gets its own listener after show().
        // This keeps the dialog open on empty input, where the default handler would dismiss it on
        // any tap.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String moneyStr = etMoney.getText().toString();
                if (TextUtils.isEmpty(moneyStr)) {
                    Toast.makeText(PersonalAssetsActivity.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
                } else {
                    // For example, the input "50" becomes 50.0f, which is sent as totalMoney.
                    float money = Float.valueOf(moneyStr);
                    Intent i = new Intent(mContext, SelectPayWayActivity.class);
                    // A random UUID with its hyphens removed gives a 32-character hex order number
                    // for this recharge.
                    i.putExtra("orderNo", UUID.randomUUID().toString().replaceAll("-", ""));
                    i.putExtra("totalMoney", money);
                    // Every recharge from this screen sends type as the fixed string "2".
                    i.putExtra("type", "2");
                    startActivity(i);
                    // The dialog closes only after the next screen has started; on empty input it
                    // stays open.
                    alertDialog.dismiss();
                }
            }
        });
    }
}
