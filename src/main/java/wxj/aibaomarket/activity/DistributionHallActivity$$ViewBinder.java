package wxj.aibaomarket.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import wxj.aibaomarket.R;

public class DistributionHallActivity$$ViewBinder<T extends DistributionHallActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.wv_distribution_hall, "field 'wvDistributionHall'");
        target.wvDistributionHall = (WebView) finder.castView(view, R.id.wv_distribution_hall, "field 'wvDistributionHall'");
    }

    public void unbind(T target) {
        target.wvDistributionHall = null;
    }
}
