/*
 * Robolectric tests of the account screens against the market server from MarketTestSupport:
 * first-launch guide, login, register, logout, password and nickname changes, and the gesture
 * lock. Each test seeds preferences or the server, drives views through small helpers, and checks
 * toasts, started activities and stored values. The helpers chain together: start builds an
 * activity through setup, next polls for the intent it starts, follow combines both, and fromMe
 * reaches a screen through the Me tab of MainActivity. Failure cases queue a failing answer with
 * failNext, wait with afterFailures, and then check that the screen stayed put.
 */
package wxj.aibaomarket.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.leo.gesturelibray.view.CustomLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import market.MarketServer;
import wxj.aibaomarket.MarketTestSupport;
import wxj.aibaomarket.R;
import wxj.aibaomarket.utils.PreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wxj.aibaomarket.MarketTestSupport.click;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A fresh server per test from MarketTestSupport.server(). It is read back to check passwords,
     * tokens and sent codes.
     */
    private MarketServer server;
    private PreferencesUtil prefs;

    @Before
    public void setUp() throws Exception {
        server = MarketTestSupport.server();
        prefs = new PreferencesUtil(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are laid out and
     * shown before the test touches them.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds whatever activity the manifest marks as launcher, so the tests go through the real
     * start path and its redirects.
     */
    private static Activity launch() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Intent intent = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The next activity a started, checked to be of the given type. */
    private static Intent next(Activity a, Class<?> type) throws Exception {
        // A one-element array lets the lambda store the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] out = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null value must
        // be kept rather than read again. The wait gives up after 10000 ms.
        assertTrue(MarketTestSupport.idleUntil(() -> (out[0] = shadowOf(a).getNextStartedActivity()) != null, 10000));
        assertEquals(type.getName(), out[0].getComponent().getClassName());
        return out[0];
    }

    private static <T extends Activity> T follow(Activity a, Class<T> type) throws Exception {
        return start(type, next(a, type));
    }

    /** Main screen, Me tab, then the entry with the given id (or grid position when id < 0). */
    private static Intent fromMe(int id, Class<?> type) throws Exception {
        // Each call builds a new MainActivity with an empty intent. The login state comes from
        // preferences set beforehand.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tv_personal_main));
        if (id < 0) {
            GridView grid = (GridView) main.findViewById(R.id.gv_personal);
            // A negative id is turned into a grid position, so fromMe(-1, ...) clicks item 1 with
            // no view and item id 0.
            grid.performItemClick(null, -id, 0);
        } else {
            click(main.findViewById(id));
        }
        return next(main, type);
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toast(String text) throws Exception {
        // Waits up to 10000 ms for the latest toast to read exactly this text. It then resets the
        // toasts, so a later check cannot match the same toast again.
        assertTrue(text, MarketTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
        ShadowToast.reset();
    }

    /** Draws the pattern (node digits 0-8, rows first) over the node centres of the laid-out lock view. */
    private static void draw(CustomLockView v, String pattern) {
        assertTrue(v.getWidth() > 0);
        // Nodes sit in a square 3 by 3 grid centred in the view. For a 300 by 400 view the cell is
        // 100 and the vertical margin 50, so node 5 (row 1, column 2) is touched at x 250, y 200.
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int n = pattern.charAt(i) - '0';
            float x = (v.getWidth() - 3 * cell) / 2 + cell * (n % 3 + 0.5f);
            float y = (v.getHeight() - 3 * cell) / 2 + cell * (n / 3 + 0.5f);
            // The first node gets a down event and the rest get moves, all with the same time. The
            // final node also gets an up event, which ends the gesture.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == pattern.length() - 1) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs the posted main-thread work, so hint changes, toasts and finishing caused by the
        // gesture happen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchShowsGuideOnceThenLogin() throws Exception {
        // With isFirst unset, the launcher finishes at once and hands over to the guide.
        Activity login = launch();
        assertTrue(login.isFinishing());
        WelcomeActivity welcome = follow(login, WelcomeActivity.class);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome);
        ViewGroup dots = (ViewGroup) welcome.findViewById(R.id.ll_dot);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        // On the last of the three pages the dot row is hidden, and the third dot takes the
        // enabled state away from the first.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dots.getVisibility());
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        // The start button records isFirst as false. Because of that, the second launch below
        // stays on the login screen and starts nothing.
        click(welcome.findViewById(R.id.btn_sart));
        assertFalse(prefs.getBoolean("isFirst", true));
        follow(welcome, LoginActivity.class);
        Activity again = launch();
        assertFalse(again.isFinishing());
        assertTrue(again.findViewById(R.id.btn_login).isShown());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void loginSavesTokenMemberAndMallCookie() throws Exception {
        // With isFirst false the guide is skipped, so launch() lands on the login screen itself.
        prefs.put("isFirst", false);
        Activity login = launch();
        type(login, R.id.et_user_name_login, "lisi");
        type(login, R.id.et_password_login, "abc123");
        click(login.findViewById(R.id.btn_login));
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(server.user("lisi").Token, prefs.getString("loginToken"));
        assertEquals(2, prefs.getInt("userId"));
        assertEquals("lisi", prefs.getString("userName"));
        // The mall cookie is stored as a MallAuth= string alongside the token.
        assertTrue(prefs.getString("cookies").startsWith("MallAuth="));
    }

    @Test
    public void registerSendsCodeCountsDownAndLandsOnMain() throws Exception {
        prefs.put("isFirst", false);
        Activity login = launch();
        click(login.findViewById(R.id.tv_register_login));
        RegisterActivity reg = follow(login, RegisterActivity.class);
        type(reg, R.id.et_phone_register, "13700137003");
        type(reg, R.id.et_user_name_register, "wangwu");
        TextView send = (TextView) reg.findViewById(R.id.tv_verify_code_register);
        click(send);
        // Sending the code shows a toast and disables the button behind a 60 second countdown
        // label.
        toast("验证码已发送");
        assertEquals("60秒后重新发送", send.getText().toString());
        assertFalse(send.isEnabled());
        type(reg, R.id.et_password_register, "pw2017");
        // The code is read from what the server recorded as sent to this phone.
        type(reg, R.id.et_verify_code_register, server.lastCode("13700137003"));
        click(reg.findViewById(R.id.btn_register));
        next(reg, MainActivity.class);
        toast("注册成功");
        MarketServer.User u = server.user("wangwu");
        // The server keeps the password only in encrypted form, so it is compared through
        // MarketServer.encrypt.
        assertEquals(MarketServer.encrypt("pw2017"), u.Password);
        assertEquals(u.Token, prefs.getString("loginToken"));
        assertEquals(u.UserId, prefs.getInt("userId"));
        // Advancing the looper clock by 61 seconds runs the countdown out, which enables the
        // button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
    }

    @Test
    public void logoutClearsLoginAndReturnsToLogin() throws Exception {
        MarketTestSupport.loginAs("zhangsan");
        // A cookie is seeded so that its removal on logout can be checked.
        prefs.put("cookies", "MallAuth=1");
        fromMe(R.id.btn_logout, LoginActivity.class);
        assertNull(prefs.getString("loginToken"));
        assertNull(prefs.getString("userName"));
        assertNull(prefs.getString("cookies"));
        // Logout keeps isFirst false, so the guide does not come back.
        assertFalse(prefs.getBoolean("isFirst", true));
    }

    @Test
    public void updatePasswordChangesServerPassword() throws Exception {
        MarketTestSupport.loginAs("zhangsan");
        UpdatePasswordActivity a = start(UpdatePasswordActivity.class, fromMe(R.id.ll_update_password, UpdatePasswordActivity.class));
        // zhangsan's server password is expected to be 123456 here.
        type(a, R.id.et_old_password_update, "123456");
        type(a, R.id.et_password_update, "654321");
        type(a, R.id.et_password_again_update, "654321");
        click(a.findViewById(R.id.btn_update_password));
        toast("密码修改成功");
        assertTrue(a.isFinishing());
        assertEquals(MarketServer.encrypt("654321"), server.user("zhangsan").Password);
    }

    @Test
    public void updateNicknameChangesServerNickname() throws Exception {
        MarketTestSupport.loginAs("lisi");
        UpdateNameActivity a = start(UpdateNameActivity.class, fromMe(R.id.tv_nike_name, UpdateNameActivity.class));
        // An empty nickname is rejected locally with a toast.
        type(a, R.id.et_name_update, "");
        click(a.findViewById(R.id.btn_save_update_name));
        toast("请输入昵称");
        type(a, R.id.et_name_update, "小李");
        // The next UpdateMemberLogo answer fails. The screen must stay open, and the retry below
        // goes through.
        server.failNext("UpdateMemberLogo");
        click(a.findViewById(R.id.btn_save_update_name));
        MarketTestSupport.afterFailures(server);
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.btn_save_update_name));
        toast("修改成功");
        assertTrue(a.isFinishing());
        assertEquals("小李", server.user("lisi").Nickname);
        assertEquals("小李", prefs.getString("nikeName"));
    }

    @Test
    public void lockSettingSavesPatternDrawnTwice() throws Exception {
        MarketTestSupport.loginAs("zhangsan");
        // fromMe(-1, ...) opens grid item 1, which must start LockSettingActivity.
        LockSettingActivity a = start(LockSettingActivity.class, fromMe(-1, LockSettingActivity.class));
        CustomLockView lock = (CustomLockView) a.findViewById(R.id.lv_lock_setting);
        // The first drawing only asks for confirmation. The pattern is saved once the same digits
        // are drawn a second time.
        draw(lock, "03478");
        assertEquals("请再次输入密码", text(a, R.id.tv_hint_lock_setting));
        draw(lock, "03478");
        toast("手势密码设置成功");
        assertTrue(a.isFinishing());
        assertTrue(prefs.getBoolean("isLock"));
        assertEquals("03478", prefs.getString("lockPassword"));
    }

    @Test
    public void lockShowsAtLaunchAndRightPatternClosesIt() throws Exception {
        MarketTestSupport.loginAs("zhangsan");
        prefs.put("isLock", true);
        prefs.put("lockPassword", "0125");
        VerifyLockActivity a = follow(launch(), VerifyLockActivity.class);
        CustomLockView lock = (CustomLockView) a.findViewById(R.id.lv_lock);
        draw(lock, "0124");
        // One wrong pattern leaves two tries, so three errors are allowed in all.
        assertEquals("密码错误，还可以输入2次", text(a, R.id.tv_hint));
        draw(lock, "0125");
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginChecksFieldsInOrderAndRejectsWrongPassword() throws Exception {
        prefs.put("isFirst", false);
        Activity login = launch();
        click(login.findViewById(R.id.btn_login));
        toast("请输入用户名");
        type(login, R.id.et_user_name_login, "zhangsan");
        click(login.findViewById(R.id.btn_login));
        toast("请输入密码");
        type(login, R.id.et_password_login, "654321");
        click(login.findViewById(R.id.btn_login));
        toast("用户名或密码错误");
        // Each of the two calls behind login is made to fail once, in turn. Neither failure may
        // store a token or start another screen.
        for (String call : new String[]{"PassEncrypt", "UserLogin"}) {
            server.failNext(call);
            click(login.findViewById(R.id.btn_login));
            MarketTestSupport.afterFailures(server);
        }
        assertNull(prefs.getString("loginToken"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerChecksFieldsInOrderAndStaysOffMainOnWrongCode() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        View send = reg.findViewById(R.id.tv_verify_code_register);
        // Asking for a code with no phone number is rejected before any request is sent.
        click(send);
        toast("请输入手机号");
        // Each step types one value and expects the toast for the next missing field. Step 0 types
        // nothing because fields[0] is 0, so clicking with every field empty asks for the phone.
        // Typing the phone then brings the username prompt, and so on until only the code is
        // missing.
        String[][] steps = {{"", "请输入手机号"}, {"13700137003", "请输入用户名"}, {"wangwu", "请输入密码"},
                {"pw2017", "请输入验证码"}};
        int[] fields = {0, R.id.et_phone_register, R.id.et_user_name_register, R.id.et_password_register};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0) {
                type(reg, fields[i], steps[i][0]);
            }
            click(reg.findViewById(R.id.btn_register));
            toast(steps[i][1]);
        }
        assertNull(shadowOf(reg).getNextStartedActivity());
        type(reg, R.id.et_verify_code_register, "000000");
        click(reg.findViewById(R.id.btn_register));
        // The server rejects a wrong code: no user is created and no token is stored.
        toast("验证码错误");
        assertNull(server.user("wangwu"));
        assertNull(prefs.getString("loginToken"));
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void registerOutlivesFailedAnswers() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        type(reg, R.id.et_phone_register, "13700137003");
        type(reg, R.id.et_user_name_register, "wangwu");
        type(reg, R.id.et_password_register, "pw2017");
        // Each of the three requests is made to fail in turn. The form keeps its checks and the
        // screen stays open throughout.
        server.failNext("SendMessage");
        click(reg.findViewById(R.id.tv_verify_code_register));
        MarketTestSupport.afterFailures(server);
        server.failNext("PassEncrypt");
        click(reg.findViewById(R.id.btn_register));
        // With the code still empty, the local check answers first.
        toast("请输入验证码");
        type(reg, R.id.et_verify_code_register, "000000");
        server.failNext("register");
        click(reg.findViewById(R.id.btn_register));
        MarketTestSupport.afterFailures(server);
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void lockShowsOnlyWhenTheAppComesBackFromTheBackground() throws Exception {
        MarketTestSupport.loginAs("zhangsan");
        prefs.put("isLock", true);
        ActivityController<UpdateNameActivity> c = Robolectric.buildActivity(UpdateNameActivity.class).setup();
        // A single process entry for this package is registered, so its importance can be set
        // before each stop.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(
                c.get().getPackageName(), Process.myPid(), null);
        shadowOf((ActivityManager) c.get().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(app));
        // The first round stops while the process is foreground and must start nothing. The second
        // stops it as cached, so the resume afterwards must start VerifyLockActivity.
        for (int importance : new int[]{ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED}) {
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            app.importance = importance;
            c.pause().stop();
            // Importance goes back to foreground before the restart, so only the state at stop
            // time decides.
            app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            c.restart().resume();
        }
        next(c.get(), VerifyLockActivity.class);
    }

    @Test
    public void updatePasswordChecksFieldsAndOldPassword() throws Exception {
        MarketTestSupport.loginAs("lisi");
        UpdatePasswordActivity a = start(UpdatePasswordActivity.class, new Intent());
        // Each row fills the old, new and repeated passwords and expects one toast. The four cases
        // are an empty old password, an empty new one, two differing new ones, and a wrong old
        // password rejected by the server.
        String[][] steps = {{"", "", "", "请输入原密码"}, {"abc123", "", "", "请输入密码"},
                {"abc123", "x1", "x2", "两次输入的密码不一致"}, {"wrong1", "x1", "x1", "原密码错误"}};
        for (String[] s : steps) {
            type(a, R.id.et_old_password_update, s[0]);
            type(a, R.id.et_password_update, s[1]);
            type(a, R.id.et_password_again_update, s[2]);
            click(a.findViewById(R.id.btn_update_password));
            toast(s[3]);
        }
        // The request itself fails once, and lisi's password must stay abc123.
        server.failNext("UpdateUserPassword");
        click(a.findViewById(R.id.btn_update_password));
        MarketTestSupport.afterFailures(server);
        assertFalse(a.isFinishing());
        assertEquals(MarketServer.encrypt("abc123"), server.user("lisi").Password);
    }

    @Test
    public void lockRejectsShortAndDifferingPatternsAndLocksAfterThreeErrors() throws Exception {
        LockSettingActivity set = start(LockSettingActivity.class, new Intent());
        CustomLockView v = (CustomLockView) set.findViewById(R.id.lv_lock_setting);
        draw(v, "012");
        // Three points are below the four-point minimum.
        assertEquals("密码不能少于4个点", text(set, R.id.tv_hint_lock_setting));
        draw(v, "0125");
        draw(v, "0124");
        // Two different patterns, each long enough, are rejected as not matching.
        assertEquals("两次输入的密码不一致", text(set, R.id.tv_hint_lock_setting));
        // One more drawing after the mismatch does not save anything.
        draw(v, "0125");
        assertFalse(set.isFinishing());
        assertFalse(prefs.getBoolean("isLock"));
        prefs.put("lockPassword", "0125");
        VerifyLockActivity a = start(VerifyLockActivity.class, new Intent());
        v = (CustomLockView) a.findViewById(R.id.lv_lock);
        // The short pattern does not count as an error. After it, two wrong tries leave one of the
        // three.
        draw(v, "012");
        assertEquals("密码不能少于4个点", text(a, R.id.tv_hint));
        draw(v, "0124");
        draw(v, "0124");
        assertEquals("密码错误，还可以输入1次", text(a, R.id.tv_hint));
        draw(v, "0124");
        // The third error locks input, so even the right pattern below does not close the screen.
        assertEquals("密码错误次数超过限制，不能再输入", text(a, R.id.tv_hint));
        draw(v, "0125");
        assertFalse(a.isFinishing());
    }
}
