/*
 * Binds the distribution screen's web view for ButterKnife: bind finds it by id and stores it in
 * the target's field, and fails if the layout lacks it; unbind clears that field.
 */
package wxj.aibaomarket.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import wxj.aibaomarket.R;

public class PersonalDistributionActivity$$ViewBinder<T extends wxj.aibaomarket.activity.PersonalDistributionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_personal_distribution, "field 'wvPersonalDistribution'");
    target.wvPersonalDistribution = finder.castView(view, R.id.wv_personal_distribution, "field 'wvPersonalDistribution'");
  }

  @Override
  public void unbind(T target) {
    target.wvPersonalDistribution = null;
  }
}
