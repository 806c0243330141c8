/*
 * Shows the orders in one status as a column of store blocks, each with its products. Subclasses
 * fix the status code and label through the constructor. onResume asks the server for the full
 * unpaged list each time, and a successful reply rebuilds llStoreList from scratch. The view field
 * is bound in onCreateView and cleared in onDestroyView, and the reply handler checks it, so a
 * reply that arrives after the view is gone is dropped.
 */
package wxj.aibaomarket.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.OrderListReqEntity;
import wxj.aibaomarket.entity.response.OrderListResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.view.ScrollListView;

/**
 * 某一状态的订单列表（待发货、待收货、待评价），行与待付款相同，但没有付款和取消
 */
public abstract class OrderStatusFragment extends Fragment {
    @Bind(R.id.ll_store_list)
    LinearLayout llStoreList;

    /**
     * Sent as OrderStatus in the list request; fixed for each subclass.
     */
    private final int mOrderStatus;
    /**
     * Shown as the status text on every row.
     */
    private final String mStatusText;

    /**
     * Protected so only subclasses choose a status; each subclass supplies the public no-argument
     * constructor the framework needs to recreate a fragment.
     */
    protected OrderStatusFragment(int orderStatus, String statusText) {
        mOrderStatus = orderStatus;
        mStatusText = statusText;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_status, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means that returning from another screen shows current
        // orders.
        orderListRequest();
    }

    private void orderListRequest() {
        OrderListReqEntity orderListReqEntity = new OrderListReqEntity();
        // With paging off, PageIndex and PageSize are left at 0.
        orderListReqEntity.IsPaging = false;
        orderListReqEntity.OrderStatus = mOrderStatus;
        RequestApi.getOrderList(orderListReqEntity, new ResponseCallBack<OrderListResEntity>(getActivity()) {
            @Override
            public void onResponse(Call<OrderListResEntity> call, Response<OrderListResEntity> response) {
                super.onResponse(call, response);
                OrderListResEntity orderListResEntity = response.body();
                // llStoreList is null once onDestroyView has unbound it.
                if (orderListResEntity != null && orderListResEntity.IsSuccess && llStoreList != null) {
                    setView(orderListResEntity);
                }
            }
        });
    }

    private void setView(OrderListResEntity orderListResEntity) {
        // Removing the old rows first keeps a refresh from appending duplicates.
        llStoreList.removeAllViews();
        for (OrderListResEntity.OrderListBean orderListBean : orderListResEntity.OrderList) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list, null);
            llStoreList.addView(view);

            ((TextView) view.findViewById(R.id.tv_store_name_order_list_item)).setText(orderListBean.ShopName);
            ((TextView) view.findViewById(R.id.tv_count_order_list_item)).setText("共" + orderListBean.ProductCount + "件商品");
            ((TextView) view.findViewById(R.id.tv_total_money_order_list_item)).setText("￥" + orderListBean.OrderTotalAmount);
            ((TextView) view.findViewById(R.id.tv_status_order_list_item)).setText(mStatusText);
            // The pay and cancel buttons exist in the shared row layout but are hidden for these
            // states.
            view.findViewById(R.id.btn_pay_order_list_item).setVisibility(View.GONE);
            view.findViewById(R.id.btn_cancel_order_list_item).setVisibility(View.GONE);

            //商品
            ScrollListView scrollListView = (ScrollListView) view.findViewById(R.id.lv_goods_order_list);
            scrollListView.setAdapter(new CommonAdapter<OrderListResEntity.OrderListBean.ProductListBean>(getActivity(),
                    R.layout.item_goods_order_list, orderListBean.ProductList) {
                @Override
                public void convert(ViewHolder holder, OrderListResEntity.OrderListBean.ProductListBean productListBean) {
                    // Color, size and version are joined without separators, as on the order
                    // screen.
                    holder.setText(R.id.tv_goods_name_order_item, productListBean.ProductName)
                            .setText(R.id.tv_type_order_item, productListBean.Color + productListBean.Size + productListBean.Version)
                            .setText(R.id.tv_real_price_order_item, "￥" + productListBean.Price)
                            .setText(R.id.tv_count_order_item, "x" + productListBean.Count);
                    // A failed image load falls back to the shopping-cart placeholder.
                    Glide.with(getActivity())
                            .load(productListBean.Image)
                            .error(R.mipmap.item_goods_shopping_cart_temp)
                            .into((ImageView) holder.getView(R.id.iv_goods_order_item));
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears llStoreList so that late replies see null and skip setView.
        ButterKnife.unbind(this);
    }
}
