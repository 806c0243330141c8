/*
 * Drives the shopping flow under Robolectric against the MarketServer seed data, mostly as
 * zhangsan: the main tabs, the cart and its one-shop selection rules, order confirmation with
 * coupons, the pay-way screen and the order-list tabs. The cart helpers all read through the main
 * field, which openCart or a test sets before use. They find views by position: the shop index in
 * ll_shopping_cart_list, then the row in that shop's ListView. order() chains cart →
 * OrderActivity, and next() starts whatever the last screen launched, after checking its class.
 * Answers come from other threads, so every check tied to a request waits in await; failure tests
 * pair failNext with afterFailures and then check that the screens kept their state.
 */
package wxj.aibaomarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import wxj.aibaomarket.activity.CouponActivity;
import wxj.aibaomarket.activity.MainActivity;
import wxj.aibaomarket.activity.OrderActivity;
import wxj.aibaomarket.activity.OrderListActivity;
import wxj.aibaomarket.activity.SelectPayWayActivity;
import wxj.aibaomarket.entity.request.SubmitOrderInfoReqEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wxj.aibaomarket.MarketTestSupport.click;
import static wxj.aibaomarket.MarketTestSupport.idleUntil;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {
    private MarketServer server;
    /**
     * The MainActivity whose cart views the helpers read; it stays null until openCart or a test
     * assigns it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = MarketTestSupport.server();
        // Every test starts logged in as zhangsan; a test that needs lisi logs in again before
        // starting any screen.
        MarketTestSupport.loginAs("zhangsan");
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        assertTrue(idleUntil(condition, 10000));
    }

    /**
     * Joins the text of every shown TextView, buttons included, in depth-first order, each
     * followed by '|'. Hidden views are skipped, so assertions compare what the user sees, and an
     * empty text still adds a bare '|', as in "纯牛奶250ml×12||".
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity the given one started last, checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the queue, so a second call on the same screen sees the next start;
        // a wrong class fails the test before anything is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private void openCart() throws Exception {
        main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tv_shopping_cart_main));
        // The cart is filled by a server answer, so waiting for at least one shop row keeps later
        // index lookups from failing.
        await(() -> shops().getChildCount() > 0);
    }

    private ViewGroup shops() {
        return (ViewGroup) main.findViewById(R.id.ll_shopping_cart_list);
    }

    private View good(int shop, int row) {
        // ListView children are only the rows laid out on screen, so row indexes match adapter
        // positions while the list is not scrolled.
        return ((ListView) shops().getChildAt(shop).findViewById(R.id.lv_goods_shopping_cart_item)).getChildAt(row);
    }

    private void clickGood(int shop, int row, int id) {
        click(good(shop, row).findViewById(id));
    }

    private String cartTotals() {
        // Reads the total and the pay button label together, for example "合计：125.3|去结算(2)|" for
        // the total and the checked item count.
        return texts(main.findViewById(R.id.tv_goods_total_money_shopping_cart)) + texts(main.findViewById(R.id.btn_pay));
    }

    /** Cart → check one shop → pay → OrderActivity, its page loaded. */
    private OrderActivity order(int shop) throws Exception {
        openCart();
        // Checking the shop header checks that shop's goods; pay with nothing checked starts no
        // screen.
        click(shops().getChildAt(shop).findViewById(R.id.iv_store_checked));
        click(main.findViewById(R.id.btn_pay));
        OrderActivity order = next(main, OrderActivity.class);
        // The order page counts as loaded once its total line is drawn.
        await(() -> texts(order).contains("合计：￥"));
        return order;
    }

    private static View page(OrderListActivity list, int index) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.vp_order);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static View row(View page, int index) {
        return ((ViewGroup) page.findViewById(R.id.ll_store_list)).getChildAt(index);
    }

    private static int rows(View page) {
        // A null page view, before its fragment has built one, counts as -1, so await keeps
        // polling instead of failing.
        return page == null ? -1 : ((ViewGroup) page.findViewById(R.id.ll_store_list)).getChildCount();
    }

    private static void tab(OrderListActivity list, int index) {
        // Tabs are clicked as children of the tab layout, by position.
        click(((ViewGroup) list.findViewById(R.id.tl_order_list)).getChildAt(index));
    }

    private String shownFragments() {
        StringBuilder sb = new StringBuilder();
        // Hidden fragments and those from other packages add nothing, so the result names only the
        // visible app fragments, in the manager's order.
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            sb.append(f.isHidden() || !f.getClass().getName().startsWith("wxj") ? "" : f.getClass().getSimpleName());
        }
        return sb.toString();
    }

    @Test
    public void job4MainTabsShowOneFragmentAtATime() throws Exception {
        main = start(MainActivity.class, new Intent());
        // Find is the tab shown on start.
        assertEquals("FindFragment", shownFragments());
        TextView message = (TextView) main.findViewById(R.id.tv_message_main);
        click(message);
        // A second click on the selected tab keeps the same fragment showing.
        click(message);
        assertEquals("MessageFragment", shownFragments());
        // The selected tab's text is red_fa4; once another tab is chosen, it goes back to
        // text_333, as checked at the end.
        assertEquals(main.getResources().getColor(R.color.red_fa4), message.getCurrentTextColor());
        click(main.findViewById(R.id.tv_shopping_cart_main));
        click(main.findViewById(R.id.tv_personal_main));
        assertEquals("PersonalFragment", shownFragments());
        click(main.findViewById(R.id.tv_find_main));
        assertEquals("FindFragment", shownFragments());
        assertEquals(main.getResources().getColor(R.color.text_333), message.getCurrentTextColor());
    }

    @Test
    public void job8CartChecksOneShopChangesQuantitiesAndPays() throws Exception {
        openCart();
        // Seed cart: shop 0 holds rice at 39.9 ×2 and milk at 45.5 ×1; the milk's empty spec still
        // adds a '|'.
        assertTrue(texts(shops()).startsWith("爱宝自营旗舰店|东北有机大米|5kg|￥39.9|-|2|+|纯牛奶250ml×12||￥45.5|-|1|+|优品数码专营店|"));
        click(shops().getChildAt(0).findViewById(R.id.iv_store_checked));
        // Checking shop 0 selects both goods: 39.9×2 + 45.5 = 125.3, with two items.
        assertEquals("合计：125.3|去结算(2)|", cartTotals());
        clickGood(0, 1, R.id.tv_add_goods_shopping_cart_item);
        clickGood(0, 1, R.id.tv_add_goods_shopping_cart_item);
        clickGood(0, 0, R.id.tv_subtract_goods_shopping_cart_item);
        // Milk goes from 1 to 3 and rice from 2 to 1: 39.9 + 45.5×3 = 176.4, still two checked
        // items.
        assertEquals("合计：176.4|去结算(2)|", cartTotals());
        click(main.findViewById(R.id.btn_pay));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        // The order screen gets the total as a float extra and the checked goods as a serialized
        // request, in row order: rice first with quantity 1, then milk as product 102 with
        // quantity 3.
        assertEquals(176.4f, intent.getFloatExtra("goodsTotalMoney", 0), 0.001);
        SubmitOrderInfoReqEntity products = (SubmitOrderInfoReqEntity) intent.getSerializableExtra("submitOrderInfoReqEntity");
        assertEquals(2, products.Products.size());
        assertEquals(1, products.Products.get(0).Quantity);
        assertEquals(102, products.Products.get(1).ProductId);
        assertEquals(3, products.Products.get(1).Quantity);
    }

    @Test
    public void job9OrderSubmitWithCoupon() throws Exception {
        OrderActivity order = order(1);
        // Shop 1's order page shows the logged-in user's name, phone and address, then the shop
        // and its goods.
        assertTrue(texts(order).contains("张三|13800138001|北京市朝阳区建国路88号|优品数码专营店|蓝牙耳机|白色标准版|￥129.0|x1|手机保护壳|"));
        // Before a coupon: 129.0 + 19.9×2 + 8.0 = 176.8.
        assertTrue(texts(order).contains("￥8.0|优惠券|选择优惠券 >|合计：￥176.8|"));
        click(order.findViewById(R.id.rl_coupon_order));
        // The coupon intent is peeked before next() consumes it, because receiveResult needs the
        // original request intent; Robolectric does not pass the coupon screen's result back by
        // itself.
        Intent couponIntent = shadowOf(order).peekNextStartedActivity();
        CouponActivity coupon = next(order, CouponActivity.class);
        ListView coupons = (ListView) coupon.findViewById(R.id.lv_coupon);
        await(() -> coupons.getChildCount() == 1);
        // Only one coupon fits this shop's order; choosing it finishes the coupon screen.
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        assertTrue(coupon.isFinishing());
        shadowOf(order).receiveResult(couponIntent, shadowOf(coupon).getResultCode(), shadowOf(coupon).getResultIntent());
        // The 10.0 coupon lowers 176.8 to 166.8.
        assertTrue(texts(order).contains("-￥10.0|合计：￥166.8|"));
        click(order.findViewById(R.id.btn_submit_order));
        // Submit starts the pay screen only after the order request answers.
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals("201703010007", pay.getStringExtra("orderNo"));
        assertEquals("1", pay.getStringExtra("type"));
        assertEquals(166.8f, pay.getFloatExtra("totalMoney", 0), 0.001);
        assertEquals(520.5f, pay.getFloatExtra("availableMoney", 0), 0.001);
        MarketServer.Order made = server.order("201703010007");
        assertEquals(166.8, made.Total, 0.001);
        assertEquals(4, made.CouponRecordId);
        // The server order stores the discounted 166.8, the chosen coupon record 4 and status 1,
        // the status that stays after the unpaid Alipay attempt in the next test.
        assertEquals(1, made.OrderStatus);
    }

    @Test
    public void job10CouponListOffersUsableCouponsAndBackKeepsTotal() throws Exception {
        OrderActivity order = order(0);
        click(order.findViewById(R.id.rl_coupon_order));
        Intent couponIntent = shadowOf(order).peekNextStartedActivity();
        // Shop 0 is sent to the coupon list as shopId 1.
        assertEquals(1, couponIntent.getIntExtra("shopId", 0));
        CouponActivity coupon = next(order, CouponActivity.class);
        await(() -> ((ListView) coupon.findViewById(R.id.lv_coupon)).getChildCount() == 2);
        // Two coupons are offered for the 125.3 order, each listed with its value, rule and
        // validity.
        assertEquals("返回|可用优惠券|￥5.0|满50减5|2017-01-01至2099-12-31|￥20.0|满100减20|2017-01-01至2099-12-31|",
                texts(coupon));
        click(coupon.findViewById(R.id.btn_left_include_title));
        assertTrue(coupon.isFinishing());
        shadowOf(order).receiveResult(couponIntent, shadowOf(coupon).getResultCode(), shadowOf(coupon).getResultIntent());
        // Leaving with back keeps the coupon row unchosen and the total at 125.3.
        assertTrue(texts(order).contains("选择优惠券 >|合计：￥125.3|"));
    }

    @Test
    public void job11SelectPayWayAlipayUnpaidThenBalancePays() throws Exception {
        OrderActivity order = order(0);
        click(order.findViewById(R.id.btn_submit_order));
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        SelectPayWayActivity pay = next(order, SelectPayWayActivity.class);
        // The pay screen shows the 520.5 balance passed to it.
        assertTrue(texts(pay).contains("余额支付|所剩余额520.5元|"));
        click(pay.findViewById(R.id.rl_alipay));
        await(() -> toast().startsWith("支付失败"));
        assertTrue(toast().endsWith("订单201703010007未支付"));
        // After the failure the payment dialog is closed and the server order stays at status 1.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, server.order("201703010007").OrderStatus);
        click(pay.findViewById(R.id.rl_available_money));
        await(() -> toast().equals("支付成功"));
        assertEquals(2, server.order("201703010007").OrderStatus);
        // Balance pay sets status 2 and takes 125.3 from 520.5, leaving 395.2; the pay and order
        // screens both finish, and the order list opens.
        assertEquals(395.2, server.user("zhangsan").Balance, 0.001);
        assertTrue(pay.isFinishing() && order.isFinishing());
        OrderListActivity list = next(pay, OrderListActivity.class);
        // Waits until both first tabs have their two rows; the paid order then shows on tab 1 with
        // 3 goods at 125.3, and is gone from tab 0.
        await(() -> rows(page(list, 0)) == 2 && rows(page(list, 1)) == 2);
        assertTrue(texts(page(list, 1)).contains("共3件商品|￥125.3|"));
        assertFalse(texts(page(list, 0)).contains("￥125.3"));
    }

    @Test
    public void job12OrderListOpensOnAskedTabAndWaitPayPaysAndCancels() throws Exception {
        main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tv_personal_main));
        click(main.findViewById(R.id.tv_wait_comment));
        OrderListActivity list = next(main, OrderListActivity.class);
        // The wait-comment entry opens the list on tab 3, with that tab selected.
        assertEquals(3, ((ViewPager) list.findViewById(R.id.vp_order)).getCurrentItem());
        assertTrue(((ViewGroup) list.findViewById(R.id.tl_order_list)).getChildAt(3).isSelected());
        // Tab 2 loads as well, because ViewPager creates the pages next to the current one.
        await(() -> rows(page(list, 3)) == 1 && rows(page(list, 2)) == 1);
        assertEquals("爱宝自营旗舰店|待评价|坚果礼盒|1kg|￥88.0|x1|共1件商品|￥88.0|", texts(page(list, 3)));
        assertTrue(texts(page(list, 2)).contains("蓝牙耳机|白色标准版|￥129.0|x1|共1件商品|￥137.0|"));
        tab(list, 1);
        await(() -> texts(page(list, 1)).contains("待发货|纯牛奶250ml×12||￥45.5|x2|共2件商品|￥91.0|"));
        tab(list, 0);
        await(() -> rows(page(list, 0)) == 2);
        // Tab 0 lists two unpaid orders, each with cancel and pay buttons; the first is
        // 201703010002 at 27.9.
        assertEquals("优品数码专营店|待付款|手机保护壳|黑色5.5寸|￥19.9|x1|共1件商品|￥27.9|取消订单|去付款|"
                + "爱宝自营旗舰店|待付款|东北有机大米|5kg|￥39.9|x1|共1件商品|￥39.9|取消订单|去付款|", texts(page(list, 0)));
        View payButton = row(page(list, 0), 0).findViewById(R.id.btn_pay_order_list_item);
        Intent[] pay = new Intent[1];
        // Clicks repeat until an intent with a positive availableMoney is started, since clicks
        // made while the balance is still loading may send 0.
        await(() -> {
            click(payButton);
            pay[0] = shadowOf(list).getNextStartedActivity();
            return pay[0].getFloatExtra("availableMoney", 0) > 0;
        });
        assertEquals(SelectPayWayActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("201703010002", pay[0].getStringExtra("orderNo"));
        assertEquals(27.9f, pay[0].getFloatExtra("totalMoney", 0), 0.001);
        assertEquals(520.5f, pay[0].getFloatExtra("availableMoney", 0), 0.001);
        // Cancel removes the row once the server answers, leaving the rice order first, and the
        // server sets that order's status to 4.
        click(row(page(list, 0), 0).findViewById(R.id.btn_cancel_order_list_item));
        await(() -> rows(page(list, 0)) == 1);
        assertEquals("订单取消成功", toast());
        assertTrue(texts(page(list, 0)).startsWith("爱宝自营旗舰店|待付款|东北有机大米|"));
        assertEquals(4, server.order("201703010002").OrderStatus);
    }

    @Test
    public void alipayAsksForTheRoundedFenAndAFailedBalancePayKeepsTheScreen() throws Exception {
        // The pay screen is started directly from these extras, with no order screen in front of
        // it.
        SelectPayWayActivity pay = start(SelectPayWayActivity.class, new Intent().putExtra("orderNo", "201703010002")
                .putExtra("totalMoney", 4.99f).putExtra("availableMoney", 520.5f).putExtra("type", "1"));
        click(pay.findViewById(R.id.rl_alipay));
        // As a float, 4.99f × 100 is 498.99997, so truncating would ask for 498 fen; the toast
        // must show 499, the rounded value.
        await(() -> toast().contains("（499分）"));
        // A failed balance payment leaves the screen open and the order at status 1.
        server.failNext("PayByBalance");
        click(pay.findViewById(R.id.rl_available_money));
        MarketTestSupport.afterFailures(server);
        assertFalse(pay.isFinishing());
        assertEquals(1, server.order("201703010002").OrderStatus);
    }

    @Test
    public void cartAndWaitPayOutliveFailedAnswers() throws Exception {
        // The first cart load fails; afterFailures waits until that failure was handled, and pay
        // then finds nothing checked.
        server.failNext("GetShoppingCartsList");
        main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tv_shopping_cart_main));
        MarketTestSupport.afterFailures(server);
        click(main.findViewById(R.id.btn_pay));
        assertEquals("请先选择商品", toast());
        // The order list is built directly, and tab 0 loads two unpaid orders.
        ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class).setup();
        await(() -> rows(page(c.get(), 0)) == 2);
        server.failNext("CancelOrder");
        click(row(page(c.get(), 0), 0).findViewById(R.id.btn_cancel_order_list_item));
        await(() -> "取消订单失败".equals(toast()));
        // Fails two wait-pay list requests and one balance request made on resume; the two rows
        // from the first load must survive.
        server.failNext("GetWaitForPayOrderByUserId", "GetWaitForPayOrderByUserId", "GetPersonMoney");
        c.pause().resume();
        MarketTestSupport.afterFailures(server);
        assertEquals(2, rows(page(c.get(), 0)));
    }

    @Test
    public void answersArrivingAfterTheirScreenIsGoneChangeNothing() throws Exception {
        // Holding the server object's monitor makes any server code that synchronizes on it wait
        // until both screens are destroyed. The idle second that follows runs the answers that
        // then arrive, and the test passes if none of them throws.
        synchronized (server) {
            ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
            // Each tab is opened so that its fragment's requests are made before the screen is
            // destroyed.
            for (int tab : new int[]{R.id.tv_message_main, R.id.tv_shopping_cart_main, R.id.tv_personal_main}) {
                click(m.get().findViewById(tab));
            }
            ActivityController<OrderListActivity> list = Robolectric.buildActivity(OrderListActivity.class).setup();
            m.pause().stop().destroy();
            list.pause().stop().destroy();
        }
        idleUntil(() -> false, 1000);
    }

    @Test
    public void cartKeepsOneShopQuantityBoundsAndTotals() throws Exception {
        openCart();
        // With nothing checked, pay shows the toast and starts no screen.
        click(main.findViewById(R.id.btn_pay));
        assertEquals("请先选择商品", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        clickGood(1, 0, R.id.iv_checked_goods_shopping_cart_item);
        // Checking one good of shop 1 gives 129.0 and one item.
        assertEquals("合计：129.0|去结算(1)|", cartTotals());
        ShadowToast.reset();
        click(shops().getChildAt(0).findViewById(R.id.iv_store_checked));
        // While shop 1 has a checked good, checking shop 0 or any of its goods is refused with the
        // same toast.
        assertEquals("对不起，暂不支持跨店购买", toast());
        ShadowToast.reset();
        clickGood(0, 0, R.id.iv_checked_goods_shopping_cart_item);
        assertEquals("对不起，暂不支持跨店购买", toast());
        clickGood(1, 0, R.id.tv_subtract_goods_shopping_cart_item);
        // Quantity 1 cannot go lower, and row 1 at 2 hits its stock limit, so the counts stay at 1
        // and 2.
        assertEquals("购买数量不可以小于1哦", toast());
        clickGood(1, 1, R.id.tv_add_goods_shopping_cart_item);
        assertEquals("库存不足", toast());
        assertEquals("1|2|", texts(good(1, 0).findViewById(R.id.tv_count_goods_shopping_cart_item))
                + texts(good(1, 1).findViewById(R.id.tv_count_goods_shopping_cart_item)));
        clickGood(0, 1, R.id.tv_add_goods_shopping_cart_item);
        // Raising shop 0's milk to 2 while it is unchecked leaves the total unchanged.
        assertEquals("合计：129.0|去结算(1)|", cartTotals());
        clickGood(1, 1, R.id.iv_checked_goods_shopping_cart_item);
        // Adding row 1 gives 129.0 + 19.9×2 = 168.8.
        assertEquals("合计：168.8|去结算(2)|", cartTotals());
        click(shops().getChildAt(1).findViewById(R.id.iv_store_checked));
        // Unchecking shop 1 clears every selection, giving 0.0 and a count of 0.
        assertEquals("合计：0.0|去结算(0)|", cartTotals());
        click(shops().getChildAt(0).findViewById(R.id.iv_store_checked));
        // Checking shop 0 now uses the raised milk count: 39.9×2 + 45.5×2 = 170.8.
        assertEquals("合计：170.8|去结算(2)|", cartTotals());
    }

    @Test
    public void cartDeletesAfterConfirmAndClears() throws Exception {
        openCart();
        ListView goods = (ListView) shops().getChildAt(0).findViewById(R.id.lv_goods_shopping_cart_item);
        // The long-click listener is called directly on the milk row; cancel in the confirm dialog
        // closes it without deleting.
        goods.getOnItemLongClickListener().onItemLongClick(goods, goods.getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("删除物品|确定删除该物品吗？|"));
        click(dialog.findViewById(R.id.btn_cancel_confirm_cancel_dialog));
        assertFalse(dialog.isShowing());
        goods.getOnItemLongClickListener().onItemLongClick(goods, goods.getChildAt(1), 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure_confirm_cancel_dialog));
        // Confirm deletes on the server, and shop 0 then lists only rice.
        await(() -> "删除成功".equals(toast()));
        assertTrue(texts(shops()).startsWith("爱宝自营旗舰店|东北有机大米|5kg|￥39.9|-|2|+|优品数码专营店|"));
        View before = shops().getChildAt(0);
        click(main.findViewById(R.id.tv_find_main));
        click(main.findViewById(R.id.tv_shopping_cart_main));
        // Switching tabs away and back rebuilds the shop rows; a new first-row view shows the cart
        // reloaded, and the same content shows the deletion was stored.
        await(() -> shops().getChildAt(0) != before);
        assertTrue(texts(shops()).startsWith("爱宝自营旗舰店|东北有机大米|5kg|￥39.9|-|2|+|优品数码专营店|"));
        click(main.findViewById(R.id.btn_clear));
        await(() -> "购物车已清空".equals(toast()));
        assertEquals(0, shops().getChildCount());
        // An empty cart shows the total as "0", not "0.0".
        assertEquals("合计：0|去结算(0)|", cartTotals());
        click(main.findViewById(R.id.btn_pay));
        assertEquals("请先选择商品", toast());
        click(main.findViewById(R.id.tv_find_main));
        click(main.findViewById(R.id.tv_shopping_cart_main));
        // After clearing, reopening the cart shows no shop within 2 seconds.
        assertFalse(idleUntil(() -> shops().getChildCount() > 0, 2000));
    }

    @Test
    public void noAddressRefusesOrderAndLowBalanceOrPaidOrderAreRefused() throws Exception {
        // lisi has a 60.0 balance and one unpaid order, and is refused below for lack of an
        // address.
        MarketTestSupport.loginAs("lisi");
        OrderActivity order = order(0);
        // The first submit fails on SubOrder; a second OrderActivity built from the same intent
        // fails its page load, and afterFailures waits for both.
        server.failNext("SubOrder", "SubOrderPage");
        click(order.findViewById(R.id.btn_submit_order));
        start(OrderActivity.class, order.getIntent());
        MarketTestSupport.afterFailures(server);
        click(order.findViewById(R.id.btn_submit_order));
        // A second submit is refused for the missing address and starts nothing.
        await(() -> "请选择收货地址".equals(toast()));
        assertNull(shadowOf(order).getNextStartedActivity());
        OrderListActivity list = start(OrderListActivity.class, new Intent());
        await(() -> rows(page(list, 0)) == 1);
        View payButton = row(page(list, 0), 0).findViewById(R.id.btn_pay_order_list_item);
        Intent[] pay = new Intent[1];
        await(() -> {
            click(payButton);
            pay[0] = shadowOf(list).getNextStartedActivity();
            return pay[0].getFloatExtra("availableMoney", 0) > 0;
        });
        SelectPayWayActivity payWay = start(SelectPayWayActivity.class, pay[0]);
        assertTrue(texts(payWay).contains("所剩余额60.0元|"));
        // The server balance is raised after the screen showed 60.0; balance pay is still refused
        // with the toast, and the order stays at status 1 for 1.5 seconds.
        server.user("lisi").Balance = 100;
        click(payWay.findViewById(R.id.rl_available_money));
        assertEquals("余额不足，请选择其他支付方式", toast());
        assertFalse(idleUntil(() -> server.order("201703010006").OrderStatus != 1, 1500));
        // Once the server marks the order paid, cancelling fails and the row stays.
        server.order("201703010006").OrderStatus = 2;
        click(row(page(list, 0), 0).findViewById(R.id.btn_cancel_order_list_item));
        await(() -> "取消订单失败".equals(toast()));
        assertEquals(1, rows(page(list, 0)));
    }
}
