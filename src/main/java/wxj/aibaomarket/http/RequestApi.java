/*
 * Wraps each backend operation in a static method that obtains a service proxy from
 * ServiceGenerator and enqueues the call asynchronously, so results arrive later on the given
 * ResponseCallBack. Obtaining the proxy comes before the enqueue, and by default it also shows a
 * loading dialog over the current activity; ResponseCallBack dismisses that dialog in both its
 * success and failure paths. The methods that pass false skip the dialog entirely. Every call
 * builds a fresh Retrofit instance from the shared builders in ServiceGenerator. Cookies from any
 * response that sets them are captured along the way by its interceptor.
 */
package wxj.aibaomarket.http;

import retrofit2.Call;

import wxj.aibaomarket.entity.request.BaseRequestEntity;
import wxj.aibaomarket.entity.request.CouponReqEntity;
import wxj.aibaomarket.entity.request.DefaultAddressReqEntity;
import wxj.aibaomarket.entity.request.DeleteShoppingCartReqEntity;
import wxj.aibaomarket.entity.request.FindPasswordReqEntity;
import wxj.aibaomarket.entity.request.FindPasswordVerifyCodeReqEntity;
import wxj.aibaomarket.entity.request.GetAvailableMoneyReqEntity;
import wxj.aibaomarket.entity.request.GetAvailableMoneyVerifyCodeReqEntity;
import wxj.aibaomarket.entity.request.LoginReqEntity;
import wxj.aibaomarket.entity.request.LoginWebReqEntity;
import wxj.aibaomarket.entity.request.MessageReqEntity;
import wxj.aibaomarket.entity.request.OrderCancelRequestEntity;
import wxj.aibaomarket.entity.request.OrderListReqEntity;
import wxj.aibaomarket.entity.request.PassEncryptReqEntity;
import wxj.aibaomarket.entity.request.PayByAvailableMoneyReqEntity;
import wxj.aibaomarket.entity.request.RegisterRequestEntity;
import wxj.aibaomarket.entity.request.SendMessageRequestEntity;
import wxj.aibaomarket.entity.request.ShoppingCartReqEntity;
import wxj.aibaomarket.entity.request.SubmitOrderInfoReqEntity;
import wxj.aibaomarket.entity.request.SubmitOrderReqEntity;
import wxj.aibaomarket.entity.request.UpdatePasswordReqEntity;
import wxj.aibaomarket.entity.request.UpdateUserInfoReqEntity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.entity.response.CouponResEntity;
import wxj.aibaomarket.entity.response.DefaultAddressResEntity;
import wxj.aibaomarket.entity.response.GetOrderCountResEntity;
import wxj.aibaomarket.entity.response.MessageResEntity;
import wxj.aibaomarket.entity.response.OrderListResEntity;
import wxj.aibaomarket.entity.response.PersonAssetsResEntity;
import wxj.aibaomarket.entity.response.ShoppingCartResEntity;
import wxj.aibaomarket.entity.response.SubmitOrderInfoResEntity;
import wxj.aibaomarket.entity.response.SubmitOrderResEntity;
import wxj.aibaomarket.entity.response.TokenResEntity;
import wxj.aibaomarket.entity.response.UserWalletResEntity;

/**
 * 网络层后台api接口
 */
public class RequestApi {

    //发送短信
    public static void sendMessage(SendMessageRequestEntity sendMessageRequestEntity, ResponseCallBack<BaseResEntity> callback) {
        // The proxy is created before enqueue, so the default loading dialog is already visible
        // when the request starts; the callback's onResponse or onFailure is what removes it.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).sendMessage(sendMessageRequestEntity);
        call.enqueue(callback);
    }

