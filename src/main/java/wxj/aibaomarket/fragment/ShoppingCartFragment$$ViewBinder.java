/*
 * Binds the cart fragment's four views by id and sends clicks on the list container, the clear
 * button and the pay button to the fragment's single onClick, which tells them apart by view id.
 * bind must run before the fragment reads these fields, and unbind nulls them again so that later
 * callbacks can tell the view is gone.
 */
package wxj.aibaomarket.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class ShoppingCartFragment$$ViewBinder<T extends wxj.aibaomarket.fragment.ShoppingCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so a
    // field is never left null after bind.
    view = finder.findRequiredView(source, R.id.ll_shopping_cart_list, "field 'llShoppingCartList' and method 'onClick'");
    target.llShoppingCartList = finder.castView(view, R.id.ll_shopping_cart_list, "field 'llShoppingCartList'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goods_total_money_shopping_cart, "field 'tvGoodsTotalMoney'");
    target.tvGoodsTotalMoney = finder.castView(view, R.id.tv_goods_total_money_shopping_cart, "field 'tvGoodsTotalMoney'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fragment's network callbacks test these nulled fields to learn that the view has been
    // destroyed.
    target.llShoppingCartList = null;
    target.tvGoodsTotalMoney = null;
    target.btnClear = null;
    target.btnPay = null;
  }
}
