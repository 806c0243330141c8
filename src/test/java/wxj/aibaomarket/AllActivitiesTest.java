package wxj.aibaomarket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import wxj.aibaomarket.activity.DistributionWebViewActivity;
import wxj.aibaomarket.activity.LoginActivity;
import wxj.aibaomarket.activity.WebviewActivity;
import wxj.aibaomarket.entity.request.SubmitOrderInfoReqEntity;
import wxj.aibaomarket.http.ServiceGenerator;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllActivitiesTest {

    /** A client of ServiceGenerator's builder: it shares the app's dispatcher and connection pool. */
    public static OkHttpClient appClient() throws Exception {
        Field f = ServiceGenerator.class.getDeclaredField("httpClient");
        f.setAccessible(true);
        return ((OkHttpClient.Builder) f.get(null)).build();
    }

    /** True once no call of the app is queued or running and the answers posted to the main looper have run. */
    static boolean answered() throws Exception {
        Dispatcher d = appClient().dispatcher();
        if (d.runningCallsCount() + d.queuedCallsCount() > 0) {
            return false;
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return d.runningCallsCount() + d.queuedCallsCount() == 0;
    }

    @Test
    public void everyDeclaredActivityOpensWithItsCallersExtras() throws Exception {
        MarketTestSupport.loginAs("zhangsan");
        Application app = RuntimeEnvironment.getApplication();
        SubmitOrderInfoReqEntity order = new SubmitOrderInfoReqEntity();
        for (String[] p : new String[][]{{"101", "2", "101_0_0_0"}, {"102", "1", "102_0_0_0"}}) {
            SubmitOrderInfoReqEntity.ProductsBean b = new SubmitOrderInfoReqEntity.ProductsBean();
            b.ProductId = Integer.parseInt(p[0]);
            b.Quantity = Integer.parseInt(p[1]);
            b.SkuId = p[2];
            order.Products.add(b);
        }
        Activity caller = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebviewActivity.startWebView(caller, "签到", "http://app.shop.example/m-wap/SignIn/");
        Intent web = shadowOf(caller).getNextStartedActivity();
        DistributionWebViewActivity.startWebView(caller, "推广", "http://app.shop.example/m-Wap/userinvite");
        Intent distribution = shadowOf(caller).getNextStartedActivity();
        Map<String, Intent> extras = new HashMap<>();
        extras.put("OrderActivity", new Intent().putExtra("submitOrderInfoReqEntity", order)
                .putExtra("goodsTotalMoney", 125.3f));
        extras.put("SelectPayWayActivity", new Intent().putExtra("type", "1").putExtra("orderNo", "201703010001")
                .putExtra("totalMoney", 39.9f).putExtra("availableMoney", 520.5f));
        extras.put("CouponActivity", new Intent().putExtra("shopId", 1).putExtra("orderMoney", 125.3f));
        extras.put("OrderListActivity", new Intent().putExtra("selectPosition", 3));
        extras.put("WebviewActivity", web);
        extras.put("DistributionWebViewActivity", distribution);
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertTrue(declared.length >= 21);
        for (ActivityInfo info : declared) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Intent given = extras.get(type.getSimpleName());
            Intent intent = new Intent(given == null ? new Intent() : given).setClass(app, type);
            try {
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                assertTrue(MarketTestSupport.idleUntil(AllActivitiesTest::answered, 10000));
                assertNull(shadowOf(activity).getNextStartedActivity());
                assertNull(ShadowToast.getTextOfLatestToast());
            } catch (Throwable e) {
                throw new AssertionError(info.name, e);
            }
        }
    }
}
