// Stand-in for chanven cptr's PtrFrameLayout (not its real code): wraps one list; a downward drag from its top
// starts a refresh, coming to rest at its last row asks for more.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {
    private PtrDefaultHandler mPtrHandler;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mRefreshing;
    private boolean mHasMore = true;
    private float mDownY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        mPtrHandler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void refreshComplete() {
        mRefreshing = false;
        mHasMore = true;
    }

    public void loadMoreComplete(boolean hasMore) {
        mHasMore = hasMore;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildAt(0) instanceof AbsListView) {
            ((AbsListView) getChildAt(0)).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    int count = view.getCount();
                    if (scrollState == SCROLL_STATE_IDLE && count > 0 && view.getLastVisiblePosition() == count - 1
                            && !mRefreshing && mHasMore && mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                }
            });
        }
    }

    /**
     * Unlike the library, which drags a header and the content with the finger, nothing moves
     * here; a refresh starts only on release after a pull of more than 60 dp from the list's top,
     * which is 120 pixels at density 2.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // decided before the list sees the release, so a pull-down never also loads more
            View content = getChildAt(0);
            float threshold = 60 * getResources().getDisplayMetrics().density;
            if (event.getY() - mDownY > threshold && !mRefreshing && mPtrHandler != null
                    && content != null && !content.canScrollVertically(-1)) {
                mRefreshing = true;
                mPtrHandler.onRefreshBegin(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
