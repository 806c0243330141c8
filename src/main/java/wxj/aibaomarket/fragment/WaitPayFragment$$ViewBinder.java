/*
 * Looks up the required store-list view and assigns it to the fragment's llStoreList field; unbind
 * clears that field so the fragment keeps no reference to a destroyed view.
 */
package wxj.aibaomarket.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import wxj.aibaomarket.R;

public class WaitPayFragment$$ViewBinder<T extends WaitPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.ll_store_list, "field 'llStoreList'");
    target.llStoreList = finder.castView(view, R.id.ll_store_list, "field 'llStoreList'");
  }

  @Override public void unbind(T target) {
    target.llStoreList = null;
  }
}
