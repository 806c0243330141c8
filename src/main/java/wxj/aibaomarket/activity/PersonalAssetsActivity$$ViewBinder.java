/*
 * Connects the personal assets screen's layout to its fields for ButterKnife. bind finds each
 * required view by id and casts it into the matching field. For the back, recharge and withdraw
 * buttons it also installs a debouncing click listener that forwards to the single onClick, which
 * tells the buttons apart by view id. unbind nulls all six fields but leaves the listeners on the
 * views.
 */
package wxj.aibaomarket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class PersonalAssetsActivity$$ViewBinder<T extends wxj.aibaomarket.activity.PersonalAssetsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails, and its description string names the
    // field and method that needed the view.
    view = finder.findRequiredView(source, R.id.btn_left_include_title, "field 'btnLeftIncludeTitle' and method 'onClick'");
    target.btnLeftIncludeTitle = finder.castView(view, R.id.btn_left_include_title, "field 'btnLeftIncludeTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_get, "field 'tvTotalGet'");
    target.tvTotalGet = finder.castView(view, R.id.tv_total_get, "field 'tvTotalGet'");
    view = finder.findRequiredView(source, R.id.tv_available_money, "field 'tvAvailableMoney'");
    target.tvAvailableMoney = finder.castView(view, R.id.tv_available_money, "field 'tvAvailableMoney'");
    view = finder.findRequiredView(source, R.id.tv_cash_deposit, "field 'tvCashDeposit'");
    target.tvCashDeposit = finder.castView(view, R.id.tv_cash_deposit, "field 'tvCashDeposit'");
    // The one view variable is reused for each lookup, so each listener is attached right after
    // its own find and before view is overwritten.
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_available, "field 'btnGetAvailable' and method 'onClick'");
    target.btnGetAvailable = finder.castView(view, R.id.btn_get_available, "field 'btnGetAvailable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnLeftIncludeTitle = null;
    target.tvTotalGet = null;
    target.tvAvailableMoney = null;
    target.tvCashDeposit = null;
    target.btnRecharge = null;
    target.btnGetAvailable = null;
  }
}
