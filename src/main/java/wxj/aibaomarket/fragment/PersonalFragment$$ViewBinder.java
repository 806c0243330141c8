/*
 * Connects PersonalFragment's layout to its fields and its click handler. bind looks up each
 * required view in source by resource id and casts it into the matching field of target. For ids
 * tied to onClick it also attaches a DebouncingOnClickListener that passes the clicked view to
 * target.onClick. unbind nulls the same fields so the fragment stops holding its views. bind has
 * to run after the layout exists, which PersonalFragment does in onCreateView, and the matching
 * unbind happens in its onDestroyView.
 */
package wxj.aibaomarket.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

/**
 * The bound T extends PersonalFragment lets the binder fill fields of a subclass as well. It
 * writes the fields directly, so they must stay visible to this package.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not view, so
    // reassigning view later does not change what an earlier listener calls.
    View view;
    // findRequiredView fails with an error that includes this description when source has no view
    // with the id. A layout that lacks any of these ids therefore breaks binding instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.ibtn_qr, "field 'ibtnQr' and method 'onClick'");
    // castView converts the found view to the field's declared type. If the layout uses a
    // different widget class, the failure message names this field.
    target.ibtnQr = finder.castView(view, R.id.ibtn_qr, "field 'ibtnQr'");
    // Debouncing drops a further click that arrives before the previous one has been handled, so a
    // fast double tap runs onClick once. Every listener here calls the same onClick, which tells
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tapping the avatar reaches onClick, which opens the image picker to choose a new header.
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_name gets a field only, with no listener, because its id is not in the fragment's
    // @OnClick list.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The nickname text also acts as a button: onClick sends it to the name editing screen.
    view = finder.findRequiredView(source, R.id.tv_nike_name, "field 'tvNikeName' and method 'onClick'");
    target.tvNikeName = finder.castView(view, R.id.tv_nike_name, "field 'tvNikeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_person_info is likewise bound without a click listener.
    view = finder.findRequiredView(source, R.id.rl_person_info, "field 'rlPersonInfo'");
    target.rlPersonInfo = finder.castView(view, R.id.rl_person_info, "field 'rlPersonInfo'");
    view = finder.findRequiredView(source, R.id.rl_compass, "field 'rlCompass' and method 'onClick'");
    target.rlCompass = finder.castView(view, R.id.rl_compass, "field 'rlCompass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_distribution_sale, "field 'rlDistributionSale' and method 'onClick'");
    target.rlDistributionSale = finder.castView(view, R.id.rl_distribution_sale, "field 'rlDistributionSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_task, "field 'tvTask' and method 'onClick'");
    target.tvTask = finder.castView(view, R.id.tv_task, "field 'tvTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_spread, "field 'tvSpread' and method 'onClick'");
    target.tvSpread = finder.castView(view, R.id.tv_spread, "field 'tvSpread'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onClick'");
    target.llWallet = finder.castView(view, R.id.ll_wallet, "field 'llWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update_password, "field 'llUpdatePassword' and method 'onClick'");
    target.llUpdatePassword = finder.castView(view, R.id.ll_update_password, "field 'llUpdatePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bbin, "field 'llBbin' and method 'onClick'");
    target.llBbin = finder.castView(view, R.id.ll_bbin, "field 'llBbin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wait_pay, "field 'tvWaitPay' and method 'onClick'");
    target.tvWaitPay = finder.castView(view, R.id.tv_wait_pay, "field 'tvWaitPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wait_delivery, "field 'tvWaitDelivery' and method 'onClick'");
    target.tvWaitDelivery = finder.castView(view, R.id.tv_wait_delivery, "field 'tvWaitDelivery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wait_take, "field 'tvWaitTake' and method 'onClick'");
    target.tvWaitTake = finder.castView(view, R.id.tv_wait_take, "field 'tvWaitTake'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wait_comment, "field 'tvWaitComment' and method 'onClick'");
    target.tvWaitComment = finder.castView(view, R.id.tv_wait_comment, "field 'tvWaitComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid gets a field only. Its item clicks are wired separately, by an OnItemClickListener
    // in PersonalFragment.initView.
    view = finder.findRequiredView(source, R.id.gv_personal, "field 'gvPersonal'");
    target.gvPersonal = finder.castView(view, R.id.gv_personal, "field 'gvPersonal'");
    // The four order count badges are fields only. getOrderCount fills them and makes them visible
    // when its response arrives.
    view = finder.findRequiredView(source, R.id.tv_wait_pay_order_count, "field 'tvWaitPayOrderCount'");
    target.tvWaitPayOrderCount = finder.castView(view, R.id.tv_wait_pay_order_count, "field 'tvWaitPayOrderCount'");
    view = finder.findRequiredView(source, R.id.tv_wait_delivery_order_count, "field 'tvWaitDeliveryOrderCount'");
    target.tvWaitDeliveryOrderCount = finder.castView(view, R.id.tv_wait_delivery_order_count, "field 'tvWaitDeliveryOrderCount'");
    view = finder.findRequiredView(source, R.id.tv_wait_take_order_count, "field 'tvWaitTakeOrderCount'");
    target.tvWaitTakeOrderCount = finder.castView(view, R.id.tv_wait_take_order_count, "field 'tvWaitTakeOrderCount'");
    view = finder.findRequiredView(source, R.id.tv_wait_comment_order_count, "field 'tvWaitCommentOrderCount'");
    target.tvWaitCommentOrderCount = finder.castView(view, R.id.tv_wait_comment_order_count, "field 'tvWaitCommentOrderCount'");
    // ll_coupon, ll_bind_bank and btn_logout are bound for clicks only, with no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bind_bank, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the 22 fields assigned in bind, so the fragment holds no views once its view is
   * destroyed. The click listeners set in bind stay attached to the views themselves. Code that
   * runs later, such as a network callback, has to check a field for null before using it.
   */
  @Override
  public void unbind(T target) {
    target.ibtnQr = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvNikeName = null;
    target.rlPersonInfo = null;
    target.rlCompass = null;
    target.rlDistributionSale = null;
    target.tvTask = null;
    target.tvSpread = null;
    target.llWallet = null;
    target.llAddress = null;
    target.llUpdatePassword = null;
    target.llBbin = null;
    target.tvWaitPay = null;
    target.tvWaitDelivery = null;
    target.tvWaitTake = null;
    target.tvWaitComment = null;
    target.gvPersonal = null;
    target.tvWaitPayOrderCount = null;
    target.tvWaitDeliveryOrderCount = null;
    target.tvWaitTakeOrderCount = null;
    target.tvWaitCommentOrderCount = null;
  }
}
