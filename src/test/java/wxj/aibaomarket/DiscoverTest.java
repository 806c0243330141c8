package wxj.aibaomarket;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wxj.aibaomarket.MarketTestSupport.click;
import static wxj.aibaomarket.MarketTestSupport.idleUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;

import market.MarketServer;
import wxj.aibaomarket.activity.AiBaoKindActivity;
import wxj.aibaomarket.activity.DistributionHallActivity;
import wxj.aibaomarket.activity.DistributionWebViewActivity;
import wxj.aibaomarket.activity.GoodsDetailActivity;
import wxj.aibaomarket.activity.LockSettingActivity;
import wxj.aibaomarket.activity.LoginActivity;
import wxj.aibaomarket.activity.MainActivity;
import wxj.aibaomarket.activity.OrderListActivity;
import wxj.aibaomarket.activity.PersonalDistributionActivity;
import wxj.aibaomarket.activity.UpdateNameActivity;
import wxj.aibaomarket.activity.UpdatePasswordActivity;
import wxj.aibaomarket.activity.WalletActivity;
import wxj.aibaomarket.activity.WebviewActivity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.ConfirmDialogUtil;
import wxj.aibaomarket.utils.PreferencesUtil;
import wxj.aibaomarket.view.ConfirmOrCancelDialog;
import wxj.aibaomarket.view.SecondsKillHolderView;
import wxj.aibaomarket.view.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private static final String M = "http://mobile.shop.example/", SM = "https://mobile.shop.example/", A = "http://app.shop.example/m-Wap/",
            INVITE = A + "userinvite";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private MarketServer server;

    @Before
    public void setUp() throws Exception {
        server = MarketTestSupport.server();
    }

    private static MainActivity main(String user) throws Exception {
        MarketTestSupport.loginAs(user);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent cell(Activity a, int gridId, int position) {
        AdapterView<?> grid = a.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertPage(Intent i, Class<?> cls, String title, String url) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(url, i.getStringExtra("url"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(Activity a, int listId, int position, int textId) {
        View row = ((AdapterView<?>) a.findViewById(listId)).getChildAt(position);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    private static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 50, y1, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void findGridAndSpreadLinkOpenTheirPages() throws Exception {
        MainActivity a = main("zhangsan");
        assertPage(cell(a, R.id.gv_find_fragment, 0), WebviewActivity.class, "分销大厅", M + "Distribution/Index?userId=1");
        assertPage(cell(a, R.id.gv_find_fragment, 1), WebviewActivity.class, "广告大厅", M + "Generalize/index?userId=1");
        assertPage(cell(a, R.id.gv_find_fragment, 2), DistributionWebViewActivity.class, "推广", INVITE);
        assertPage(cell(a, R.id.gv_find_fragment, 3), WebviewActivity.class, "手机充值", M + "PhonereCharging/index?userId=1");
        click(a.findViewById(R.id.tv_spread_find_fragment));
        assertPage(shadowOf(a).getNextStartedActivity(), WebviewActivity.class, "推广", INVITE);
        click(a.findViewById(R.id.tv_scan_find_fragment));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void phoneRechargeIsGatedByTheLoginToken() throws Exception {
        MainActivity a = main("lisi");
        new PreferencesUtil(a).loginOutRemove();
        assertPage(cell(a, R.id.gv_find_fragment, 3), LoginActivity.class, null, null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPagesLoadTheirUrlWithTheSavedMallCookie() throws Exception {
        MainActivity a = main("zhangsan");
        WebView page = Robolectric.buildActivity(DistributionWebViewActivity.class, cell(a, R.id.gv_find_fragment, 2))
                .setup().get().findViewById(R.id.wv_webview);
        assertEquals(INVITE, shadowOf(page).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie(INVITE));
        PreferencesUtil prefs = new PreferencesUtil(a);
        RequestApi.LoginWeb("zhangsan", "123456", new ResponseCallBack<BaseResEntity>(a));
        assertTrue(idleUntil(() -> prefs.getString("cookies") != null, 10000));
        String url = M + "Distribution/Index?userId=1";
        WebviewActivity w = Robolectric.buildActivity(WebviewActivity.class, cell(a, R.id.gv_find_fragment, 0)).setup().get();
        page = w.findViewById(R.id.wv_webview);
        assertEquals("分销大厅", text(w, R.id.tv_title_include_title));
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals(prefs.getString("cookies").split(";")[0], CookieManager.getInstance().getCookie(url));
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, M + "Distribution/Detail");
        assertEquals(M + "Distribution/Detail", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory(M + "Distribution/Detail");
        TitleBar bar = w.findViewById(R.id.tb_webview);
        click(bar.imgBtnLeft);
        assertEquals(url, page.getUrl());
        assertFalse(w.isFinishing());
        click(bar.imgBtnLeft);
        assertTrue(w.isFinishing());
        Activity hall = Robolectric.buildActivity(DistributionHallActivity.class).setup().get();
        assertEquals("分销大厅", text(hall, R.id.tv_title_include_title));
        assertEquals("http://mobile.market.example/Distribution/Index",
                shadowOf((WebView) hall.findViewById(R.id.wv_distribution_hall)).getLastLoadedUrl());
        Activity mine = Robolectric.buildActivity(PersonalDistributionActivity.class).setup().get();
        assertEquals("分销", text(mine, R.id.tv_title_include_title));
        assertEquals(M + "DistributionOrder/Index",
                shadowOf((WebView) mine.findViewById(R.id.wv_personal_distribution)).getLastLoadedUrl());
    }

    @Test
    public void messagesLoadRefreshAndLoadMore() throws Exception {
        MainActivity a = main("zhangsan");
        click(a.findViewById(R.id.tv_message_main));
        ListView list = a.findViewById(R.id.lv_message);
        assertTrue(idleUntil(() -> list.getCount() == 10, 10000));
        assertEquals("3月15日 消费者权益日", row(a, R.id.lv_message, 0, R.id.tv_date_message_item));
        View frame = a.findViewById(R.id.pcfl_message_fragment);
        drag(frame, 350, -2000);
        assertTrue(idleUntil(() -> list.getCount() == 15, 10000));
        Dialog loading = ShadowDialog.getLatestDialog();
        drag(frame, 350, -2000);
        assertSame(loading, ShadowDialog.getLatestDialog());
        drag(frame, 20, 3000);
        assertTrue(idleUntil(() -> list.getCount() == 10, 10000));
        drag(frame, 350, -2000);
        assertTrue(idleUntil(() -> list.getCount() == 15, 10000));
        MainActivity b = main("lisi");
        click(b.findViewById(R.id.tv_message_main));
        ListView few = b.findViewById(R.id.lv_message);
        assertTrue(idleUntil(() -> few.getCount() == 2, 10000));
        drag(b.findViewById(R.id.pcfl_message_fragment), 20, -600);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesOutliveAFailedAnswerAndRefreshAfterIt() throws Exception {
        MainActivity a = main("zhangsan");
        server.failNext("ReceivePushLogList");
        click(a.findViewById(R.id.tv_message_main));
        MarketTestSupport.afterFailures(server);
        ListView list = a.findViewById(R.id.lv_message);
        assertEquals(0, list.getCount());
        drag(a.findViewById(R.id.pcfl_message_fragment), 20, 3000);
        assertTrue(idleUntil(() -> list.getCount() == 10, 10000));
    }

    @Test
    public void findAndMeGridsKeepFourCellsWhenTheirViewsAreMadeAgain() throws Exception {
        MainActivity a = main("zhangsan");
        click(a.findViewById(R.id.tv_personal_main));
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            a.getFragmentManager().beginTransaction().detach(f).commitNow();
            a.getFragmentManager().beginTransaction().attach(f).commitNow();
        }
        for (int grid : new int[]{R.id.gv_find_fragment, R.id.gv_personal}) {
            assertEquals(4, ((AdapterView<?>) a.findViewById(grid)).getAdapter().getCount());
        }
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
    }

    @Test
    public void categoriesOpenGoodsDetailWhosePopupCloses() throws Exception {
        Activity kinds = Robolectric.buildActivity(AiBaoKindActivity.class).setup().get();
        assertEquals(5, ((ListView) kinds.findViewById(R.id.lv_aibao_kind)).getCount());
        assertEquals("服饰鞋靴", row(kinds, R.id.lv_aibao_kind, 1, R.id.tv_aibao_kind_item));
        assertEquals("纸品湿巾", row(kinds, R.id.gv_aibao_kind, 2, R.id.tv_name_aibao_goods_item));
        Intent detail = cell(kinds, R.id.gv_aibao_kind, 4);
        assertPage(detail, GoodsDetailActivity.class, null, null);
        Activity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        assertEquals("商品详情", text(goods, R.id.tv_title_include_title));
        click(goods.findViewById(R.id.btn_add_shopping_cart_goods_detail));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.iv_close));
        assertFalse(popup.isShowing());
    }

    @Test
    public void flashSalePageCountsDownAndSaysWhenItEnds() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        SecondsKillHolderView holder = new SecondsKillHolderView();
        TextView timer = holder.createView(c).findViewById(R.id.count_down_timer_view);
        holder.UpdateUI(c, 0, null);
        assertEquals("04:26:40", timer.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3600));
        assertEquals("03:26:40", timer.getText().toString());
        holder.UpdateUI(c, 1, null);
        assertEquals("04:26:40", timer.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16001));
        assertEquals("00:00:00", timer.getText().toString());
        assertEquals("倒计时结束", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static ConfirmOrCancelDialog.ConfirmOrCancelDialogClickListener count(StringBuilder clicks) {
        return new ConfirmOrCancelDialog.ConfirmOrCancelDialogClickListener() {
            public void sureClick() {
                clicks.append("sure ");
            }

            public void cancelClick() {
                clicks.append("cancel ");
            }
        };
    }

    private static CharSequence text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText();
    }

    @Test
    public void webPageShowsTheLoadingDialogWhileItLoads() throws Exception {
        WebviewActivity w = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("title", "签到").putExtra("url", INVITE)).setup().get();
        WebView page = w.findViewById(R.id.wv_webview);
        shadowOf(page).getWebViewClient().onPageStarted(page, INVITE, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("请稍后……", text(loading, R.id.tv_circle_loading_progress));
        shadowOf(page).getWebViewClient().onPageFinished(page, INVITE);
        assertFalse(loading.isShowing());
    }

    @Test
    public void confirmDialogHidesAnEmptyTitleOrCancelLabel() throws Exception {
        Activity a = Robolectric.buildActivity(AiBaoKindActivity.class).setup().get();
        StringBuilder clicks = new StringBuilder();
        ConfirmOrCancelDialog d = ConfirmDialogUtil.showConfirmDialog(a, "", "已提交", "返回", "知道了")
                .setConfirmOrCancelDialogClickListener(count(clicks));
        assertEquals(View.GONE, d.findViewById(R.id.tv_title_confirm_cancel_dialog).getVisibility());
        assertEquals("返回", text(d, R.id.btn_cancel_confirm_cancel_dialog));
        click(d.findViewById(R.id.btn_cancel_confirm_cancel_dialog));
        assertFalse(d.isShowing());
        d = ConfirmDialogUtil.showConfirmDialog(a, null, "已提交", null, "知道了");
        assertEquals(View.GONE, d.findViewById(R.id.tv_title_confirm_cancel_dialog).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btn_cancel_confirm_cancel_dialog).getVisibility());
        click(d.findViewById(R.id.btn_sure_confirm_cancel_dialog));
        assertFalse(d.isShowing());
        assertEquals("cancel ", clicks.toString());
    }

    private static MainActivity me(String user) throws Exception {
        MainActivity a = main(user);
        click(a.findViewById(R.id.tv_personal_main));
        View badge = a.findViewById(R.id.tv_wait_pay_order_count);
        assertTrue(idleUntil(() -> badge.getVisibility() == View.VISIBLE, 10000));
        return a;
    }

    private static String texts(Activity a, int... ids) {
        StringBuilder sb = new StringBuilder();
        View me = (View) a.findViewById(R.id.gv_personal).getParent();
        for (int id : ids) {
            TextView v = me.findViewById(id);
            sb.append(v.getVisibility() == View.VISIBLE ? v.getText() : "-").append(' ');
        }
        return sb.toString().trim();
    }

    private static void pick(Activity a, int resultCode, byte[] image) throws Exception {
        click(a.findViewById(R.id.iv_header));
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        Intent data = null;
        if (image != null) {
            File file = File.createTempFile("pick", ".png", a.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(image);
            }
            data = new Intent().setData(Uri.fromFile(file));
        }
        shadowOf(a).receiveResult(request, resultCode, data);
    }

    @Test
    public void meTabShowsProfileAndOrderCountsAndOpensItsLinks() throws Exception {
        MainActivity a = me("zhangsan");
        Class<?> W = WebviewActivity.class;
        int[] shown = {R.id.tv_name, R.id.tv_nike_name, R.id.tv_wait_pay_order_count,
                R.id.tv_wait_delivery_order_count, R.id.tv_wait_take_order_count, R.id.tv_wait_comment_order_count};
        assertEquals("zhangsan 张三 2 1 1 1", texts(a, shown));
        assertPage(cell(a, R.id.gv_personal, 0), W, "个人中心", A + "Member/Center");
        assertPage(cell(a, R.id.gv_personal, 1), LockSettingActivity.class, null, null);
        assertPage(cell(a, R.id.gv_personal, 2), UpdatePasswordActivity.class, null, null);
        assertPage(cell(a, R.id.gv_personal, 3), W, "支付密码", SM + "Member/UpdateMemberPayPassword?memberId=1");
        Object[][] links = {{R.id.rl_compass, W, "签到", "http://app.shop.example/m-wap/SignIn/"},
                {R.id.rl_distribution_sale, W, "分销", M + "DistributionOrder/Index?userId=1"},
                {R.id.tv_task, W, "任务", M + "PersonTask/index?userId=1"},
                {R.id.tv_spread, DistributionWebViewActivity.class, "推广", INVITE},
                {R.id.ll_coupon, W, "我的优惠券", A + "Coupon/Management"},
                {R.id.ll_bind_bank, W, "绑定银行卡", SM + "Member/BanInfoManageIndex?memberId=1"},
                {R.id.ll_address, W, "地址管理", A + "Order/ChooseShippingAddress"},
                {R.id.ll_wallet, WalletActivity.class, null, null},
                {R.id.ll_update_password, UpdatePasswordActivity.class, null, null},
                {R.id.tv_nike_name, UpdateNameActivity.class, null, null},
                {R.id.tv_wait_pay, OrderListActivity.class, null, null, 0},
                {R.id.tv_wait_delivery, OrderListActivity.class, null, null, 1},
                {R.id.tv_wait_take, OrderListActivity.class, null, null, 2},
                {R.id.tv_wait_comment, OrderListActivity.class, null, null, 3}};
        for (Object[] link : links) {
            click(a.findViewById((Integer) link[0]));
            Intent i = shadowOf(a).getNextStartedActivity();
            assertPage(i, (Class<?>) link[1], (String) link[2], (String) link[3]);
            if (link.length > 4) {
                assertEquals(link[4], i.getIntExtra("selectPosition", 0));
            }
        }
        click(a.findViewById(R.id.btn_logout));
        assertPage(shadowOf(a).getNextStartedActivity(), LoginActivity.class, null, null);
        assertNull(new PreferencesUtil(a).getString("loginToken"));
        assertTrue(a.isFinishing());
        assertEquals("lisi 李四 1 - - -", texts(me("lisi"), shown));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedImageIsUploadedAndSavedAsTheHeader() throws Exception {
        MainActivity a = me("zhangsan");
        PreferencesUtil prefs = new PreferencesUtil(a);
        pick(a, Activity.RESULT_OK, PNG);
        assertTrue(idleUntil(() -> prefs.getString("userHeader") != null, 10000));
        String key = prefs.getString("userHeader");
        assertTrue(key.startsWith("aibaomarket/android/"));
        assertEquals(key, server.user("zhangsan").HeadPhoto);
        assertArrayEquals(PNG, server.file(key));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledPickOrFailedUploadKeepsTheHeader() throws Exception {
        MainActivity a = me("zhangsan");
        pick(a, Activity.RESULT_CANCELED, null);
        pick(a, Activity.RESULT_OK, new byte[0]);
        assertTrue(idleUntil(() -> "上传失败,请重新上传".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, ShadowToast.shownToastCount());
        for (String call : new String[]{"GetQiNiuToken", "UpdateMemberLogo"}) {
            int shown = ShadowToast.shownToastCount();
            server.failNext(call);
            pick(a, Activity.RESULT_OK, PNG);
            assertTrue(idleUntil(() -> ShadowToast.shownToastCount() > shown, 10000));
            assertEquals("上传失败,请重新上传", ShadowToast.getTextOfLatestToast());
        }
        assertNull(new PreferencesUtil(a).getString("userHeader"));
        assertEquals("", server.user("zhangsan").HeadPhoto);
    }
}
