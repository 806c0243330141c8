/*
 * Shows the order confirmation screen and submits the order. onCreate takes the product request
 * and goods subtotal from the Intent and fetches the order details. When that succeeds, the
 * response is kept in mSubmitOrderInfoResEntity and setView fills in the address, the product list
 * for each store, the freight and the total. The coupon row opens CouponActivity for a result
 * whose id and amount feed back into the total. The submit button sends address, coupon and
 * products, then opens SelectPayWayActivity with the new order number. The page needs the details
 * response first, because setView, the total and both clicks read it.
 */
package wxj.aibaomarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.SubmitOrderInfoReqEntity;
import wxj.aibaomarket.entity.request.SubmitOrderReqEntity;
import wxj.aibaomarket.entity.response.SubmitOrderInfoResEntity;
import wxj.aibaomarket.entity.response.SubmitOrderResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.view.ScrollListView;

/**
 * 确认订单：收货地址、商品、运费、优惠券和合计，提交后去选择支付方式
 */
public class OrderActivity extends BaseActivity {
    @Bind(R.id.tv_ship_to_order)
    TextView tvShipTo;
    @Bind(R.id.tv_phone_order)
    TextView tvPhone;
    @Bind(R.id.tv_address_order)
    TextView tvAddress;
    @Bind(R.id.ll_store_list_order)
    LinearLayout llStoreList;
    @Bind(R.id.tv_freight_order)
    TextView tvFreight;
    @Bind(R.id.tv_coupon_order)
    TextView tvCoupon;
    @Bind(R.id.tv_total_money_order)
    TextView tvTotalMoney;

