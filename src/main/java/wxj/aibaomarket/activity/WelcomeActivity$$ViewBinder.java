/*
 * Attaches the welcome screen's guide pager and dot row to a WelcomeActivity; neither view gets a
 * listener here, and unbind clears both fields.
 */
package wxj.aibaomarket.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import wxj.aibaomarket.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout missing either id fails here with the given description instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.vp_welcome, "field 'vpWelcome'");
    target.vpWelcome = finder.<ViewPager>castView(view, R.id.vp_welcome, "field 'vpWelcome'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'llDot'");
    target.llDot = finder.<LinearLayout>castView(view, R.id.ll_dot, "field 'llDot'");
  }

  @Override public void unbind(T target) {
    target.vpWelcome = null;
    target.llDot = null;
  }
}
