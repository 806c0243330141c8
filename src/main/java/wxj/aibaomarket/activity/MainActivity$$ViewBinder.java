/*
 * Binds MainActivity's four tab labels to their fields and routes taps on all of them to one
 * onClick. A single shared listener serves the four views, and MainActivity tells them apart by
 * comparing the tapped view with its tab array.
 */
package wxj.aibaomarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One listener object for all four tabs means they share one handler and one debounce.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.tv_find_main, "field 'tvFind' and method 'onClick'");
    target.tvFind = finder.castView(view, R.id.tv_find_main, "field 'tvFind'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_message_main, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = finder.castView(view, R.id.tv_message_main, "field 'tvMessage'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_shopping_cart_main, "field 'tvShoppingCart' and method 'onClick'");
    target.tvShoppingCart = finder.castView(view, R.id.tv_shopping_cart_main, "field 'tvShoppingCart'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_personal_main, "field 'tvPersonal' and method 'onClick'");
    target.tvPersonal = finder.castView(view, R.id.tv_personal_main, "field 'tvPersonal'");
    view.setOnClickListener(listener);
  }

  /**
   * MainActivity's mTabs array keeps its own references to these views after the fields are
   * nulled.
   */
  @Override public void unbind(T target) {
    target.tvFind = null;
    target.tvMessage = null;
    target.tvShoppingCart = null;
    target.tvPersonal = null;
  }
}