    /**
     * Comes from the "submitOrderInfoReqEntity" extra; its Products list is sent to fetch the
     * details and again when the order is submitted.
     */
    private SubmitOrderInfoReqEntity mSubmitOrderInfoReqEntity;
    /**
     * Null until the details request succeeds; onClick returns early while it is null.
     */
    private SubmitOrderInfoResEntity mSubmitOrderInfoResEntity;
    /**
     * Goods subtotal from the "goodsTotalMoney" extra, 0 when absent; freight and coupon are
     * applied to it in updateTotalMoney.
     */
    private float mGoodsTotalMoney;
    /**
     * Stays 0 until a coupon is picked, and is submitted as CouponRecordId.
     */
    private int mCouponId;
    /**
     * Amount subtracted from the total, also 0 until onActivityResult receives a coupon.
     */
    private float mCouponMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        initTitleBar(R.id.tb_order, "确认订单", "返回", null);
        mSubmitOrderInfoReqEntity = (SubmitOrderInfoReqEntity) getIntent().getSerializableExtra("submitOrderInfoReqEntity");
        mGoodsTotalMoney = getIntent().getFloatExtra("goodsTotalMoney", 0);
        orderInfoRequest();
    }

    private void orderInfoRequest() {
        RequestApi.getOrderSubmitInfo(mSubmitOrderInfoReqEntity, new ResponseCallBack<SubmitOrderInfoResEntity>(mContext) {
            @Override
            public void onResponse(Call<SubmitOrderInfoResEntity> call, Response<SubmitOrderInfoResEntity> response) {
                super.onResponse(call, response);
                SubmitOrderInfoResEntity submitOrderInfoResEntity = response.body();
                // An empty or unsuccessful reply leaves the screen unfilled and the response field
                // null.
                if (submitOrderInfoResEntity != null && submitOrderInfoResEntity.IsSuccess) {
                    mSubmitOrderInfoResEntity = submitOrderInfoResEntity;
                    setView();
                }
            }
        });
    }

    private void setView() {
        SubmitOrderInfoResEntity.ShoppingAddressBean address = mSubmitOrderInfoResEntity.ShoppingAddress;
        if (address != null) {
            tvShipTo.setText(address.ShipTo);
            tvPhone.setText(address.Phone);
            tvAddress.setText(address.Address);
        }

        // Clearing first keeps a repeated setView from stacking duplicate store blocks.
        llStoreList.removeAllViews();
        // Each store gets its own inflated block with the shop name and a ScrollListView whose
        // adapter covers only that store's products.
        for (SubmitOrderInfoResEntity.StoreBean storeBean : mSubmitOrderInfoResEntity.Products) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_order, null);
            llStoreList.addView(view);
            ((TextView) view.findViewById(R.id.tv_store_name_order_item)).setText(storeBean.ShopName);
            ScrollListView scrollListView = (ScrollListView) view.findViewById(R.id.lv_goods_store_order_item);
            scrollListView.setAdapter(new CommonAdapter<SubmitOrderInfoResEntity.StoreBean.ProductBean>(mContext,
                    R.layout.item_goods_order_list, storeBean.Product) {
                @Override
                public void convert(ViewHolder holder, SubmitOrderInfoResEntity.StoreBean.ProductBean productBean) {
                    // The type line joins color, size and version with no separator, e.g. "Red",
                    // "XL", "64G" gives "RedXL64G".
                    holder.setText(R.id.tv_goods_name_order_item, productBean.ProductName)
                            .setText(R.id.tv_type_order_item, productBean.Color + productBean.Size + productBean.Version)
                            .setText(R.id.tv_real_price_order_item, "￥" + productBean.SalePrice)
                            .setText(R.id.tv_count_order_item, "x" + productBean.Quantity);
                    // Glide loads the product picture and shows the shopping-cart placeholder
                    // image if loading fails.
                    Glide.with(mContext)
                            .load(productBean.ShowPic)
                            .error(R.mipmap.item_goods_shopping_cart_temp)
                            .into((ImageView) holder.getView(R.id.iv_goods_order_item));
                }
            });
        }

        tvFreight.setText("￥" + mSubmitOrderInfoResEntity.Freight);
        updateTotalMoney();
    }

    /**
     * The total is the subtotal plus freight minus the coupon, e.g. 100 + 10 − 20 gives 90.0,
     * shown as "合计：￥90.0". The value is returned so the pay screen receives the same amount the
     * page displays.
     */
    private float updateTotalMoney() {
        float totalMoney = mGoodsTotalMoney + mSubmitOrderInfoResEntity.Freight - mCouponMoney;
        tvTotalMoney.setText("合计：￥" + totalMoney);
        return totalMoney;
    }

    private void submitOrderRequest() {
        SubmitOrderReqEntity submitOrderReqEntity = new SubmitOrderReqEntity();
        // Without an address, ShippingAddressId stays null rather than 0.
        if (mSubmitOrderInfoResEntity.ShoppingAddress != null) {
            submitOrderReqEntity.ShippingAddressId = mSubmitOrderInfoResEntity.ShoppingAddress.Id;
        }
        submitOrderReqEntity.CouponRecordId = mCouponId;
        // Reuses the product list from the incoming request, not the one in the displayed
        // response.
        submitOrderReqEntity.Products = mSubmitOrderInfoReqEntity.Products;
        RequestApi.orderSubmit(submitOrderReqEntity, new ResponseCallBack<SubmitOrderResEntity>(mContext) {
            @Override
            public void onResponse(Call<SubmitOrderResEntity> call, Response<SubmitOrderResEntity> response) {
                // A refused order (no address, stock) shows its message.
                CirCleLoadingDialogUtil.dismissCircleProgressDialog();
                SubmitOrderResEntity submitOrderResEntity = response.body();
                // An empty body ends here with no message, the dialog already dismissed.
                if (submitOrderResEntity == null) {
                    return;
                }
                if (!submitOrderResEntity.IsSuccess) {
                    Toast.makeText(mContext, submitOrderResEntity.Message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Balance may be null; the pay screen then gets 0 as the available money.
                Float balance = mSubmitOrderInfoResEntity.Balance;
                Intent intent = new Intent(mContext, SelectPayWayActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("orderNo", submitOrderResEntity.OrderId);
                // Recomputed here so that a coupon chosen after loading is included.
                intent.putExtra("totalMoney", updateTotalMoney());
                intent.putExtra("availableMoney", balance == null ? 0f : balance);
                startActivity(intent);
            }
        });
    }

    @Override
    @OnClick({R.id.rl_coupon_order, R.id.btn_submit_order})
    public void onClick(View v) {
        // The base class click handling runs first for every tap.
        super.onClick(v);
        // Both need the order page's data, so taps before it has loaded do nothing.
        if (mSubmitOrderInfoResEntity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_coupon_order:
                Intent intent = new Intent(mContext, CouponActivity.class);
                // Only the first store's ShopId is passed, with the goods subtotal before freight
                // as orderMoney.
                intent.putExtra("shopId", mSubmitOrderInfoResEntity.Products.get(0).ShopId);
                intent.putExtra("orderMoney", mGoodsTotalMoney);
                // onActivityResult does not check this request code, so any OK result carrying
                // data is treated as a coupon choice.
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_submit_order:
                submitOrderRequest();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data keeps the earlier coupon, if there was one.
        if (resultCode == RESULT_OK && data != null) {
            // Missing extras default to 0, which removes any discount.
            mCouponId = data.getIntExtra("couponId", 0);
            mCouponMoney = data.getFloatExtra("couponMoney", 0);
            // E.g. a coupon of 20 is shown as "-￥20.0".
            tvCoupon.setText("-￥" + mCouponMoney);
            updateTotalMoney();
        }
    }
}
