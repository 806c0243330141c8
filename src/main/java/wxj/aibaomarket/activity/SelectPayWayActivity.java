/*
 * Lets the user pay for one order through BeeCloud's Alipay request or from the account balance,
 * then closes the order screens. initData reads order number, total, type and balance from the
 * launching intent, and initView shows the balance row only when the type is "1". A balance
 * payment goes through RequestApi and handles the reply in its own callback. An Alipay payment
 * answers through bcCallback, which writes toastMsg and posts a what code to mHandler. mHandler
 * then shows the toast, pops screens or opens the plugin dialog.
 */
package wxj.aibaomarket.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.PayByAvailableMoneyReqEntity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.utils.PreferencesUtil;

public class SelectPayWayActivity extends BaseActivity {

    private static final String TAG = "SelectPayWayActivity";
    @Bind(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @Bind(R.id.rl_wx)
    RelativeLayout rlWx;

    @Bind(R.id.rl_available_money)
    RelativeLayout rlAvailableMoney;
    @Bind(R.id.tv_available_money)
    TextView tvAvailableMoney;

    private String mOrderNo;
    private float mTotalMoney;
    private String mPayType;
    private float mAvailableMoney;
    private PreferencesUtil mPreferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_way);
        ButterKnife.bind(this);

        // Order matters: initView calls mPayType.equals, so initData must already have read the
        // "type" extra, and the launching intent must carry it.
        initData();
        initView();
    }

    private void initView() {
        initTitleBar(R.id.tb_select_pay_way, "选择支付方式", "返回", null);

        if (mPayType.equals("1")) {
            rlAvailableMoney.setVisibility(View.VISIBLE);
            tvAvailableMoney.setText("所剩余额" + mAvailableMoney + "元");
        } else {
            rlAvailableMoney.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mPreferencesUtil = new PreferencesUtil(mContext);
        mOrderNo = getIntent().getStringExtra("orderNo");
        // A missing float extra reads as 0, so an intent without availableMoney leaves any
        // positive total above the balance.
        mTotalMoney = getIntent().getFloatExtra("totalMoney", 0);
        mPayType = getIntent().getStringExtra("type");
        mAvailableMoney = getIntent().getFloatExtra("availableMoney", 0);
    }

    private void payByBalance() {
        // The comparison is strict, so a total equal to the balance goes through. Example: total
        // 50.0 against balance 49.5 stops here with a toast, while 50.0 against 50.0 goes on to
        // the request.
        if (mTotalMoney > mAvailableMoney) {
            Toast.makeText(this, "余额不足，请选择其他支付方式", Toast.LENGTH_SHORT).show();
            return;
        }

        PayByAvailableMoneyReqEntity payByAvailableMoneyReqEntity = new PayByAvailableMoneyReqEntity();
        // The member id is read from preferences under "userId". PayAmount gets the float total
        // itself, not the fen amount given to BCPay.
        payByAvailableMoneyReqEntity.MemberId = mPreferencesUtil.getInt("userId");
        payByAvailableMoneyReqEntity.OrderId = mOrderNo;
        payByAvailableMoneyReqEntity.PayAmount = mTotalMoney;
        RequestApi.payByBalance(payByAvailableMoneyReqEntity, new ResponseCallBack<BaseResEntity>(mContext) {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                // Dismisses the loading dialog that the request showed, without calling super.
                CirCleLoadingDialogUtil.dismissCircleProgressDialog();
                BaseResEntity baseResEntity = response.body();
                if (baseResEntity == null) {
                    return;
                }
                if (baseResEntity.IsSuccess) {
                    // Asks AppActivityManager to pop the payment, order and order list screens,
                    // then starts a new OrderListActivity on top.
                    AppActivityManager.getActivityManager().popActivityByClass(SelectPayWayActivity.class);
                    AppActivityManager.getActivityManager().popActivityByClass(OrderActivity.class);
                    AppActivityManager.getActivityManager().popActivityByClass(OrderListActivity.class);
                    startActivity(new Intent(mContext, OrderListActivity.class));
                }

                // Shown for both outcomes; a null body has already returned above without any
                // message.
                Toast.makeText(mContext, baseResEntity.Message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    @OnClick({R.id.rl_alipay, R.id.rl_wx, R.id.rl_available_money})
    public void onClick(View view) {
        // BaseActivity's onClick runs first for every click, before the id is matched here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_alipay:
                // This dialog is dismissed in bcCallback.done once BeeCloud reports back.
                CirCleLoadingDialogUtil.showCircleProgressDialog(mContext, "请稍后……");
                Map<String, String> mapOptional = new HashMap<String, String>();
                mapOptional.put("客户端", "安卓");
                // userid falls back to 0 when no id is stored.
                mapOptional.put("userid", String.valueOf(new PreferencesUtil(mContext).getInt("userId", 0)));
                mapOptional.put("type", mPayType);
                // BCPay takes the amount in fen (hundredths of a yuan). The float times 100 is
                // rounded, so 4.99 gives 499 even where float arithmetic lands just below it.
                BCPay.getInstance(mContext).reqAliPaymentAsync(
                        "爱宝商城支付安卓",
                        Math.round(mTotalMoney * 100),
                        mOrderNo, mapOptional, bcCallback);
                break;
            case R.id.rl_available_money:
                payByBalance();
                break;
        }
    }

    private String toastMsg;
    /**
     * Created with the Handler(Callback) constructor during field initialisation, so it uses the
     * looper of the thread that builds the activity, the main thread. Posts from bcCallback are
     * therefore handled there. A what of 0 shows toastMsg only, 1 also closes screens, and 2 shows
     * the plugin dialog without a toast.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
                    // Unlike the balance path, the order list screen is not popped here, and a new
                    // list opens only for type "1".
                    AppActivityManager.getActivityManager().popActivityByClass(SelectPayWayActivity.class);
                    AppActivityManager.getActivityManager().popActivityByClass(OrderActivity.class);
                    if (mPayType.equals("1")) {
                        //类型为1时跳转到订单列表
                        startActivity(new Intent(mContext, OrderListActivity.class));
                    }
                    break;

                case 2:
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");
                    // Both buttons only dismiss the dialog.
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setPositiveButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown what codes.
            return true;
        }
    });

    /**
     * 支付结果的回调，在done方法中处理
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {
            // The cast assumes BeeCloud hands a BCPayResult to this payment callback.
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            CirCleLoadingDialogUtil.dismissCircleProgressDialog();
            /**
             * 结果通过handler交给主线程处理
             */
            String result = bcPayResult.getResult();
            Message msg = mHandler.obtainMessage();
            // Starts at 0, a toast only. SUCCESS raises it to 1, and a FAIL whose error message is
            // FAIL_PLUGIN_NOT_INSTALLED raises it to 2. CANCEL, UNKNOWN and unexpected results
            // only toast.
            msg.what = 0;
            if (result.equals("SUCCESS")) {
                toastMsg = "用户支付成功";
                msg.what = 1;
            } else if (result.equals("CANCEL")) {
                toastMsg = "用户取消支付";
            } else if (result.equals("FAIL")) {
                toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() + " # "
                        + bcPayResult.getErrMsg() + " # " + bcPayResult.getDetailInfo();
                // This check rewrites toastMsg alone; it does not change the what code.
                if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
                        && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                    toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                }
                Log.i(TAG, toastMsg);
                if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED")) {
                    msg.what = 2;
                }
            } else if (result.equals("UNKNOWN")) {
                toastMsg = "订单状态未知";
            } else {
                toastMsg = "invalid return";
            }
            // toastMsg is assigned on every branch before the message is sent, so the handler
            // reads the text set for this result.
            mHandler.sendMessage(msg);
        }
    };
}
