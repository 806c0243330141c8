/*
 * Binds the order list screen's views for ButterKnife: bind finds the tab strip and pager by id,
 * casts them into the target's fields, and sends clicks on the title bar's left button to the
 * target's onClick; unbind clears the two view fields.
 */
package wxj.aibaomarket.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class OrderListActivity$$ViewBinder<T extends wxj.aibaomarket.activity.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_order_list, "field 'tlOrderList'");
    target.tlOrderList = finder.castView(view, R.id.tl_order_list, "field 'tlOrderList'");
    view = finder.findRequiredView(source, R.id.vp_order, "field 'vpOrder'");
    target.vpOrder = finder.castView(view, R.id.vp_order, "field 'vpOrder'");
    view = finder.findRequiredView(source, R.id.btn_left_include_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here; the click listener set in bind stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.tlOrderList = null;
    target.vpOrder = null;
  }
}
