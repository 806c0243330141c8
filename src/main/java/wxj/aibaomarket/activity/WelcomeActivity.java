/*
 * Runs the first-launch guide: three inflated pages in a ViewPager, with a row of dots marking the
 * current page, ending in a start button that leads to login. When preferences mark the app as
 * locked, it first launches the gesture check, and the guide is still built underneath. Page
 * changes flow from PageChangeListener into setCurDot, which moves the enabled dot and keeps
 * currentIndex in step.
 */
package wxj.aibaomarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import wxj.aibaomarket.R;
import wxj.aibaomarket.adapter.GuideViewPagerAdapter;
import wxj.aibaomarket.utils.PreferencesUtil;

public class WelcomeActivity extends BaseActivity {

    @Bind(R.id.vp_welcome)
    ViewPager vpWelcome;
    Button btnSart;
    @Bind(R.id.ll_dot)
    LinearLayout llDot;
    private static final int[] layoutGuides = new int[]{
            R.layout.layout_guide1, R.layout.layout_guide2,
            R.layout.layout_guide3
    };
    private List<View> views;
    private ImageView[] dots;
    private int currentIndex;
    private GuideViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        if(new PreferencesUtil(mContext).getBoolean("isLock")){
            startActivity(new Intent(mContext,VerifyLockActivity.class));
        }

        views = new ArrayList<View>();
        for (int i = 0; i < layoutGuides.length; i++) {
            View view = LayoutInflater.from(this).inflate(layoutGuides[i], null);
            views.add(view);
            // Only the third guide layout holds the start button; i == 2 matches the last entry of
            // layoutGuides, so reordering or adding pages means moving this index too.
            if (i == 2) {
                btnSart = (Button) view.findViewById(R.id.btn_sart);
                btnSart.setOnClickListener(this);
            }
        }
        adapter = new GuideViewPagerAdapter(views);
        vpWelcome.setAdapter(adapter);
        vpWelcome.setOnPageChangeListener(new PageChangeListener());

        initDots();
    }

    /**
     * The dot row must already hold an ImageView child for each guide page, since children are
     * fetched by position and cast; the first dot starts enabled.
     */
    private void initDots() {
        dots = new ImageView[layoutGuides.length];

        for (int i = 0; i < layoutGuides.length; i++) {
            dots[i] = (ImageView) llDot.getChildAt(i);
            dots[i].setEnabled(false);
        }
        currentIndex = 0;
        dots[currentIndex].setEnabled(true);
    }

    // 当前页
    private void setCurView(int position) {
        if (position < 0 || position >= layoutGuides.length) {
            return;
        }
        vpWelcome.setCurrentItem(position);
    }

    // 当前点
    private void setCurDot(int position) {
        // Returns early when the page is already current, so enabling and disabling the same dot
        // never cancel out, e.g. reselecting page 1 leaves dot 1 enabled.
        if (position < 0 || position > layoutGuides.length
                || currentIndex == position) {
            return;
        }

        dots[position].setEnabled(true);
        dots[currentIndex].setEnabled(false);
        currentIndex = position;
    }


    /**
     * Only the start button registers this activity as its listener here; tapping it stores
     * isFirst as false, opens login and closes the guide.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        new PreferencesUtil(mContext).put("isFirst",false);
        startActivity(new Intent(mContext,LoginActivity.class));
        finish();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setCurDot(position);
            // The dots hide on the last page, where the start button takes over, and reappear when
            // swiping back.
            if (position == 2) {
                llDot.setVisibility(View.GONE);
            }else{
                llDot.setVisibility(View.VISIBLE);
            }
        }

    }
}
