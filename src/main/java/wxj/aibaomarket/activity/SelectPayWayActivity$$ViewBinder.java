/*
 * Connects a SelectPayWayActivity's four fields to its layout views. The Alipay, WeChat and
 * balance rows get listeners that forward clicks to target.onClick, while the balance label is
 * only stored. unbind clears the four fields.
 */
package wxj.aibaomarket.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class SelectPayWayActivity$$ViewBinder<T extends SelectPayWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // all four views must exist even when a row is later hidden.
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onClick'");
    target.rlAlipay = finder.castView(view, R.id.rl_alipay, "field 'rlAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'rlWx' and method 'onClick'");
    target.rlWx = finder.castView(view, R.id.rl_wx, "field 'rlWx'");
    // The WeChat row forwards to onClick like the others; what follows depends on which ids
    // onClick matches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_available_money, "field 'rlAvailableMoney' and method 'onClick'");
    target.rlAvailableMoney = finder.castView(view, R.id.rl_available_money, "field 'rlAvailableMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_available_money, "field 'tvAvailableMoney'");
    target.tvAvailableMoney = finder.castView(view, R.id.tv_available_money, "field 'tvAvailableMoney'");
  }

  @Override public void unbind(T target) {
    target.rlAlipay = null;
    target.rlWx = null;
    target.rlAvailableMoney = null;
    target.tvAvailableMoney = null;
  }
}
