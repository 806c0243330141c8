/*
 * Connects a RegisterActivity's fields to its layout views and sends their clicks back to it. bind
 * looks up each view by id and stores it in the matching field. For the back arrow, phone clear
 * icon, code link, register button and agreement text, it also installs a listener that forwards
 * the click to target.onClick, where the view id picks the action. unbind clears the same nine
 * fields so the activity no longer holds the views.
 */
package wxj.aibaomarket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without any of these ids makes binding fail
   * with the quoted field description instead of leaving a field null. The one local view is
   * reused for each id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_register, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back_register, "field 'ivBack'");
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone_register, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone_register, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_user_name_register, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name_register, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.iv_tv_delete_register, "field 'ivTvDelete' and method 'onClick'");
    target.ivTvDelete = finder.castView(view, R.id.iv_tv_delete_register, "field 'ivTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password_register, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password_register, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_verify_code_register, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code_register, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_verify_code_register, "field 'tvVerifyCode' and method 'onClick'");
    target.tvVerifyCode = finder.castView(view, R.id.tv_verify_code_register, "field 'tvVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement_register, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement_register, "field 'tvAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.etPhone = null;
    target.etUserName = null;
    target.ivTvDelete = null;
    target.etPassword = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;
    target.btnRegister = null;
    target.tvAgreement = null;
  }
}
