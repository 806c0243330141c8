/*
 * Binds the wallet screen's back button, balance texts, wallet image and the two tappable rows
 * into a WalletActivity. Each view is found by id and cast to its field's type; the back button
 * and both rows also get a debounced listener that forwards the clicked view to the activity's
 * single onClick, which tells them apart by id. unbind clears all seven fields.
 */
package wxj.aibaomarket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view variable is reused, so each setOnClickListener must come right after its own
    // lookup; moving it below the next findRequiredView would attach the listener to the wrong
    // view.
    view = finder.findRequiredView(source, R.id.btn_left_include_title, "field 'btnLeftIncludeTitle' and method 'onClick'");
    target.btnLeftIncludeTitle = finder.<Button>castView(view, R.id.btn_left_include_title, "field 'btnLeftIncludeTitle'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one is
    // handled, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.<TextView>castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_personal_assets, "field 'tvPersonalAssets'");
    target.tvPersonalAssets = finder.<TextView>castView(view, R.id.tv_personal_assets, "field 'tvPersonalAssets'");
    view = finder.findRequiredView(source, R.id.rl_personal_assets, "field 'rlPersonalAssets' and method 'onClick'");
    target.rlPersonalAssets = finder.<RelativeLayout>castView(view, R.id.rl_personal_assets, "field 'rlPersonalAssets'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_aibao_bond, "field 'tvAibaoBond'");
    target.tvAibaoBond = finder.<TextView>castView(view, R.id.tv_aibao_bond, "field 'tvAibaoBond'");
    view = finder.findRequiredView(source, R.id.iv_wallet, "field 'ivWallet'");
    target.ivWallet = finder.<ImageView>castView(view, R.id.iv_wallet, "field 'ivWallet'");
    view = finder.findRequiredView(source, R.id.rl_aibao_bond, "field 'rlAibaoBond' and method 'onClick'");
    target.rlAibaoBond = finder.<RelativeLayout>castView(view, R.id.rl_aibao_bond, "field 'rlAibaoBond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnLeftIncludeTitle = null;
    target.tvTotalMoney = null;
    target.tvPersonalAssets = null;
    target.rlPersonalAssets = null;
    target.tvAibaoBond = null;
    target.ivWallet = null;
    target.rlAibaoBond = null;
  }
}
