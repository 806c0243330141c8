/*
 * Wires GetAvailableMoneyActivity's layout into its fields and click handler. bind looks up each
 * view by id, casts it into the matching field, and routes both clickable views to target.onClick;
 * unbind nulls the three fields.
 */
package wxj.aibaomarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class GetAvailableMoneyActivity$$ViewBinder<T extends GetAvailableMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.et_money_get_available_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money_get_available_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.et_verify_code_get_available_money, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code_get_available_money, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_verify_code_get_available_money, "field 'tvVerifyCode' and method 'onClick'");
    target.tvVerifyCode = finder.castView(view, R.id.tv_verify_code_get_available_money, "field 'tvVerifyCode'");
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_available_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.etMoney = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;
  }
}
