/*
 * Retrofit interface listing the app's backend calls, all sent as POST with the request entity
 * serialized as the body by the configured converter. Paths on @POST are relative and resolve
 * against the Retrofit base URL, except loginWeb, which takes its URL at call time. Each method
 * returns a Call that the caller must execute or enqueue; building it sends nothing. Response
 * types carry fields such as IsSuccess that callers check before using the data, as the fragment's
 * callbacks do.
 */
package wxj.aibaomarket.http;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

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

public interface AiBaoMarketService {
    /**
     * Register and login both return TokenResEntity, unlike most other calls, which return
     * BaseResEntity.
     */
    @POST("register")
    Call<TokenResEntity> register(@Body RegisterRequestEntity registerRequestEntity);

    @POST("PassEncrypt")
    Call<BaseResEntity> passwordEncrypt(@Body PassEncryptReqEntity passEncryptReqEntity);

    @POST
    Call<BaseResEntity> loginWeb(@Url String url, @Body LoginWebReqEntity loginWebReqEntity);

    @POST("GetTestCookie")
    Call<String> getTestCookie();

    @POST("SendMessage")
    Call<BaseResEntity> sendMessage(@Body SendMessageRequestEntity sendMessageRequestEntity);

    /**
     * Calls with no specific parameters take the plain BaseRequestEntity as their body.
     */
    @POST("GetQiNiuToken")
    Call<BaseResEntity> getQiniuToken(@Body BaseRequestEntity baseRequestEntity);

    @POST("UserLogin")
    Call<TokenResEntity> login(@Body LoginReqEntity loginReqEntity);

    @POST("UpdateMemberLogo")
    Call<BaseResEntity> updateUserInfo(@Body UpdateUserInfoReqEntity updateUserInfoReqEntity);

    @POST("GetShoppingCartsList")
    Call<ShoppingCartResEntity> shoppingCartList(@Body ShoppingCartReqEntity shoppingCartReqEntity);

    @POST("GetDefaultUserShippingAddressByUserId")
    Call<DefaultAddressResEntity> getDefaultAddress(@Body DefaultAddressReqEntity defaultAddressReqEntity);

    @POST("SubOrderPage")
    Call<SubmitOrderInfoResEntity> getOrderSubmitInfo(@Body SubmitOrderInfoReqEntity submitOrderInfoReqEntity);

    @POST("SubOrder")
    Call<SubmitOrderResEntity> orderSubmit(@Body SubmitOrderReqEntity submitOrderReqEntity);

    @POST("PayByBalance")
    Call<BaseResEntity> payByBalance(@Body PayByAvailableMoneyReqEntity payByAvailableMoneyReqEntity);

    @POST("GetUserWallet")
    Call<UserWalletResEntity> getUserWallet(@Body BaseRequestEntity baseRequestEntity);

    @POST("GetCouponRecord")
    Call<CouponResEntity> getCoupon(@Body CouponReqEntity couponReqEntity);

    @POST("CancelShoppingCarts")
    Call<BaseResEntity> deleteShoppingGoods(@Body DeleteShoppingCartReqEntity deleteShoppingCartReqEntity);

    /**
     * WaitPayFragment calls this for the pending-payment list, with paging turned off so the whole
     * list comes back at once.
     */
    @POST("GetWaitForPayOrderByUserId")
    Call<OrderListResEntity> getOrderList(@Body OrderListReqEntity orderListReqEntity);

    /**
     * The fragment reads Balance from this response and keeps it to pass on to the pay-method
     * screen.
     */
    @POST("GetPersonMoney")
    Call<PersonAssetsResEntity> getPersonAssets(@Body BaseRequestEntity baseRequestEntity);

    @POST("DepositMoeny")
    Call<BaseResEntity> getAvailableMoney(@Body GetAvailableMoneyReqEntity getAvailableMoneyReqEntity);

    @POST("DepositMoneySendMsg")
    Call<BaseResEntity> getAvailableMoneyVerifyCode(@Body GetAvailableMoneyVerifyCodeReqEntity getAvailableMoneyVerifyCodeReqEntity);

    @POST("FindPassowordSendMsg")
    Call<BaseResEntity> findPasswordVerifyCode(@Body FindPasswordVerifyCodeReqEntity findPasswordVerifyCodeReqEntity);

    @POST("FindUserPassword")
    Call<BaseResEntity> findPassword(@Body FindPasswordReqEntity findPasswordReq);

    /**
     * OrderNumber in the body is filled from the order's Id by the cancel button in
     * WaitPayFragment.
     */
    @POST("CancelOrder")
    Call<BaseResEntity> cancelOrder(@Body OrderCancelRequestEntity orderCancelRequestEntity);

    @POST("GetOrderCount")
    Call<GetOrderCountResEntity> getOrderCount(@Body BaseRequestEntity baseRequestEntity);

    @POST("ReceivePushLogList")
    Call<MessageResEntity> getMessage(@Body MessageReqEntity messageReqEntity);

    @POST("UpdateUserPassword")
    Call<BaseResEntity> updatePassword(@Body UpdatePasswordReqEntity updatePasswordReqEntity);
}
