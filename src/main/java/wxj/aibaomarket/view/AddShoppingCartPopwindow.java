/*
 * Full-screen popup for choosing goods to add to the shopping cart. The constructor inflates the
 * layout, binds its views into the annotated fields, wires the close icon to dismiss the popup and
 * then sets content, size, focus, background and animation. Only the close icon gets a listener
 * here; the other views get no text or listeners in this class. backgroundAlpha changes a host
 * activity's window separately from the popup.
 */
package wxj.aibaomarket.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import wxj.aibaomarket.R;

public class AddShoppingCartPopwindow extends PopupWindow {
    @Bind(R.id.iv_goods_add_shopping_popwindow)
    ImageView       ivGoods;
    @Bind(R.id.tv_primary_introduce_shopping_popwindow)
    TextView        tvPrimaryIntroduce;
    @Bind(R.id.tv_price_add_shopping_card_popwindow)
    TextView        tvPrice;
    @Bind(R.id.tv_rest_shopping_card_popwindow)
    TextView        tvRest;
    @Bind(R.id.iv_close)
    ImageView       ivClose;
    @Bind(R.id.tv_subtract_shopping_card_popwindow)
    TextView        tvSubtract;
    @Bind(R.id.tv_count_shopping_card_popwindow)
    TextView        tvCount;
    @Bind(R.id.tv_add_shopping_card_popwindow)
    TextView        tvAdd;
    @Bind(R.id.btn_add_shopping_card_popwindow)
    Button          btnSure;
    View rootView;
    public AddShoppingCartPopwindow(Context context) {
        super(context);
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.add_shopping_card_popwindow, null);

        // Has to run before the click listener below, because ivClose stays null until binding
        // fills it.
        ButterKnife.bind(this, rootView);

        ivClose.setOnClickListener(new View.OnClickListener
                                           () {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Without a content view the popup shows nothing; with width and height both MATCH_PARENT
        // it covers the whole window it is shown over.
        this.setContentView(rootView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // Because the popup is full-screen, this background fills every area that the inflated
        // content leaves uncovered.
        ColorDrawable        dw     = new ColorDrawable(0x77484340);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.popwindow_anim);
    }

    /**
     * Sets the alpha of the given activity's whole window, for example 0.5f for half-transparent
     * and 1.0f for fully opaque. It does not touch the popup itself, and nothing in this class
     * restores the value when the popup is dismissed.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }
}
