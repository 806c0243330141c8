package wxj.aibaomarket.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wxj.aibaomarket.R;

/**
 * Binds every annotated field of AddShoppingCartPopwindow to its view in the inflated layout.
 */
public class AddShoppingCartPopwindow$$ViewBinder<T extends AddShoppingCartPopwindow> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required: a missing id or a view of the wrong type throws with the quoted field
   * name, so the layout must contain all nine ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_goods_add_shopping_popwindow, "field 'ivGoods'");
    target.ivGoods = (ImageView) finder.castView(view, R.id.iv_goods_add_shopping_popwindow, "field 'ivGoods'");
    view = (View) finder.findRequiredView(source, R.id.tv_primary_introduce_shopping_popwindow, "field 'tvPrimaryIntroduce'");
    target.tvPrimaryIntroduce = (TextView) finder.castView(view, R.id.tv_primary_introduce_shopping_popwindow, "field 'tvPrimaryIntroduce'");
    view = (View) finder.findRequiredView(source, R.id.tv_price_add_shopping_card_popwindow, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price_add_shopping_card_popwindow, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_rest_shopping_card_popwindow, "field 'tvRest'");
    target.tvRest = (TextView) finder.castView(view, R.id.tv_rest_shopping_card_popwindow, "field 'tvRest'");
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = (View) finder.findRequiredView(source, R.id.tv_subtract_shopping_card_popwindow, "field 'tvSubtract'");
    target.tvSubtract = (TextView) finder.castView(view, R.id.tv_subtract_shopping_card_popwindow, "field 'tvSubtract'");
    view = (View) finder.findRequiredView(source, R.id.tv_count_shopping_card_popwindow, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tv_count_shopping_card_popwindow, "field 'tvCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_shopping_card_popwindow, "field 'tvAdd'");
    target.tvAdd = (TextView) finder.castView(view, R.id.tv_add_shopping_card_popwindow, "field 'tvAdd'");
    view = (View) finder.findRequiredView(source, R.id.btn_add_shopping_card_popwindow, "field 'btnSure'");
    target.btnSure = (Button) finder.castView(view, R.id.btn_add_shopping_card_popwindow, "field 'btnSure'");
  }

  /**
   * Clears every bound view reference so the target no longer holds the view tree after unbinding.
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
