/*
 * Connects the views of an AddShoppingCartPopwindow's inflated layout to its package-private
 * fields, and later clears them. bind looks up each view by id inside source, casts it to the
 * field's type and assigns it; unbind sets the same nine fields to null. Every field assigned in
 * bind has a matching null in unbind, so adding a bound field needs a line in both methods.
 */
package wxj.aibaomarket.view;

import android.view.View;

import butterknife.ButterKnife;

import wxj.aibaomarket.R;

public class AddShoppingCartPopwindow$$ViewBinder<T extends AddShoppingCartPopwindow> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the view searched for the ids; AddShoppingCartPopwindow passes its inflated
   * rootView. findRequiredView fails with the quoted field description if an id is absent, so a
   * layout lacking any of these ids breaks construction of the popup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_goods_add_shopping_popwindow, "field 'ivGoods'");
    target.ivGoods = finder.castView(view, R.id.iv_goods_add_shopping_popwindow, "field 'ivGoods'");
    view = finder.findRequiredView(source, R.id.tv_primary_introduce_shopping_popwindow, "field 'tvPrimaryIntroduce'");
    target.tvPrimaryIntroduce = finder.castView(view, R.id.tv_primary_introduce_shopping_popwindow, "field 'tvPrimaryIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_price_add_shopping_card_popwindow, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price_add_shopping_card_popwindow, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_rest_shopping_card_popwindow, "field 'tvRest'");
    target.tvRest = finder.castView(view, R.id.tv_rest_shopping_card_popwindow, "field 'tvRest'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.tv_subtract_shopping_card_popwindow, "field 'tvSubtract'");
    target.tvSubtract = finder.castView(view, R.id.tv_subtract_shopping_card_popwindow, "field 'tvSubtract'");
    view = finder.findRequiredView(source, R.id.tv_count_shopping_card_popwindow, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count_shopping_card_popwindow, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_add_shopping_card_popwindow, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add_shopping_card_popwindow, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.btn_add_shopping_card_popwindow, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_add_shopping_card_popwindow, "field 'btnSure'");
  }

  /**
   * Drops the view references so the target no longer holds the layout; any later use of these
   * fields throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivGoods = null;
    target.tvPrimaryIntroduce = null;
    target.tvPrice = null;
    target.tvRest = null;
    target.ivClose = null;
    target.tvSubtract = null;
    target.tvCount = null;
    target.tvAdd = null;
    target.btnSure = null;
  }
}
