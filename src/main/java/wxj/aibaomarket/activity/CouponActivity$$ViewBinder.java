/*
 * Butter Knife binder that finds the coupon ListView by id, stores it in the activity's lvCoupon
 * field on bind, and clears that field on unbind.
 */
package wxj.aibaomarket.activity;

import android.view.View;

import butterknife.ButterKnife;

import wxj.aibaomarket.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.lv_coupon, "field 'lvCoupon'");
        target.lvCoupon = finder.castView(view, R.id.lv_coupon, "field 'lvCoupon'");
    }

    public void unbind(T target) {
        target.lvCoupon = null;
    }
}
