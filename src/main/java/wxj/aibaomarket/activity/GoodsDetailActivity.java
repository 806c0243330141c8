/*
 * Shows the goods detail layout under a title bar and opens an add-to-cart popup at the bottom of
 * the window when the add button is tapped.
 */
package wxj.aibaomarket.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import wxj.aibaomarket.R;
import wxj.aibaomarket.view.AddShoppingCartPopwindow;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);

        initTitleBar(R.id.tb_goods_detail, "商品详情", "返回", null);
    }

    @Override
    @OnClick(R.id.btn_add_shopping_cart_goods_detail)
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_add_shopping_cart_goods_detail) {
            // A new popup is built on every tap; v only supplies the window to attach to, and
            // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge.
            new AddShoppingCartPopwindow(mContext).showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }
}
