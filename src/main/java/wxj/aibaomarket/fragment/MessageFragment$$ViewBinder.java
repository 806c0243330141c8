/*
 * Assigns MessageFragment's pull-to-refresh frame and message list from the inflated view on bind,
 * and nulls both on unbind. MessageFragment's response callback treats a null
 * ptrClassicFrameLayout as a sign that the view is gone, which relies on unbind clearing it.
 */
package wxj.aibaomarket.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

import wxj.aibaomarket.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Throws with the quoted description if the layout lacks the id, so a layout mismatch fails
    // when the view is bound.
    view = finder.findRequiredView(source, R.id.pcfl_message_fragment, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, R.id.pcfl_message_fragment, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'");
    target.lvMessage = finder.castView(view, R.id.lv_message, "field 'lvMessage'");
  }

  @Override public void unbind(T target) {
    target.ptrClassicFrameLayout = null;
    target.lvMessage = null;
  }
}
