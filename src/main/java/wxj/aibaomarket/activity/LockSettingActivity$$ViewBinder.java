/*
 * Looks up the pattern view and hint text in LockSettingActivity's layout and stores them in its
 * fields; no click handlers are attached, because input arrives through the view's own listener.
 */
package wxj.aibaomarket.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.leo.gesturelibray.view.CustomLockView;

import wxj.aibaomarket.R;

public class LockSettingActivity$$ViewBinder<T extends LockSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_lock_setting, "field 'lvLock'");
    target.lvLock = finder.<CustomLockView>castView(view, R.id.lv_lock_setting, "field 'lvLock'");
    view = finder.findRequiredView(source, R.id.tv_hint_lock_setting, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint_lock_setting, "field 'tvHint'");
  }

  @Override public void unbind(T target) {
    target.lvLock = null;
    target.tvHint = null;
  }
}
