/*
 * Wires the password-change screen's three input fields and its submit button into an
 * UpdatePasswordActivity instance. bind looks up each view by id in the source, casts it into the
 * matching field and routes button clicks to the activity's onClick, while unbind clears the same
 * four fields.
 */
package wxj.aibaomarket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_password_update, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.et_old_password_update, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.et_password_update, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password_update, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_password_again_update, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.et_password_again_update, "field 'etPasswordAgain'");
    // findRequiredView fails with this description in its message when the layout lacks the id, so
    // a renamed layout id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.btn_update_password, "field 'btnUpdatePassword' and method 'onClick'");
    target.btnUpdatePassword = finder.castView(view, R.id.btn_update_password, "field 'btnUpdatePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etOldPassword = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.btnUpdatePassword = null;
  }
}
