/*
 * Robolectric tests of RequestApi and ResponseCallBack against the market server, with zhangsan
 * logged in and a fresh LoginActivity as the screen the callbacks report to. record() wraps the
 * app's callback so that each answered body is appended to got. answer(n) waits for the n-th body,
 * so the requests in a test are read back in order. The tests cover the loading dialog,
 * find-password, login with the mall cookie, the default address, a stale token, and the toasts
 * shown when the connection fails.
 */
package wxj.aibaomarket.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import market.MarketServer;
import retrofit2.Call;
import retrofit2.Response;
import wxj.aibaomarket.AllActivitiesTest;
import wxj.aibaomarket.MarketTestSupport;
import wxj.aibaomarket.R;
import wxj.aibaomarket.activity.AppActivityManager;
import wxj.aibaomarket.activity.LoginActivity;
import wxj.aibaomarket.activity.MainActivity;
import wxj.aibaomarket.entity.request.DefaultAddressReqEntity;
import wxj.aibaomarket.entity.request.FindPasswordReqEntity;
import wxj.aibaomarket.entity.request.FindPasswordVerifyCodeReqEntity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.entity.response.DefaultAddressResEntity;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.utils.PreferencesUtil;
import wxj.aibaomarket.view.CircleLoadingProgressDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private MarketServer server;
    private Activity activity;
    private PreferencesUtil prefs;
    /**
     * Response bodies in arrival order: index n belongs to the n-th answered request of the test.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = MarketTestSupport.server();
        MarketTestSupport.loginAs("zhangsan");
        // Clears the activity stack and any loading dialog left in app-wide state by an earlier
        // test.
        AppActivityManager.getActivityManager().popAllActivity();
        CirCleLoadingDialogUtil.dismissCircleProgressDialog();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        prefs = new PreferencesUtil(activity);
    }

    private <T> ResponseCallBack<T> record() {
        // Runs the app's own handling first, then records the body. Only onResponse is overridden,
        // so failed calls are never recorded.
        return new ResponseCallBack<T>(activity) {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                super.onResponse(call, response);
                got.add(response.body());
            }
        };
    }

    private <T> T answer(int n) throws Exception {
        // Waits up to 10000 ms until at least n + 1 bodies have come in. The cast to T is
        // unchecked and can only fail where the value is used.
        assertTrue(MarketTestSupport.idleUntil(() -> got.size() > n, 10000));
        return (T) got.get(n);
    }

    private FindPasswordVerifyCodeReqEntity codeRequest() {
        FindPasswordVerifyCodeReqEntity req = new FindPasswordVerifyCodeReqEntity();
        req.CellPhone = "13800138001";
        return req;
    }

    private void login(String password, String toast) throws Exception {
        ((EditText) activity.findViewById(R.id.et_user_name_login)).setText("zhangsan");
        ((EditText) activity.findViewById(R.id.et_password_login)).setText(password);
        MarketTestSupport.click(activity.findViewById(R.id.btn_login));
        // A null toast means success is expected, which shows as the login screen finishing.
        assertTrue(MarketTestSupport.idleUntil(() -> toast == null ? activity.isFinishing()
                : toast.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void findPasswordThenLoginWithNewPasswordSavesMallCookie() throws Exception {
        RequestApi.findPasswordVerifyCode(codeRequest(), this.<BaseResEntity>record());
        // The loading dialog appears as soon as the request is queued and is gone once the answer
        // is handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CircleLoadingProgressDialog && loading.isShowing());
        assertTrue(this.<BaseResEntity>answer(0).IsSuccess);
        assertFalse(loading.isShowing());
        FindPasswordReqEntity find = new FindPasswordReqEntity();
        find.CellPhone = "13800138001";
        find.NewPassword = "newpass9";
        // The x prefix makes the code wrong on purpose.
        find.VerifyCode = "x" + server.lastCode(find.CellPhone);
        RequestApi.findPassword(find, this.<BaseResEntity>record());
        assertEquals("验证码错误", this.<BaseResEntity>answer(1).Message);
        // Drops the activity starts queued so far, so the start read at the end comes from the
        // successful login.
        shadowOf(activity).clearNextStartedActivities();
        find.VerifyCode = server.lastCode(find.CellPhone);
        RequestApi.findPassword(find, this.<BaseResEntity>record());
        assertTrue(this.<BaseResEntity>answer(2).IsSuccess);
        // After the reset the old password fails, and no cookie is stored.
        login("123456", "用户名或密码错误");
        assertNull(prefs.getString("cookies"));
        login("newpass9", null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.user("zhangsan").Token, prefs.getString("loginToken"));
        // The cookie must look like MallAuth=, then word characters ending in -1, then ; Path=/.
        assertTrue(prefs.getString("cookies").matches("MallAuth=\\w+-1; Path=/"));
    }

    @Test
    public void defaultAddressTestCookieAndStaleToken() throws Exception {
        RequestApi.getDefaultAddress(new DefaultAddressReqEntity(), this.<DefaultAddressResEntity>record());
        DefaultAddressResEntity address = answer(0);
        assertEquals("北京市朝阳区建国路88号", address.Address);
        assertEquals(11, address.Id);
        assertNull(shadowOf(activity).getNextStartedActivity());
        RequestApi.getTestCookie(new ResponseCallBack<String>(activity) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                got.add(response.body());
            }
        });
        // The stored cookie is the returned body with ; Path=/ added.
        assertEquals(answer(1) + "; Path=/", prefs.getString("cookies"));
        // A token the server does not know brings the login-expired message and a start of
        // LoginActivity.
        prefs.put("loginToken", "TK-STALE");
        RequestApi.getDefaultAddress(new DefaultAddressReqEntity(), this.<DefaultAddressResEntity>record());
        assertEquals("登录已失效，请重新登录", this.<BaseResEntity>answer(2).Message);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedCallsToastByNetworkState() throws Exception {
        // Binding port 0 gets a free port. Closing it at once leaves a proxy port that refuses
        // connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Pooled connections are evicted, so no open connection to the old proxy is reused.
        AllActivitiesTest.appClient().connectionPool().evictAll();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        String[] toasts = {"请检查您的网络是否连接", "发生未知错误，请稍后再试"};
        // With no active network, the toast asks the user to check the connection. With the
        // network kept, the same refused connection gives the unknown-error toast.
        for (NetworkInfo info : new NetworkInfo[]{null, network}) {
            shadowOf(cm).setActiveNetworkInfo(info);
            RequestApi.findPasswordVerifyCode(codeRequest(), this.<BaseResEntity>record());
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            String toast = toasts[info == null ? 0 : 1];
            assertTrue(MarketTestSupport.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertFalse(loading.isShowing());
        }
        // Failed calls never reach onResponse, and the server recorded no code for the phone.
        assertTrue(got.isEmpty());
        assertNull(server.lastCode("13800138001"));
    }
}
