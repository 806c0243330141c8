/*
 * Butter Knife binder that finds the WebView by id, stores it in the activity's wvDistributionHall
 * field on bind, and clears that field on unbind.
 */
package wxj.aibaomarket.activity;

import android.view.View;

import butterknife.ButterKnife;

import wxj.aibaomarket.R;

public class DistributionHallActivity$$ViewBinder<T extends DistributionHallActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.wv_distribution_hall, "field 'wvDistributionHall'");
        target.wvDistributionHall = finder.castView(view, R.id.wv_distribution_hall, "field 'wvDistributionHall'");
    }

    public void unbind(T target) {
        target.wvDistributionHall = null;
    }
}
