package wxj.aibaomarket;

import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.Callable;

import market.MarketServer;
import wxj.aibaomarket.utils.PreferencesUtil;

/**
 * Test helper: one market stand-in per test JVM sandbox, reached through the http proxy properties, and a main-looper
 * wait for the answers that OkHttp, Glide and Qiniu post back from their threads.
 */
public final class MarketTestSupport {
    /**
     * Started on first use and kept for the rest of the JVM sandbox; later calls reuse it.
     */
    private static MarketServer server;

    private MarketTestSupport() {
    }

    /** Starts the stand-in once, points the proxy properties at it and gives it back with its seed data. */
    public static synchronized MarketServer server() throws IOException {
        if (server == null) {
            server = MarketServer.start();
        }
        server.reset();
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Cleared so that no host bypasses the proxy.
        System.clearProperty("http.nonProxyHosts");
        server.tls().useFromThisJvm();
        return server;
    }

    /** Saves the login of a seed user as LoginActivity does, so screens run as that user. */
    public static void loginAs(String userName) throws IOException {
        MarketServer.User user = server().user(userName);
        PreferencesUtil preferencesUtil = new PreferencesUtil(RuntimeEnvironment.getApplication());
        // Keys and value types must match what the app reads back, or the screens start logged
        // out.
        preferencesUtil.put("isFirst", false);
        preferencesUtil.put("loginToken", user.Token);
        preferencesUtil.put("userName", user.UserName);
        preferencesUtil.put("userId", user.UserId);
        preferencesUtil.put("nikeName", user.Nickname);
    }

    /** Clicks and runs the main looper, which also re-enables ButterKnife's click debounce for the next click. */
    public static void click(View view) {
        view.performClick();
        // Runs the tasks already due on the main looper; posted delayed tasks that are not yet due
        // stay queued.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the stand-in has failed every call named to failNext, then runs the main looper while they answer. */
    public static void afterFailures(MarketServer server) throws Exception {
        // Up to 10 s for the failing calls to be made; if any named failure is still pending, the
        // test fails here.
        if (!idleUntil(() -> !server.failsPending(), 10000)) {
            throw new AssertionError("the calls to fail were not made");
        }
        // The condition never holds, so this just runs the looper for another half second while
        // the failed answers reach the main thread.
        idleUntil(() -> false, 500);
    }

    /** Runs the main looper's due tasks until the condition holds; false when timeoutMs passes first. */
    public static boolean idleUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        // Wall-clock deadline. The condition is checked at least once, even when timeoutMs is 0 or
        // negative.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The pause lets the network and image threads post their results before the next
            // idle.
            Thread.sleep(20);
        }
    }
}
