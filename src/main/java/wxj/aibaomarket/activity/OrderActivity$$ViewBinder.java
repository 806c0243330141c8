/*
 * Connects OrderActivity's seven view fields and two click targets to the inflated layout when
 * ButterKnife.bind(this) runs in onCreate. Each lookup goes through findRequiredView, which fails
 * with an error naming the quoted field or method when the id is not found. Layout ids and these
 * strings must therefore match the activity's @Bind and @OnClick annotations. unbind only clears
 * the fields; the click listeners stay on the views.
 */
package wxj.aibaomarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView casts each found view to the field's declared type, so changing a widget type in the
   * activity needs a matching view in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ship_to_order, "field 'tvShipTo'");
    target.tvShipTo = finder.castView(view, R.id.tv_ship_to_order, "field 'tvShipTo'");
    view = finder.findRequiredView(source, R.id.tv_phone_order, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone_order, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address_order, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address_order, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_store_list_order, "field 'llStoreList'");
    target.llStoreList = finder.castView(view, R.id.ll_store_list_order, "field 'llStoreList'");
    view = finder.findRequiredView(source, R.id.tv_freight_order, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight_order, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_coupon_order, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon_order, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_total_money_order, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money_order, "field 'tvTotalMoney'");
    // The coupon row and the submit button both call the same onClick(View), which tells them
    // apart by id; the debouncing listener drops repeat taps that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.rl_coupon_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvShipTo = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.llStoreList = null;
    target.tvFreight = null;
    target.tvCoupon = null;
    target.tvTotalMoney = null;
  }
}
