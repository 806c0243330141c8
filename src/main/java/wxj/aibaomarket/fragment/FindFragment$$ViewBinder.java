/*
 * Connects FindFragment's views to its fields. bind finds each view by id in the source, casts it
 * into the matching field, and routes clicks on the scan and spread text views to target.onClick.
 * unbind clears all four fields. ButterKnife.bind in onCreateView runs bind, and
 * ButterKnife.unbind in onDestroyView runs unbind.
 */
package wxj.aibaomarket.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is missing from the layout, so
    // a wrong id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.tv_scan_find_fragment, "field 'tvScan' and method 'onClick'");
    target.tvScan = finder.castView(view, R.id.tv_scan_find_fragment, "field 'tvScan'");
    // ButterKnife's debouncing listener ignores a click that repeats before the previous one has
    // been handled, then passes the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_spread_find_fragment, "field 'tvSpread' and method 'onClick'");
    target.tvSpread = finder.castView(view, R.id.tv_spread_find_fragment, "field 'tvSpread'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_advertisement_find_fragment, "field 'ivAdvertisement'");
    target.ivAdvertisement = finder.castView(view, R.id.iv_advertisement_find_fragment, "field 'ivAdvertisement'");
    view = finder.findRequiredView(source, R.id.gv_find_fragment, "field 'gvFind'");
    target.gvFind = finder.castView(view, R.id.gv_find_fragment, "field 'gvFind'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the fragment drop its old views once its view is destroyed.
    target.tvScan = null;
    target.tvSpread = null;
    target.ivAdvertisement = null;
    target.gvFind = null;
  }
}
