// Stand-in for the BeeCloud payment SDK (not its real code): no payment service is reached, so every request
// ends unpaid (FAIL) unless a test has set the next result with setNextResult.
package cn.beecloud;

import android.content.Context;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

public class BCPay {
    private static final BCPay INSTANCE = new BCPay();
    private static BCPayResult sNextResult;

    public static BCPay getInstance(Context context) {
        return INSTANCE;
    }

    /** Test hook: the result of the next request only. */
    public static synchronized void setNextResult(BCPayResult result) {
        sNextResult = result;
    }

    private static synchronized BCPayResult takeNextResult() {
        BCPayResult result = sNextResult;
        sNextResult = null;
        return result;
    }

    public void reqAliPaymentAsync(String billTitle, int billTotalFee, String billNum, Map<String, String> optional,
                                   final BCCallback callback) {
        BCPayResult next = takeNextResult();
        final BCPayResult result = next != null ? next : new BCPayResult(BCPayResult.RESULT_FAIL, 3,
                "PAY_SERVICE_UNAVAILABLE", "支付宝支付不可用（" + billTotalFee + "分），订单" + billNum + "未支付");
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        }).start();
    }
}
