/*
 * Drives the wallet, personal-assets, recharge and withdraw screens under Robolectric against the
 * MarketServer seed users. It checks the figures shown, the intents started, the toasts and the
 * balances the server keeps. Each test gets a fresh server from setUp, logs in, then taps through
 * the screens: wallet() reaches WalletActivity from the Me tab, assets() goes one step further,
 * and withdraw() opens GetAvailableMoneyActivity from there. Robolectric does not launch started
 * activities on its own, so each step reads the intent off the previous screen with next() and
 * builds the target itself. Network answers arrive on other threads, so every check that depends
 * on one polls through waitFor.
 */
package wxj.aibaomarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import market.MarketServer;
import wxj.aibaomarket.activity.GetAvailableMoneyActivity;
import wxj.aibaomarket.activity.LoginActivity;
import wxj.aibaomarket.activity.MainActivity;
import wxj.aibaomarket.activity.PersonalAssetsActivity;
import wxj.aibaomarket.activity.SelectPayWayActivity;
import wxj.aibaomarket.activity.WalletActivity;
import wxj.aibaomarket.activity.WebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Set by setUp before each test; tests read seed-user fields on it, and sometimes write them,
     * to check or force server-side balances.
     */
    private MarketServer server;

    @Before
    public void setUp() throws Exception {
        server = MarketTestSupport.server();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls the condition while running the main looper and fails the test only if it is still
     * false after 10 seconds.
     */
    private static void waitFor(Callable<Boolean> c) throws Exception {
        assertTrue(MarketTestSupport.idleUntil(c, 10000));
    }

    /**
     * Compares only the latest toast, so a later toast hides an earlier match; the possibly null
     * toast text is safe as the argument of equals.
     */
    private static void waitToast(String s) throws Exception {
        waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next started activity of that type, others skipped; null if none. */
    private static Intent next(Activity a, Class<?> type) {
        // Each getNextStartedActivity call removes the intent from the queue. Intents of other
        // types are dropped, and a second call for the same type finds nothing unless the screen
        // starts it again.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    private static void click(Activity a, int id) {
        MarketTestSupport.click(a.findViewById(id));
    }

    /** Me tab → wallet (→ personal assets → withdraw), as the user taps through. */
    private WalletActivity wallet(String user) throws Exception {
        MarketTestSupport.loginAs(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Me tab is selected before the wallet row is clicked, following the user's path.
        click(main, R.id.tv_personal_main);
        click(main, R.id.ll_wallet);
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class, next(main, WalletActivity.class)).setup().get();
        // The total reads "0.0" until the wallet answer arrives, so waiting for any other text
        // makes later assertions see server figures; a user whose real total is 0.0 would time out
        // here.
        waitFor(() -> !"0.0".equals(text(w, R.id.tv_total_money)));
        return w;
    }

    private ActivityController<PersonalAssetsActivity> assets(String user) throws Exception {
        WalletActivity w = wallet(user);
        click(w, R.id.rl_personal_assets);
        ActivityController<PersonalAssetsActivity> c = Robolectric.buildActivity(PersonalAssetsActivity.class,
                next(w, PersonalAssetsActivity.class)).setup();
        // Same wait as in wallet(), on the total-gained figure, which is 1200.0 for zhangsan.
        waitFor(() -> !"0.0".equals(text(c.get(), R.id.tv_total_get)));
        return c;
    }

    private GetAvailableMoneyActivity withdraw(PersonalAssetsActivity a) {
        click(a, R.id.btn_get_available);
        return Robolectric.buildActivity(GetAvailableMoneyActivity.class, next(a, GetAvailableMoneyActivity.class))
                .setup().get();
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null when there is none;
     * the recharge dialog's field is found by type, not by id.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /**
     * Each call opens a new dialog, and getLatestDialog returns the newest, so dialogs from
     * earlier calls in the same test are not returned.
     */
    private static AlertDialog rechargeDialog(PersonalAssetsActivity a) {
        click(a, R.id.btn_recharge);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Both fields are overwritten on every call, so passing an empty string clears a field that an
     * earlier call filled.
     */
    private static void submit(GetAvailableMoneyActivity w, String amount, String code) {
        ((EditText) w.findViewById(R.id.et_money_get_available_money)).setText(amount);
        ((EditText) w.findViewById(R.id.et_verify_code_get_available_money)).setText(code);
        click(w, R.id.btn_get_available_money);
    }

    @Test
    public void walletShowsFiguresAndOpensAssetsAndPoints() throws Exception {
        WalletActivity w = wallet("zhangsan");
        // For zhangsan, 520.5 shows as both the total and the personal assets; the bond figure 350
        // shows with no decimal part.
        assertEquals("520.5", text(w, R.id.tv_total_money));
        assertEquals("520.5", text(w, R.id.tv_personal_assets));
        assertEquals("350", text(w, R.id.tv_aibao_bond));
        click(w, R.id.rl_aibao_bond);
        WebviewActivity p = Robolectric.buildActivity(WebviewActivity.class, next(w, WebviewActivity.class)).setup().get();
        assertEquals("我的积分", text(p, R.id.tv_title_include_title));
        // The points page URL carries the member id of the logged-in user.
        assertTrue(shadowOf((WebView) p.findViewById(R.id.wv_webview)).getLastLoadedUrl()
                .endsWith("/Member/ShowIntegratesRecords?memberId=1"));
        click(w, R.id.rl_personal_assets);
        assertTrue(next(w, PersonalAssetsActivity.class) != null);
        click(w, R.id.btn_left_include_title);
        assertTrue(w.isFinishing());
    }

    @Test
    public void assetsRechargeOpensUnpaidPayScreen() throws Exception {
        PersonalAssetsActivity a = assets("zhangsan").get();
        // Before any withdrawal: 1200.0 gained, 520.5 available, 0.0 deposited.
        // withdrawMovesAmountAndAssetsRefresh expects the 0.0 to become the withdrawn 100.5.
        assertEquals("1200.0", text(a, R.id.tv_total_get));
        assertEquals("520.5", text(a, R.id.tv_available_money));
        assertEquals("0.0", text(a, R.id.tv_cash_deposit));
        AlertDialog d = rechargeDialog(a);
        editText(d.getWindow().getDecorView()).setText("50");
        MarketTestSupport.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(d.isShowing());
        Intent pay = next(a, SelectPayWayActivity.class);
        // A recharge order number is 32 lowercase hex characters; type "2" marks a recharge,
        // against "1" for shop orders in ShoppingTest.
        assertTrue(pay.getStringExtra("orderNo").matches("[0-9a-f]{32}"));
        assertEquals(50f, pay.getFloatExtra("totalMoney", 0), 0);
        assertEquals("2", pay.getStringExtra("type"));
        SelectPayWayActivity s = Robolectric.buildActivity(SelectPayWayActivity.class, pay).setup().get();
        click(s, R.id.rl_alipay);
        String no = pay.getStringExtra("orderNo");
        // The Alipay step does not complete under test, so the toast must name this same order as
        // unpaid, and the server balance stays at 520.5.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("支付失败.*" + no + "未支付"));
        assertEquals(520.5, server.user("zhangsan").Balance, 0);
    }

    @Test
    public void withdrawMovesAmountAndAssetsRefresh() throws Exception {
        ActivityController<PersonalAssetsActivity> c = assets("zhangsan");
        GetAvailableMoneyActivity w = withdraw(c.get());
        click(w, R.id.tv_verify_code_get_available_money);
        waitToast("验证码已发送");
        // Right after the code toast, the button shows the 60-second resend countdown and is
        // disabled.
        assertEquals("60秒后重新发送", text(w, R.id.tv_verify_code_get_available_money));
        assertFalse(w.findViewById(R.id.tv_verify_code_get_available_money).isEnabled());
        // lastCode gives the code the server sent to zhangsan's phone number, so this submission
        // passes the code check.
        submit(w, "100.5", server.lastCode("13800138001"));
        waitToast("提现申请已提交");
        assertTrue(w.isFinishing());
        // 520.5 − 100.5 = 420.0 remains on the server, and the withdraw screen has finished.
        assertEquals(420.0, server.user("zhangsan").Balance, 0);
        // Pausing and resuming reloads the assets screen, which then shows 100.5 deposited and
        // 420.0 available.
        c.pause().resume();
        waitFor(() -> "100.5".equals(text(c.get(), R.id.tv_cash_deposit)));
        assertEquals("420.0", text(c.get(), R.id.tv_available_money));
    }

    @Test
    public void rechargeInputRule() throws Exception {
        PersonalAssetsActivity a = assets("zhangsan").get();
        AlertDialog d = rechargeDialog(a);
        MarketTestSupport.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        EditText e = editText(d.getWindow().getDecorView());
        // The keys for '-', '1', '.' and '5' are typed one at a time; the minus and point keys are
        // dropped, so the field reads "15".
        for (int key : new int[]{KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("15", e.getText().toString());
        MarketTestSupport.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // Each confirm creates a fresh order, so entering the same 15 twice gives two different
        // order numbers.
        String first = next(a, SelectPayWayActivity.class).getStringExtra("orderNo");
        d = rechargeDialog(a);
        editText(d.getWindow().getDecorView()).setText("15");
        MarketTestSupport.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(first.equals(next(a, SelectPayWayActivity.class).getStringExtra("orderNo")));
        // Both earlier pay intents were already taken by next(), so the null below shows that
        // cancel closed the dialog and started nothing.
        MarketTestSupport.click(rechargeDialog(a).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(a, SelectPayWayActivity.class));
    }

    @Test
    public void withdrawNeedsBalanceOf100() throws Exception {
        ActivityController<PersonalAssetsActivity> c = assets("lisi");
        // lisi's 60.0 is below the 100 minimum, so the tap shows the toast and starts no screen.
        assertEquals("60.0", text(c.get(), R.id.tv_available_money));
        click(c.get(), R.id.btn_get_available);
        assertEquals("余额不低于100才可以提现", ShadowToast.getTextOfLatestToast());
        assertNull(next(c.get(), GetAvailableMoneyActivity.class));
        // Raising the server balance to exactly 100 and refreshing shows that 100 itself meets the
        // minimum.
        server.user("lisi").Balance = 100;
        c.pause().resume();
        waitFor(() -> "100.0".equals(text(c.get(), R.id.tv_available_money)));
        click(c.get(), R.id.btn_get_available);
        assertTrue(next(c.get(), GetAvailableMoneyActivity.class) != null);
    }

    @Test
    public void walletAndAssetsOutliveFailedAnswersAndWithdrawWaitsForTheBalance() throws Exception {
        MarketTestSupport.loginAs("zhangsan");
        // The next GetUserWallet and GetPersonMoney calls fail; the wallet is built with an empty
        // intent only so that it makes its request, and the assets screen gets the failing answer
        // and toasts.
        server.failNext("GetUserWallet", "GetPersonMoney");
        Robolectric.buildActivity(WalletActivity.class).setup();
        PersonalAssetsActivity a = Robolectric.buildActivity(PersonalAssetsActivity.class).setup().get();
        waitToast("暂无个人资产数据");
        MarketTestSupport.afterFailures(server);
        click(a, R.id.btn_get_available);
        // With no balance loaded, the withdraw button applies the same minimum-balance refusal.
        assertEquals("余额不低于100才可以提现", ShadowToast.getTextOfLatestToast());
        assertNull(next(a, GetAvailableMoneyActivity.class));
    }

    @Test
    public void withdrawChecksCodeAndAmount() throws Exception {
        GetAvailableMoneyActivity w = withdraw(assets("zhangsan").get());
        // An empty amount and a lone "." both count as no amount.
        for (String amount : new String[]{"", "."}) {
            submit(w, amount, "123456");
            assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        }
        submit(w, "100", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(w, R.id.tv_verify_code_get_available_money);
        waitToast("验证码已发送");
        String code = server.lastCode("13800138001");
        // The wrong code is chosen so that it differs from the real one even when the real one is
        // 000000.
        submit(w, "100", code.equals("000000") ? "000001" : "000000");
        waitToast("验证码错误");
        // 600 is above the 520.5 available, so the amount rule rejects it after the code check
        // passes.
        submit(w, "600", code);
        waitToast("提现金额须大于0且不超过可用余额");
        // Fails the withdrawal request and one code request. The fresh GetAvailableMoneyActivity
        // below exists only to make that code request, and afterFailures waits until both failing
        // answers were handled.
        server.failNext("DepositMoeny", "DepositMoneySendMsg");
        submit(w, "100", code);
        click(Robolectric.buildActivity(GetAvailableMoneyActivity.class).setup().get(), R.id.tv_verify_code_get_available_money);
        MarketTestSupport.afterFailures(server);
        // After the failures the screen stays open and does not send the user to login; the server
        // keeps the balance at 520.5 with nothing frozen.
        assertFalse(w.isFinishing());
        assertNull(next(w, LoginActivity.class));
        assertEquals(520.5, server.user("zhangsan").Balance, 0);
        assertEquals(0, server.user("zhangsan").Freeze, 0);
    }
}
