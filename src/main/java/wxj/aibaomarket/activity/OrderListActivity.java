/*
 * Shows the user's orders over four tabs (awaiting payment, delivery, receipt and review), each
 * backed by its own fragment in a pager. onCreate binds the views, reads which tab to open from
 * the launching intent, then builds the fragment list and adapter. The adapter serves pages and
 * tab titles by the same index into the fragment list and the label array, so both must keep the
 * same length and order. The tab strip is linked to the pager last, so it takes its tabs from the
 * adapter's titles.
 */
package wxj.aibaomarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import wxj.aibaomarket.R;
import wxj.aibaomarket.fragment.WaitCommentFragment;
import wxj.aibaomarket.fragment.WaitDeliveryFragment;
import wxj.aibaomarket.fragment.WaitPayFragment;
import wxj.aibaomarket.fragment.WaitTakeFragment;

/**
 * 我的订单
 *
 */
public class OrderListActivity extends BaseActivity {
    @Bind(R.id.tl_order_list)
    TabLayout tlOrderList;
    @Bind(R.id.vp_order)
    ViewPager vpOrder;


    private FragmentPagerAdapter mFragmentPagerAdapter;
    private String[] mTabLabels = new String[]{"待付款", "待发货", "待收货", "待评价"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    private int mSelectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // initData must run before intiView, because the view setup reads mSelectPosition.
        initData();
        intiView();
    }


    private void initData() {
        Intent i = getIntent();
        // With no such extra, the first tab (index 0) opens.
        mSelectPosition = i.getIntExtra("selectPosition", 0);
    }

    private void intiView() {

        initTitleBar(R.id.tb_order_list, "我的订单", "返回", null);

        mFragmentList.add(new WaitPayFragment());
        mFragmentList.add(new WaitDeliveryFragment());
        mFragmentList.add(new WaitTakeFragment());
        mFragmentList.add(new WaitCommentFragment());

        mFragmentPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpOrder.setAdapter(mFragmentPagerAdapter);
        // Opens the requested tab; for example, selectPosition 2 opens the third page, the
        // awaiting-receipt list.
        vpOrder.setCurrentItem(mSelectPosition);
        tlOrderList.setupWithViewPager(vpOrder);
    }

    @Override
    @OnClick(R.id.btn_left_include_title)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_include_title:
                finish();
                break;
            default:
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabLabels[position];
        }
    }


}
