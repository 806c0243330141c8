/*
 * Binds UpdateNameActivity's name input and save button by id, failing with the quoted name if
 * either view is missing, and wires the button to its no-argument onClick.
 */
package wxj.aibaomarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class UpdateNameActivity$$ViewBinder<T extends UpdateNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name_update, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name_update, "field 'etName'");
    view = finder.findRequiredView(source, R.id.btn_save_update_name, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save_update_name, "field 'btnSave'");
    // The tap is passed on without the view, matching the activity's onClick() signature.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etName = null;
    target.btnSave = null;
  }
}