    //注册
    public static void register(RegisterRequestEntity registerReqEntity, ResponseCallBack<TokenResEntity> callback) {
        // The response is parsed as TokenResEntity instead of the plain BaseResEntity that most
        // calls here use.
        Call<TokenResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).register(registerReqEntity);
        call.enqueue(callback);
    }

    //登录
    public static void login(LoginReqEntity loginReqEntity, ResponseCallBack<TokenResEntity> callback) {
        // Like register, this yields a TokenResEntity; a Set-Cookie header on this response
        // replaces ServiceGenerator.cookieList and the stored "cookies" preference.
        Call<TokenResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).login(loginReqEntity);
        call.enqueue(callback);
    }

    ///获取密码加密值
    public static void passwordEncrypt(PassEncryptReqEntity passEncryptReqEntity, ResponseCallBack<BaseResEntity> callback) {
        // Passing false means no loading dialog is shown, so a caller chaining this with another
        // request sees only the dialog of the next call.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class, false).passwordEncrypt(passEncryptReqEntity);
        call.enqueue(callback);
    }

    ///登陆到网页
    public static void LoginWeb(String username, String password, ResponseCallBack<BaseResEntity> callback) {
        // Unlike the other methods, this one assembles its request entity itself from the two
        // plain strings.
        LoginWebReqEntity loginWebReqEntity = new LoginWebReqEntity();
        loginWebReqEntity.username = username;
        loginWebReqEntity.password = password;
        // A fixed absolute address is passed as the first argument next to the entity, and no
        // loading dialog is shown for this request.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class, false).loginWeb("https://mall.market.example/m-Wap/Login", loginWebReqEntity);
        call.enqueue(callback);
    }

    ///找回密码,发送验证码
    public static void findPasswordVerifyCode(FindPasswordVerifyCodeReqEntity findPasswordVerifyCodeReqEntity, ResponseCallBack<BaseResEntity> callback) {
        // Shows the default loading dialog, which stays until the callback fires.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).findPasswordVerifyCode(findPasswordVerifyCodeReqEntity);
        call.enqueue(callback);
    }

    ///找回密码
    public static void findPassword(FindPasswordReqEntity findPasswordReqEntity, ResponseCallBack<BaseResEntity> callback) {
        // Parsed as BaseResEntity, so a failed reply whose message equals the invalid-token text
        // sends the user to LoginActivity.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).findPassword(findPasswordReqEntity);
        call.enqueue(callback);
    }

    //查询购物车商品
    public static void shoppingCartList(ShoppingCartReqEntity shoppingCartReqEntity, ResponseCallBack<ShoppingCartResEntity> callback) {
        // The reply is typed ShoppingCartResEntity; the callback's relogin check applies only if
        // that type is a BaseResEntity.
        Call<ShoppingCartResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).shoppingCartList(shoppingCartReqEntity);
        call.enqueue(callback);
    }

    //删除购物车商品
    public static void deleteShoppingGoods(DeleteShoppingCartReqEntity deleteShoppingCartReqEntity, ResponseCallBack<BaseResEntity> callback) {
        // Same flow as the cart query, but the reply is only a BaseResEntity.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).deleteShoppingGoods(deleteShoppingCartReqEntity);
        call.enqueue(callback);
    }

    ///获取cookie
    public static void getTestCookie(ResponseCallBack<String> callback) {
        // The callback is typed String, so ResponseCallBack's cast to BaseResEntity yields null
        // and the token-invalid redirect can never run for this call.
        Call<String> call = ServiceGenerator.createService(AiBaoMarketService.class).getTestCookie();
        call.enqueue(callback);
    }

    ///获取默认的收货地址
    public static void getDefaultAddress(DefaultAddressReqEntity requestEntity, ResponseCallBack<DefaultAddressResEntity> callback) {
        // Runs without a loading dialog (false), unlike the neighbouring order calls.
        Call<DefaultAddressResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class, false).getDefaultAddress(requestEntity);
        call.enqueue(callback);
    }

    ///获取提交订单信息
    public static void getOrderSubmitInfo(SubmitOrderInfoReqEntity submitOrderInfoReqEntity, ResponseCallBack<SubmitOrderInfoResEntity> callback) {
        // Shows the default dialog, and the reply is typed SubmitOrderInfoResEntity.
        Call<SubmitOrderInfoResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).getOrderSubmitInfo(submitOrderInfoReqEntity);
        call.enqueue(callback);
    }

    ///订单提交
    public static void orderSubmit(SubmitOrderReqEntity requestEntity, ResponseCallBack<SubmitOrderResEntity> callback) {
        // Enqueued like the rest; nothing here stops a second submit while the first is in flight.
        Call<SubmitOrderResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).orderSubmit(requestEntity);
        call.enqueue(callback);
    }

    ///订单列表
    public static void getOrderList(OrderListReqEntity requestEntity, ResponseCallBack<OrderListResEntity> callback) {
        // The reply is typed OrderListResEntity; any paging values travel inside the request
        // entity.
        Call<OrderListResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).getOrderList(requestEntity);
        call.enqueue(callback);
    }

    ///取消订单
    public static void cancelOrder(OrderCancelRequestEntity orderCancelRequestEntity, ResponseCallBack<BaseResEntity> callback) {
        // Returns only a BaseResEntity, whose success flag and message the caller inspects.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).cancelOrder(orderCancelRequestEntity);
        call.enqueue(callback);
    }

    ///获取钱包信息
    public static void getUserWallet(BaseRequestEntity baseRequestEntity, ResponseCallBack<UserWalletResEntity> callback) {
        // Takes the bare BaseRequestEntity, as getPersonAssets and getOrderCount also do.
        Call<UserWalletResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).getUserWallet(baseRequestEntity);
        call.enqueue(callback);
    }

    ///获取个人资产
    public static void getPersonAssets(BaseRequestEntity baseRequestEntity, ResponseCallBack<PersonAssetsResEntity> callback) {
        // Same request type as getUserWallet, but the reply is parsed as PersonAssetsResEntity.
        Call<PersonAssetsResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).getPersonAssets(baseRequestEntity);
        call.enqueue(callback);
    }


    ///更新密码
    public static void updatePassword(UpdatePasswordReqEntity updatePasswordReqEntity, ResponseCallBack<BaseResEntity> callback) {
        // Reply parsed as BaseResEntity.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).updatePassword(updatePasswordReqEntity);
        call.enqueue(callback);
    }

    ///获取卡券信息
    public static void getCoupon(CouponReqEntity couponReqEntity, ResponseCallBack<CouponResEntity> callback) {
        // The reply is typed CouponResEntity.
        Call<CouponResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).getCoupon(couponReqEntity);
        call.enqueue(callback);
    }

    ///获取可转金额验证码
    public static void getAvailableMoneyVerifyCode(GetAvailableMoneyVerifyCodeReqEntity getAvailableMoneyVerifyCodeReqEntity, ResponseCallBack<BaseResEntity> callback) {
        // Shows the default dialog while the code request is pending.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).getAvailableMoneyVerifyCode(getAvailableMoneyVerifyCodeReqEntity);
        call.enqueue(callback);
    }

    ///获取可转金额
    public static void getAvailableMoney(GetAvailableMoneyReqEntity getAvailableMoneyReqEntity, ResponseCallBack<BaseResEntity> callback) {
        // Only a BaseResEntity comes back, so any amount must be read from its generic fields.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).getAvailableMoney(getAvailableMoneyReqEntity);
        call.enqueue(callback);
    }

    ///获取七牛token
    public static void getQiniuToken(BaseRequestEntity baseRequestEntity, ResponseCallBack<BaseResEntity> callback) {
        // Sends the bare BaseRequestEntity and returns the token inside a BaseResEntity.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).getQiniuToken(baseRequestEntity);
        call.enqueue(callback);
    }

    ///修改用户信息
    public static void updateUserInfo(UpdateUserInfoReqEntity updateUserInfoReqEntity, ResponseCallBack<BaseResEntity> callback) {
        // The false argument suppresses the loading dialog for this update.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class, false).updateUserInfo(updateUserInfoReqEntity);
        call.enqueue(callback);
    }

    ///使用账户付款
    public static void payByBalance(PayByAvailableMoneyReqEntity requestEntity, ResponseCallBack<BaseResEntity> callback) {
        // Reply parsed as BaseResEntity.
        Call<BaseResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).payByBalance(requestEntity);
        call.enqueue(callback);
    }

    ///获取订单统计
    public static void getOrderCount(BaseRequestEntity requestEntity, ResponseCallBack<GetOrderCountResEntity> callback) {
        // Uses the bare BaseRequestEntity, and the reply is typed GetOrderCountResEntity.
        Call<GetOrderCountResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).getOrderCount(requestEntity);
        call.enqueue(callback);
    }

    ///查看公告
    public static void getMessage(MessageReqEntity messageReqEntity, ResponseCallBack<MessageResEntity> callback) {
        // The reply is typed MessageResEntity.
        Call<MessageResEntity> call = ServiceGenerator.createService(AiBaoMarketService.class).getMessage(messageReqEntity);
        call.enqueue(callback);
    }


}
