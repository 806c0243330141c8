package wxj.aibaomarket.fragment;

import android.view.View;

import butterknife.ButterKnife;

import wxj.aibaomarket.R;

/**
 * ButterKnife falls back to the superclass binder, so this one serves all three order-status fragments.
 */
public class OrderStatusFragment$$ViewBinder<T extends OrderStatusFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds only llStoreList; a layout without ll_store_list throws here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_store_list, "field 'llStoreList'");
    target.llStoreList = finder.castView(view, R.id.ll_store_list, "field 'llStoreList'");
  }

  /**
   * Runs from onDestroyView, so responses that arrive later find llStoreList null.
   */
  @Override public void unbind(T target) {
    target.llStoreList = null;
  }
}
