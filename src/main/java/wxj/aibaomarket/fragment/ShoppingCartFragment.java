/*
 * Shows the user's shopping cart grouped by shop and lets the user check goods, change quantities,
 * delete one item or clear the whole cart, then go on to checkout. The cart is loaded from the
 * server once the activity is created and again whenever the fragment is shown. One cart model,
 * mShoppingCartResEntity, is the shared state: each check or quantity change alters it in place,
 * then setView rebuilds every shop row from it and setGoodsTotalMoneyAndCount recounts the totals.
 * Checks are kept to one shop, because a tap is refused while goods of another shop are checked.
 * Checkout takes the checked goods of the first shop that has one and passes them, with the total,
 * to OrderActivity.
 */
package wxj.aibaomarket.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.activity.OrderActivity;
import wxj.aibaomarket.entity.request.DeleteShoppingCartReqEntity;
import wxj.aibaomarket.entity.request.ShoppingCartReqEntity;
import wxj.aibaomarket.entity.request.SubmitOrderInfoReqEntity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.entity.response.ShoppingCartResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.ConfirmDialogUtil;
import wxj.aibaomarket.utils.PreferencesUtil;
import wxj.aibaomarket.view.ConfirmOrCancelDialog;
import wxj.aibaomarket.view.ScrollListView;

