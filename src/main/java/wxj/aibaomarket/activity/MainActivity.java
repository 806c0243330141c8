/*
 * Main screen with four bottom tabs that switch four fragments in one container. onCreate builds
 * mTabs after binding, in the same order as mFragments, so index i pairs a label with its
 * fragment. showTab tracks the shown index in mCurrentIndex, hides the previous fragment and
 * recolors both labels.
 */
package wxj.aibaomarket.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import wxj.aibaomarket.R;
import wxj.aibaomarket.fragment.FindFragment;
import wxj.aibaomarket.fragment.MessageFragment;
import wxj.aibaomarket.fragment.PersonalFragment;
import wxj.aibaomarket.fragment.ShoppingCartFragment;

/**
 * 首页：底部四个标签，对应的 Fragment 第一次选中时加入，之后只做显示/隐藏
 */
public class MainActivity extends BaseActivity {

    @Bind(R.id.tv_find_main)
    TextView tvFind;
    @Bind(R.id.tv_message_main)
    TextView tvMessage;
    @Bind(R.id.tv_shopping_cart_main)
    TextView tvShoppingCart;
    @Bind(R.id.tv_personal_main)
    TextView tvPersonal;

    private final Fragment[] mFragments = {new FindFragment(), new MessageFragment(),
            new ShoppingCartFragment(), new PersonalFragment()};
    private TextView[] mTabs;
    /**
     * -1 means no tab is shown yet, so the first showTab call hides and recolors nothing.
     */
    private int mCurrentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mTabs = new TextView[]{tvFind, tvMessage, tvShoppingCart, tvPersonal};
        showTab(0);
    }

    private void showTab(int index) {
        // Reselecting the current tab does nothing.
        if (index == mCurrentIndex) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mCurrentIndex >= 0) {
            transaction.hide(mFragments[mCurrentIndex]);
            mTabs[mCurrentIndex].setTextColor(getResources().getColor(R.color.text_333));
        }
        // A tab's first selection adds its fragment to fl_content_main; later selections only show
        // it, keeping its view. Example: tapping the cart tab while tab 0 is shown hides
        // FindFragment, adds ShoppingCartFragment, turns label 2 red and label 0 back to text_333.
        if (mFragments[index].isAdded()) {
            transaction.show(mFragments[index]);
        } else {
            transaction.add(R.id.fl_content_main, mFragments[index]);
        }
        transaction.commit();
        mTabs[index].setTextColor(getResources().getColor(R.color.red_fa4));
        mCurrentIndex = index;
    }

    @Override
    @OnClick({R.id.tv_find_main, R.id.tv_message_main, R.id.tv_shopping_cart_main, R.id.tv_personal_main})
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            // Labels are matched by identity against mTabs; super.onClick is not called for these
            // taps.
            if (mTabs[i] == v) {
                showTab(i);
            }
        }
    }
}
