/*
 * Connects the views of a SecondsKillHolderView's item layout to its six package-private fields,
 * including the countdown timer view, and clears them again. bind finds each id inside source,
 * casts the view to the field's type and assigns it; unbind sets the same six fields to null.
 */
package wxj.aibaomarket.view;

import android.view.View;

import butterknife.ButterKnife;

import wxj.aibaomarket.R;

public class SecondsKillHolderView$$ViewBinder<T extends SecondsKillHolderView> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the item view that SecondsKillHolderView.createView inflates; a missing id makes
   * findRequiredView fail with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_seconds_kill_item, "field 'ivSecondsKillItem'");
    target.ivSecondsKillItem = finder.castView(view, R.id.iv_seconds_kill_item, "field 'ivSecondsKillItem'");
    view = finder.findRequiredView(source, R.id.tv_title_seconds_kill_item, "field 'tvTitleSecondsKillItem'");
    target.tvTitleSecondsKillItem = finder.castView(view, R.id.tv_title_seconds_kill_item, "field 'tvTitleSecondsKillItem'");
    view = finder.findRequiredView(source, R.id.tv_first_price_kill_item, "field 'tvFirstPriceKillItem'");
    target.tvFirstPriceKillItem = finder.castView(view, R.id.tv_first_price_kill_item, "field 'tvFirstPriceKillItem'");
    view = finder.findRequiredView(source, R.id.tv_market_price_kill_item, "field 'tvMarketPriceKillItem'");
    target.tvMarketPriceKillItem = finder.castView(view, R.id.tv_market_price_kill_item, "field 'tvMarketPriceKillItem'");
    view = finder.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown'");
    target.tvCountdown = finder.castView(view, R.id.tv_countdown, "field 'tvCountdown'");
    view = finder.findRequiredView(source, R.id.count_down_timer_view, "field 'mainDownTimerView'");
    target.mainDownTimerView = finder.castView(view, R.id.count_down_timer_view, "field 'mainDownTimerView'");
  }

  /**
   * After this, any call to UpdateUI dereferences a null mainDownTimerView.
   */
  @Override public void unbind(T target) {
    target.ivSecondsKillItem = null;
    target.tvTitleSecondsKillItem = null;
    target.tvFirstPriceKillItem = null;
    target.tvMarketPriceKillItem = null;
    target.tvCountdown = null;
    target.mainDownTimerView = null;
  }
}
