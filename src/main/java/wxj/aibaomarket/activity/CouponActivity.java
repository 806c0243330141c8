/*
 * Lists the coupons usable for one order and returns the chosen one to the caller. The caller
 * passes "shopId" and "orderMoney" extras; initData sends them through RequestApi.getCoupon, and
 * the response is appended to the list the adapter shows. Tapping a row sets RESULT_OK with
 * "couponId" and "couponMoney" extras and closes the screen.
 */
package wxj.aibaomarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.CouponReqEntity;
import wxj.aibaomarket.entity.response.CouponResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;

public class CouponActivity extends BaseActivity {
    /**
     * Shared by the adapter and the click listener; a row's position indexes straight into this
     * list.
     */
    List<CouponResEntity.CouponRecordListBean> mCouponResEntityList = new ArrayList<>();
    @Bind(R.id.lv_coupon)
    ListView lvCoupon;
    CommonAdapter<CouponResEntity.CouponRecordListBean> mAdapter;
    private int mShopId;
    private float mOrderMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);

        // initView must run first so mAdapter exists before the request callback calls
        // notifyDataSetChanged on it.
        initView();
        initData();
    }

    private void initView() {
        initTitleBar(R.id.tb_coupon, "可用优惠券", "返回", null);

        mAdapter = new CommonAdapter<CouponResEntity.CouponRecordListBean>(mContext, R.layout.item_coupon, mCouponResEntityList) {
            @Override
            public void convert(ViewHolder holder, CouponResEntity.CouponRecordListBean couponRecordListBean) {

                // Each row shows the coupon name, the price prefixed with "￥", and the start and
                // end times joined by "至".
                holder.setText(R.id.tv_name_coupon_item, couponRecordListBean.CouponName).
                        setText(R.id.tv_money_coupon_item, "￥" + couponRecordListBean.Price).
                        setText(R.id.tv_time_coupon_item, couponRecordListBean.StartTime + "至" + couponRecordListBean.EndTime);
            }
        };

        lvCoupon.setAdapter(mAdapter);

        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The caller reads these two extras in its onActivityResult when resultCode is
                // RESULT_OK.
                intent.putExtra("couponId", mCouponResEntityList.get(position).CouponRecordId);
                intent.putExtra("couponMoney", mCouponResEntityList.get(position).Price);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to shopId -1 and orderMoney 0, which are sent in the request
        // unchanged.
        mShopId = intent.getIntExtra("shopId", -1);
        mOrderMoney = intent.getFloatExtra("orderMoney", 0);

        couponRequest();
    }

    private void couponRequest() {
        CouponReqEntity couponReqEntity = new CouponReqEntity();
        couponReqEntity.ShopId = mShopId;
        couponReqEntity.OrderAmount = mOrderMoney;
        couponReqEntity.Status = 0;

        RequestApi.getCoupon(couponReqEntity, new ResponseCallBack<CouponResEntity>(mContext) {
            @Override
            public void onResponse(Call<CouponResEntity> call, Response<CouponResEntity> response) {
                super.onResponse(call, response);
                CouponResEntity couponResEntity = response.body();
                // A null body leaves the list unchanged; otherwise records are appended rather
                // than replacing what is already shown.
                if (couponResEntity != null) {
                    mCouponResEntityList.addAll(couponResEntity.CouponRecordList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
