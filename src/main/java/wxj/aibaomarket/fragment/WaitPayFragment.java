/*
 * Shows the user's orders that are waiting for payment, and lets the user pay or cancel each one.
 * onCreateView inflates the layout, binds llStoreList and creates the preferences helper, and each
 * onResume then sends two independent requests: the order list and the account balance. A
 * successful order-list response rebuilds llStoreList with one inflated row per order, each
 * holding its own product list adapter. The pay button opens SelectPayWayActivity with the order
 * id, the total and the balance last stored in mAvailableMoney. The cancel button posts a cancel
 * request and, on success, fetches the list again, which replaces the rows.
 */
package wxj.aibaomarket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.activity.SelectPayWayActivity;
import wxj.aibaomarket.entity.request.BaseRequestEntity;
import wxj.aibaomarket.entity.request.OrderCancelRequestEntity;
import wxj.aibaomarket.entity.request.OrderListReqEntity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.entity.response.OrderListResEntity;
import wxj.aibaomarket.entity.response.PersonAssetsResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.utils.PreferencesUtil;
import wxj.aibaomarket.view.ScrollListView;

public class WaitPayFragment extends Fragment {

    /**
     * Set by ButterKnife in onCreateView and reset to null in onDestroyView; the order callback
     * checks for null so a response arriving after the view is gone does not touch it.
     */
    @Bind(R.id.ll_store_list)
    LinearLayout llStoreList;

    /**
     * Reassigned once per order inside setView; each row's list view keeps its own adapter, so
     * after the loop this field refers only to the last order's adapter.
     */
    private CommonAdapter<OrderListResEntity.OrderListBean.ProductListBean> mGoodsAdapter;

    /**
     * Created in onCreateView, which the fragment lifecycle runs before onResume, so the request
     * methods can read it.
     */
    PreferencesUtil mPreferencesUtil;