public class ShoppingCartFragment extends Fragment {
    @Bind(R.id.ll_shopping_cart_list)
    LinearLayout llShoppingCartList;
    @Bind(R.id.tv_goods_total_money_shopping_cart)
    TextView tvGoodsTotalMoney;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.btn_pay)
    Button btnPay;


    /**
     * Created in onCreateView. Both request builders read the login name, token and user id from
     * it, so neither may run before the view exists.
     */
    PreferencesUtil mPreferencesUtil;
    private ShoppingCartResEntity mShoppingCartResEntity;
    /**
     * Sum of Quantity times SalePrice over the checked goods, as last counted by
     * setGoodsTotalMoneyAndCount. It is handed to the order screen as it stands.
     */
    private float mGoodsTotalMoney;
    /**
     * Each pass of setView's loop overwrites this, so after a rebuild it holds the adapter of the
     * last non-empty shop.
     */
    private CommonAdapter<ShoppingCartResEntity.CartListBean.CartInfoListBean> mGoodsAdapter;
    private SubmitOrderInfoReqEntity submitOrderInfoReqEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        final View rootView = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        // Fills the four @Bind fields and wires the @OnClick ids before anything reads them.
        ButterKnife.bind(this, rootView);
        mPreferencesUtil = new PreferencesUtil(getActivity());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onCreateView, so mPreferencesUtil and the bound views
        // already exist.
        getShoppingCartList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment is shown again. This replaces the local model, along
        // with any check marks and quantities that were changed only on the device.
        if (!hidden) {
            getShoppingCartList();
        }
    }

    /**
     * 获取购物车列表
     */
    public void getShoppingCartList() {
        ShoppingCartReqEntity shoppingCartReqEntity = new ShoppingCartReqEntity();
        shoppingCartReqEntity.APPToken = "YOUR_APP_TOKEN";
        shoppingCartReqEntity.LoginCheckName = mPreferencesUtil.getString("userName");
        shoppingCartReqEntity.LoginCheckToken = mPreferencesUtil.getString("loginToken");
        shoppingCartReqEntity.UserId = mPreferencesUtil.getInt("userId");
        // Asks for page 1 with a page size of 10, and nothing here fetches later pages.
        shoppingCartReqEntity.IsPaging = true;
        shoppingCartReqEntity.PageIndex = 1;
        shoppingCartReqEntity.PageSize = 10;
        RequestApi.shoppingCartList(shoppingCartReqEntity, new ResponseCallBack<ShoppingCartResEntity>(getActivity()) {
            @Override
            public void onResponse(Call<ShoppingCartResEntity> call, Response<ShoppingCartResEntity> response) {
                super.onResponse(call, response);
                // An answer with no body, or one that comes after the view is gone, keeps the cart
                // as it is.
                if (response.body() == null || llShoppingCartList == null) {
                    return;
                }
                // Replaces the whole cart model, so check marks set locally are kept only if the
                // server returns them, and the totals are counted again from it.
                mShoppingCartResEntity = response.body();
                setView(mShoppingCartResEntity);
                setGoodsTotalMoneyAndCount();
            }
        });
    }

    /**
     * 删除商品
     *
     * @param isClear 是否是清空购物车
     * @param shopCartId
     * @param goodsList
     * @param position
     * @param listView
     */
    public void deleteShoppingGoods(final boolean isClear, Integer shopCartId, final List<ShoppingCartResEntity.CartListBean.CartInfoListBean> goodsList, final int position, final View listView) {
        // The clear button calls this with isClear true and with null for the id, the list and the
        // view. Those arguments are only read in the single-item branch.
        DeleteShoppingCartReqEntity deleteShoppingCartReqEntity = new DeleteShoppingCartReqEntity();
        deleteShoppingCartReqEntity.APPToken = "YOUR_APP_TOKEN";
        deleteShoppingCartReqEntity.LoginCheckName = mPreferencesUtil.getString("userName");
        deleteShoppingCartReqEntity.LoginCheckToken = mPreferencesUtil.getString("loginToken");
        deleteShoppingCartReqEntity.UserId = mPreferencesUtil.getInt("userId");
        // Null when clearing the cart, otherwise the ShopCartId of the long-pressed item.
        deleteShoppingCartReqEntity.ShopCartId = shopCartId;
        RequestApi.deleteShoppingGoods(deleteShoppingCartReqEntity, new ResponseCallBack<BaseResEntity>(getActivity
                ()) {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                super.onResponse(call, response);
                if (response.body() == null || llShoppingCartList == null) {
                    return;
                }
                // The toast shows the server message whether the delete succeeded or not.
                Toast.makeText(mContext, response.body().Message, Toast.LENGTH_SHORT).show();
                // Local state changes only after the server reports success, so a failed delete
                // leaves the rows as they were.
                if (response.body().IsSuccess) {
                    if (isClear) {
                        // A null CartList marks a cleared cart. The pay handler tests for it
                        // before looping; a cart cleared before it loaded has no model yet.
                        if (mShoppingCartResEntity != null) {
                            mShoppingCartResEntity.CartList = null;
                        }
                        llShoppingCartList.removeAllViews();
                        // Resets the totals text by hand because setGoodsTotalMoneyAndCount leaves
                        // the labels alone when the cart never loaded.
                        tvGoodsTotalMoney.setText(String.format("合计：%s", 0));
                        btnPay.setText(String.format("去结算(%d)", 0));

                    } else {
                        // goodsList is the shop's own CartInfoList inside the model, so this
                        // removal also updates mShoppingCartResEntity. For example, deleting
                        // position 1 of three goods leaves two. If the last item goes, the shop's
                        // list is empty and setView skips that shop.
                        goodsList.remove(position);
                        mGoodsAdapter.notifyDataSetChanged();
                        llShoppingCartList.removeAllViews();
                        setView(mShoppingCartResEntity);
                        // The deleted item may have been checked, so the total and the count are
                        // recounted.
                        setGoodsTotalMoneyAndCount();
                    }
                }
            }
        });
    }

    /**
     * 刷新购物车列表视图
     *
     * @param shoppingCartResEntity
     */
    private void setView(final ShoppingCartResEntity shoppingCartResEntity) {
        // Clears the old rows first, so each call redraws the whole cart from the model. The click
        // handlers rely on this when they call setView again.
        llShoppingCartList.removeAllViews();
        // Null after the cart is cleared, in which case no rows are drawn.
        final List<ShoppingCartResEntity.CartListBean> storeList = shoppingCartResEntity.CartList;
        if (storeList != null) {
            for (int i = 0; i < storeList.size(); i++) {
                final ShoppingCartResEntity.CartListBean storeEntity;
                // A shop with no goods gets no row, for example once its last item has been
                // deleted.
                if (storeList.get(i).CartInfoList.size() == 0) {
                    continue;
                }
                //布局列表
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart, null);
                llShoppingCartList.addView(view);
                //商铺名称
                TextView tvStoreName = (TextView) view.findViewById(R.id.tv_store_name);
                ImageView ivStoreChecked = (ImageView) view.findViewById(R.id.iv_store_checked);
                // Kept final so that the listeners below act on this shop's entry in the model.
                storeEntity = storeList.get(i);
                tvStoreName.setText(storeEntity.ShopName);
                if (storeEntity.isStoreChecked) {
                    ivStoreChecked.setImageResource(R.mipmap.ic_checked);
                } else {
                    ivStoreChecked.setImageResource(R.mipmap.ic_unchecked);
                }
                //选中或取消整个店铺
                ivStoreChecked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks for a checked item in any other shop. Example: shop 1 has a
                        // checked item and the user taps shop 2's box; the scan finds the item, so
                        // shop 2 is left unchanged and a toast is shown.
                        boolean isHasStoreSelected = false;
                        for (int j = 0; j < mShoppingCartResEntity.CartList.size(); j++) {
                            for (int j2 = 0; j2 < mShoppingCartResEntity.CartList.get(j).CartInfoList.size(); j2++) {
                                if (mShoppingCartResEntity.CartList.get(j).CartInfoList.get(j2).isGoodsChecked &&
                                        mShoppingCartResEntity.CartList.get(j).ShopId != storeEntity.ShopId) {
                                    isHasStoreSelected = true;
                                    break;
                                }
                            }
                            if (isHasStoreSelected) {
                                break;
                            }
                        }
                        if (!isHasStoreSelected) {
                            // Toggles the shop flag and copies it to every item of the shop.
                            // Checking a shop checks all its goods, and unchecking it clears them
                            // all.
                            storeEntity.isStoreChecked = !storeEntity.isStoreChecked;
                            for (int j = 0; j < storeEntity.CartInfoList.size(); j++) {
                                storeEntity.CartInfoList.get(j).isGoodsChecked = storeEntity.isStoreChecked;
                            }
                            // Check icons are drawn only while rows are built, so the whole list
                            // is rebuilt to show the new state.
                            llShoppingCartList.removeAllViews();
                            setView(mShoppingCartResEntity);
                            setGoodsTotalMoneyAndCount();
                        }else {
                            Toast.makeText(getActivity(), "对不起，暂不支持跨店购买", Toast.LENGTH_SHORT ).show();
                        }
                    }
                });

                // The model's own list, shared by the adapter, the check logic and the long-press
                // delete.
                final List<ShoppingCartResEntity.CartListBean.CartInfoListBean> goodsList = storeList.get(i).CartInfoList;
                // A new adapter is made for each shop. convert fills one goods row and attaches
                // its listeners.
                mGoodsAdapter = new CommonAdapter<ShoppingCartResEntity.CartListBean.CartInfoListBean>(getActivity(),
                        R.layout.item_goods_shopping_cart, goodsList) {
                    @Override
                    public void convert(ViewHolder holder, final ShoppingCartResEntity.CartListBean.CartInfoListBean
                            cartInfoListBean) {
                        final ImageView ivGoodsChecked = holder.getView(R.id.iv_checked_goods_shopping_cart_item);
                        final ImageView ivGoods = holder.getView(R.id.iv_goods_shopping_cart_item);
                        final TextView tvCount = holder.getView(R.id.tv_count_goods_shopping_cart_item);
                        // The type text joins Color, Size and Version with no separator between
                        // them.
                        holder.setText(R.id.tv_name_goods_shopping_cart_item, cartInfoListBean.ProductName)
                                .setText(R.id.tv_type_goods_shopping_cart_item, cartInfoListBean.Color +
                                        cartInfoListBean.Size + cartInfoListBean.Version)
                                .setText(R.id.tv_real_price_goods_shopping_cart_item, "￥" + cartInfoListBean
                                        .SalePrice)
                                .setText(R.id.tv_count_goods_shopping_cart_item, String.valueOf(cartInfoListBean
                                        .Quantity));
                        // Glide is tied to this fragment's lifecycle, and it shows the placeholder
                        // image when the picture fails to load.
                        Glide.with(ShoppingCartFragment.this).load(cartInfoListBean
                                .ShowPic).error(R.mipmap.item_goods_shopping_cart_temp).into(ivGoods);

                        if (cartInfoListBean.isGoodsChecked) {
                            ivGoodsChecked.setImageResource(R.mipmap.ic_checked);
                        } else {
                            ivGoodsChecked.setImageResource(R.mipmap.ic_unchecked);
                        }
                        //增加数量
                        holder.setOnClickListener(R.id.tv_add_goods_shopping_cart_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the count from the label, which convert set from Quantity,
                                // and stores the new value back into the model without rebuilding
                                // the rows.
                                int count = Integer.valueOf(tvCount.getText().toString());
                                // Stock is the upper limit. With Stock 3 and a count of 3 the tap
                                // only shows a toast and the count stays at 3.
                                if (count >= cartInfoListBean.Stock) {
                                    Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_SHORT).show();
                                } else {
                                    count++;
                                    cartInfoListBean.Quantity = count;
                                    tvCount.setText(String.format("%d", count));
                                }
                                // Only checked goods count toward the total, so there is nothing
                                // to recount for an unchecked one.
                                if (cartInfoListBean.isGoodsChecked) {
                                    setGoodsTotalMoneyAndCount();
                                }
                            }
                        });
                        //减少数量
                        holder.setOnClickListener(R.id.tv_subtract_goods_shopping_cart_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int count = Integer.valueOf(tvCount.getText().toString());
                                // The lower limit is 1. Removing an item is done by long press,
                                // not by counting down to zero.
                                if (count <= 1) {
                                    Toast.makeText(getActivity(), "购买数量不可以小于1哦", Toast.LENGTH_SHORT).show();
                                } else {
                                    count--;
                                    cartInfoListBean.Quantity = count;
                                    tvCount.setText(String.format("%d", count));
                                }
                                if (cartInfoListBean.isGoodsChecked) {
                                    setGoodsTotalMoneyAndCount();
                                }
                            }
                        });
                        //单选购物车商品
                        holder.setOnClickListener(R.id.iv_checked_goods_shopping_cart_item, new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //判断是否跨店购买
                                boolean isHasStoreSelected = false;
                                // This is the same one-shop scan as for the shop box. While all
                                // checks sit in this shop, unchecking one of its goods is not
                                // blocked, because only checks in other shops make the scan
                                // refuse.
                                for (int j = 0; j < mShoppingCartResEntity.CartList.size(); j++) {
                                    for (int j2 = 0; j2 < mShoppingCartResEntity.CartList.get(j).CartInfoList.size
                                            (); j2++) {
                                        if (mShoppingCartResEntity.CartList.get(j).CartInfoList.get(j2).isGoodsChecked &&
                                                mShoppingCartResEntity.CartList.get(j).ShopId != storeEntity.ShopId) {
                                            isHasStoreSelected = true;
                                            break;
                                        }
                                    }
                                    if (isHasStoreSelected) {
                                        break;
                                    }
                                }
                                if (!isHasStoreSelected) {
                                    cartInfoListBean.isGoodsChecked = !cartInfoListBean.isGoodsChecked;
                                    // The shop box follows its goods. Example: two of three goods
                                    // are checked and the third is checked now, so the shop
                                    // becomes checked; unchecking any one of them clears it again.
                                    boolean isStoreChecked = true;
                                    for (int j = 0; j < goodsList.size(); j++) {
                                        if (!goodsList.get(j).isGoodsChecked) {
                                            isStoreChecked = false;
                                            break;
                                        }
                                    }
                                    storeEntity.isStoreChecked = isStoreChecked;
                                    llShoppingCartList.removeAllViews();
                                    setView(mShoppingCartResEntity);
                                    //重新计算总的金额和选择商品的数量
                                    setGoodsTotalMoneyAndCount();
                                } else {
                                    Toast.makeText(getActivity(), "对不起，暂不支持跨店购买", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
                    }
                };
                ScrollListView scrollListView = (ScrollListView) view.findViewById(R.id
                        .lv_goods_shopping_cart_item);
                scrollListView.setAdapter(mGoodsAdapter);
                // A long press opens a confirm dialog, and the item is deleted only when the user
                // confirms.
                scrollListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                        ConfirmDialogUtil.showDefaultConfirmDialog(getActivity(),
                                "删除物品", "确定删除该物品吗？")
                                .setConfirmOrCancelDialogClickListener(new ConfirmOrCancelDialog
                                        .ConfirmOrCancelDialogClickListener() {
                                    @Override
                                    public void sureClick() {
                                        // The item is looked up again when the user confirms,
                                        // using the row position from the long press.
                                        deleteShoppingGoods(false, goodsList.get(position).ShopCartId,
                                                goodsList, position, parent);
                                    }

                                    @Override
                                    public void cancelClick() {

                                    }
                                });
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 计算已选商品的总的金额
     */
    public void setGoodsTotalMoneyAndCount() {
        // Starts again from zero on every call. Example: two checked goods, 2 × 9.5 and 1 × 3,
        // give 22.0 and a count of 2.
        mGoodsTotalMoney = 0;
        int count = 0;
        if (mShoppingCartResEntity != null) {
            List<ShoppingCartResEntity.CartListBean> storeList = mShoppingCartResEntity.CartList;
            // A cleared cart, or a failed answer, has no CartList.
            for (int i = 0; storeList != null && i < storeList.size(); i++) {
                List<ShoppingCartResEntity.CartListBean.CartInfoListBean> goodsList = storeList.get(i).CartInfoList;
                for (int j = 0; j < goodsList.size(); j++) {
                    if (goodsList.get(j).isGoodsChecked) {
                        ShoppingCartResEntity.CartListBean.CartInfoListBean goodsEntity = goodsList.get(j);
                        mGoodsTotalMoney += goodsEntity.Quantity * goodsEntity.SalePrice;
                        // Counts checked goods lines, not units: a checked line with Quantity 5
                        // adds 1.
                        count++;
                    }
                }
            }
            // The float total is formatted with %s, so 22 shows as "合计：22.0".
            tvGoodsTotalMoney.setText(String.format("合计：%s", mGoodsTotalMoney));
            btnPay.setText(String.format("去结算(%d)", count));
        }
    }

    /**
     * There is no case for the list container's id, so a click on it does nothing.
     */
    @OnClick({R.id.ll_shopping_cart_list, R.id.btn_clear, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                // Sends the clear request straight away, with no confirm dialog and no item
                // arguments.
                deleteShoppingGoods(true, null, null, 0, null);
                break;
            case R.id.btn_pay:
                // Finds the first shop that holds a checked item. Because checks are kept to one
                // shop, that is the only shop with checked goods.
                ShoppingCartResEntity.CartListBean cartListBean = null;
                // There is no list before the cart has loaded, and none once it has been cleared.
                List<ShoppingCartResEntity.CartListBean> storeList = mShoppingCartResEntity == null ? null : mShoppingCartResEntity.CartList;
                for (int i = 0; storeList != null && i < storeList.size(); i++) {
                    for (int j = 0; j < storeList.get(i).CartInfoList.size(); j++) {
                        if (storeList.get(i).CartInfoList.get(j).isGoodsChecked) {
                            cartListBean = mShoppingCartResEntity.CartList.get(i);
                            break;
                        }
                    }
                    if (cartListBean != null) {
                        break;
                    }
                }
                // Nothing is checked, so the user stays on the cart and sees a prompt.
                if (cartListBean == null) {
                    Toast.makeText(getActivity(), "请先选择商品", Toast.LENGTH_SHORT).show();
                    break;
                }
                SubmitOrderInfoReqEntity submitOrderInfoReqEntity = new SubmitOrderInfoReqEntity();
                // Only the checked goods of that shop become order lines, each with its ProductId,
                // Quantity and SkuId.
                for (int j = 0; j < cartListBean.CartInfoList.size(); j++) {
                    ShoppingCartResEntity.CartListBean.CartInfoListBean cartInfoListBean = cartListBean.CartInfoList.get
                            (j);
                    if (cartInfoListBean.isGoodsChecked) {
                        SubmitOrderInfoReqEntity.ProductsBean productsBean = new SubmitOrderInfoReqEntity.ProductsBean();
                        productsBean.ProductId = cartInfoListBean.ProductId;
                        productsBean.Quantity = cartInfoListBean.Quantity;
                        productsBean.SkuId = cartInfoListBean.SkuId;
                        submitOrderInfoReqEntity.Products.add(productsBean);
                    }
                }
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                // Passing the entity as an extra requires it to be Serializable or Parcelable.
                intent.putExtra("submitOrderInfoReqEntity", submitOrderInfoReqEntity);
                // The total is not recounted here. It is the value from the last recount, which
                // ran after each check or quantity change on a checked item.
                intent.putExtra("goodsTotalMoney", mGoodsTotalMoney);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks for requests still in flight check for that.
        ButterKnife.unbind(this);
    }
}
