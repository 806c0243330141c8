/*
 * Category screen that shows a list of fixed category names next to a grid of sample goods.
 * onCreate inflates the layout, binds views, fills both lists in initData, then builds adapters
 * over those same lists in initView. Tapping a grid cell opens GoodsDetailActivity, and the title
 * bar's back button finishes the screen.
 */
package wxj.aibaomarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import wxj.aibaomarket.R;
import wxj.aibaomarket.utils.DensityUtil;

public class AiBaoKindActivity extends BaseActivity {
    @Bind(R.id.et_search_aibao_kind)
    EditText etSearch;
    @Bind(R.id.tv_search_aibao_kind)
    TextView tvSearch;
    @Bind(R.id.lv_aibao_kind)
    ListView lvAibaoKind;
    @Bind(R.id.gv_aibao_kind)
    GridView gvAibaoKind;
    /**
     * The adapters hold references to mKindList and mGoodsList, so changes to these lists are what
     * the list and grid render.
     */
    CommonAdapter<String> mKindCommonAdapter;
    CommonAdapter<Goods> mGoodsCommonAdapter;
    List<String> mKindList = new ArrayList<>();
    List<Goods> mGoodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before ButterKnife.bind, because binding looks the views up
        // in it and fails on a required view it cannot find.
        setContentView(R.layout.activity_ai_bao_kind);
        ButterKnife.bind(this);

        // The lists are filled before initView attaches them to adapters, so the first layout pass
        // already sees all entries.
        initData();
        initView();
    }

    private void initData() {
        // 默认显示的商品大分类
        mKindList.add("食品酒水");
        mKindList.add("服饰鞋靴");
        mKindList.add("手机数码");
        mKindList.add("家庭建材");
        mKindList.add("运动汽车");

        // 模拟数据
        mGoodsList.add(new Goods(R.mipmap.ic_aibao_kind_goods_temp, "酒水"));
        mGoodsList.add(new Goods(R.mipmap.ic_aibao_kind_goods_temp, "生鲜食品"));
        mGoodsList.add(new Goods(R.mipmap.ic_aibao_kind_goods_temp, "纸品湿巾"));
        mGoodsList.add(new Goods(R.mipmap.ic_aibao_kind_goods_temp, "面膜"));
        mGoodsList.add(new Goods(R.mipmap.ic_aibao_kind_goods_temp, "面部清洁"));
    }

    private void initView() {
        // Text "返回" makes the left side a text button, and a null right hides both right buttons.
        initTitleBar(R.id.tb_ai_bao_kind, "爱宝分类", "返回", null);

        mKindCommonAdapter = new CommonAdapter<String>(mContext, R.layout.item_aibao_kind, mKindList) {
            @Override
            public void convert(ViewHolder holder, String s) {
                holder.setText(R.id.tv_aibao_kind_item, s);

            }
        };
        lvAibaoKind.setAdapter(mKindCommonAdapter);

        mGoodsCommonAdapter = new CommonAdapter<Goods>(mContext, R.layout.item_aibao_goods, mGoodsList) {
            @Override
            public void convert(ViewHolder holder, Goods goods) {

                // Each grid cell is sized from the window: width is (window width minus 90dp)
                // divided by 3, height is 4/3 of that; e.g. 1080px at density 3 gives (1080 - 270)
                // / 3 = 270px wide and 360px tall, with integer division.
                LinearLayout llFunction = holder.getView(R.id.ll_aibao_goods_item);
                int winWidth = getWindowManager().getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams params = llFunction.getLayoutParams();
                params.width = (winWidth - DensityUtil.dip2px(mContext, 90)) / 3;
                params.height = params.width * 4 / 3;
                llFunction.setLayoutParams(params);

                holder.setImageResource(R.id.iv_aibao_goods_item, goods.resId);
                holder.setText(R.id.tv_name_aibao_goods_item, goods.name);
            }
        };

        gvAibaoKind.setAdapter(mGoodsCommonAdapter);

        gvAibaoKind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every cell opens the same detail screen; the tapped position is not passed
                // along.
                startActivity(new Intent(mContext, GoodsDetailActivity.class));
            }
        });
    }

    @OnClick({R.id.btn_left_include_title, R.id.tv_search_aibao_kind})
    public void onClick(View view) {
        // Only the back-button id has a case here; it ends the screen through BaseActivity's
        // finish, which adds the slide-out transition.
        switch (view.getId()) {
            case R.id.btn_left_include_title:
                finish();
                break;
        }
    }

    /**
     * Pairs a drawable resource id with the name shown under it in a grid cell.
     */
    private class Goods {
        int resId;
        String name;

        public Goods(int resId, String name) {
            this.resId = resId;
            this.name = name;
        }
    }
}