    /**
     * Stays 0 until the first successful balance response; a failed or empty response keeps the
     * previous value.
     */
    private float mAvailableMoney;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wait_pay, container, false);
        ButterKnife.bind(this, rootView);
        mPreferencesUtil = new PreferencesUtil(getActivity());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running the requests here rather than once in onCreateView refreshes the list and
        // balance every time the fragment becomes visible again, including on return from the
        // payment screen.
        initData();
    }

    private void initData() {
        // The two requests are not chained, so their responses can arrive in either order; the pay
        // click reads the balance only when pressed.
        orderListRequest();
        personalAssetsRequest();
    }

    //待付款订单列表
    private void orderListRequest() {
        OrderListReqEntity orderListReqEntity = new OrderListReqEntity();
        orderListReqEntity.APPToken = "YOUR_APP_TOKEN";
        // Identity fields come from stored preferences under the keys userName, loginToken and
        // userId.
        orderListReqEntity.LoginCheckName = mPreferencesUtil.getString("userName");
        orderListReqEntity.LoginCheckToken = mPreferencesUtil.getString("loginToken");
        orderListReqEntity.UserId = mPreferencesUtil.getInt("userId");
        // With paging off, the whole order list arrives in a single response, and setView renders
        // all of it.
        orderListReqEntity.IsPaging = false;
        orderListReqEntity.OrderStatus = 1;
        RequestApi.getOrderList(orderListReqEntity, new ResponseCallBack<OrderListResEntity>(getActivity()) {
            @Override
            public void onResponse(Call<OrderListResEntity> call, Response<OrderListResEntity> response) {
                super.onResponse(call, response);
                OrderListResEntity orderListResEntity = response.body();
                // no body, or a view already gone, leaves the rows as they are
                if (orderListResEntity != null && orderListResEntity.IsSuccess && llStoreList != null) {
                    setView(orderListResEntity);
                }
            }
        });
    }

    private void setView(OrderListResEntity orderListResEntity) {
        // Clearing first makes each refresh replace the rows instead of appending a second copy;
        // an empty OrderList leaves no rows, while OrderList itself is read without a null check.
        llStoreList.removeAllViews();
        for (int i = 0; i < orderListResEntity.OrderList.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list, null);
            llStoreList.addView(view);

            TextView tvStoreName = (TextView) view.findViewById(R.id.tv_store_name_order_list_item);
            TextView tvCount = (TextView) view.findViewById(R.id.tv_count_order_list_item);
            TextView tvTotalMoney = (TextView) view.findViewById(R.id.tv_total_money_order_list_item);
            TextView tvStatus = (TextView) view.findViewById(R.id.tv_status_order_list_item);
            Button btnPay = (Button) view.findViewById(R.id.btn_pay_order_list_item);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel_order_list_item);

            // Declared final so this row's two click listeners capture this order rather than the
            // loop's last one.
            final OrderListResEntity.OrderListBean orderListBean = orderListResEntity.OrderList.get(i);
            tvStoreName.setText(orderListBean.ShopName);
            tvCount.setText("共" + orderListBean.ProductCount + "件商品");
            tvTotalMoney.setText("￥" + orderListBean.OrderTotalAmount);

            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SelectPayWayActivity.class);
                    intent.putExtra("orderNo", orderListBean.Id);
                    intent.putExtra("totalMoney", orderListBean.OrderTotalAmount);
                    // Read when the button is clicked, not when the row is built, so a balance
                    // that arrives after setView is still passed on.
                    intent.putExtra("availableMoney", mAvailableMoney);
                    intent.putExtra("type", "1");
                    // onActivityResult below only delegates to super, so the list is refreshed by
                    // onResume on return, not by the result.
                    startActivityForResult(intent, 0);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels by this row's order Id; a successful cancel triggers
                    // orderListRequest, which rebuilds every row.
                    cancelOrderRequest(orderListBean.Id);
                }
            });

            //商品
            mGoodsAdapter = new CommonAdapter<OrderListResEntity.OrderListBean.ProductListBean>(getActivity(),
                    R.layout.item_goods_order_list, orderListResEntity.OrderList.get(i).ProductList) {
                @Override
                public void convert(ViewHolder holder, OrderListResEntity.OrderListBean.ProductListBean productListBean) {
                    holder.setText(R.id.tv_goods_name_order_item, productListBean.ProductName)
                            .setText(R.id.tv_type_order_item, productListBean.Color + productListBean.Size + productListBean.Version)
                            .setText(R.id.tv_real_price_order_item, "￥" + productListBean.Price)
                            .setText(R.id.tv_count_order_item, "x" + productListBean.Count);
                    // Glide loads the product image into the row's image view, and shows the local
                    // placeholder image if loading fails.
                    Glide.with(getActivity())
                            .load(productListBean.Image)
                            .error(R.mipmap.item_goods_shopping_cart_temp)
                            .into((ImageView) holder.getView(R.id.iv_goods_order_item));
                }
            };
            ScrollListView scrollListView = (ScrollListView) view.findViewById(R.id.lv_goods_order_list);
            scrollListView.setAdapter(mGoodsAdapter);
        }
    }

    private void cancelOrderRequest(String orderNumber) {
        OrderCancelRequestEntity orderCancelRequestEntity = new OrderCancelRequestEntity();
        orderCancelRequestEntity.OrderNumber = orderNumber;
        RequestApi.cancelOrder(orderCancelRequestEntity, new ResponseCallBack<BaseResEntity>(getActivity()) {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                // A missing body and IsSuccess false both lead to the same failure toast.
                CirCleLoadingDialogUtil.dismissCircleProgressDialog();
                BaseResEntity baseResEntity = response.body();
                if (baseResEntity == null || !baseResEntity.IsSuccess) {
                    Toast.makeText(mContext,"取消订单失败",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext,"订单取消成功",Toast.LENGTH_SHORT).show();
                    // Fetching again removes the cancelled order, because setView clears and
                    // rebuilds the list.
                    orderListRequest();
                }
            }
        });
    }

    //普通账户资产信息
    private void personalAssetsRequest() {
        // Sends a freshly constructed BaseRequestEntity with no fields set here, unlike the order
        // list request, which fills its identity fields.
        RequestApi.getPersonAssets(new BaseRequestEntity(), new ResponseCallBack<PersonAssetsResEntity>(getActivity()) {
            @Override
            public void onResponse(Call<PersonAssetsResEntity> call, Response<PersonAssetsResEntity> response) {
                CirCleLoadingDialogUtil.dismissCircleProgressDialog();
                PersonAssetsResEntity personAssetsResEntity = response.body();
                if (personAssetsResEntity != null && personAssetsResEntity.IsSuccess) {
                    // Cast to float, the type this fragment stores and passes as the
                    // availableMoney extra.
                    mAvailableMoney = (float) personAssetsResEntity.Balance;
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to super; the refresh after payment comes from onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets llStoreList to null, which makes later order responses skip setView.
        ButterKnife.unbind(this);
    }
}
