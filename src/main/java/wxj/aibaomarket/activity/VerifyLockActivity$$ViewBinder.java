/*
 * Connects the gesture-lock check screen's lock view and hint text to a VerifyLockActivity and
 * sends taps on the cancel button to its onClick, passing the tapped view. The button has no
 * field, so unbind clears only the two view fields.
 */
package wxj.aibaomarket.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.leo.gesturelibray.view.CustomLockView;

import wxj.aibaomarket.R;

public class VerifyLockActivity$$ViewBinder<T extends VerifyLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_lock, "field 'lvLock'");
    target.lvLock = finder.<CustomLockView>castView(view, R.id.lv_lock, "field 'lvLock'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvLock = null;
    target.tvHint = null;
  }
}
