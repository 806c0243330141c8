/*
 * Binds LoginActivity's two input fields, login button and register label, routing taps on the
 * last two to target.onClick; unbind nulls all four fields.
 */
package wxj.aibaomarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_user_name_login, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name_login, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_password_login, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password_login, "field 'etPassword'");
    // The same view both fills btnLogin and gets the click listener, as the description string
    // says.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register_login, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register_login, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etUserName = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvRegister = null;
  }
}
