package com.example.fashion.ui.first.view;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a RecyclerView scroll a whole page at a time: a fling moves one page on, a slow drag
 * settles on the nearest page, and the listener hears the index of each newly shown page.
 */
public class PagingScrollHelper {

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    private boolean mHorizontal = true;
    private int mPageIndex = 0;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                scrollToPage(mPageIndex + Integer.signum(mHorizontal ? velocityX : velocityY));
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int page = Math.round((float) getOffset() / getPageSize());
                if (getOffset() != page * getPageSize()) {
                    scrollToPage(page);
                } else if (page != mPageIndex) {
                    mPageIndex = page;
                    if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageChange(page);
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Reads the scroll direction of the RecyclerView's current layout manager and starts again
     * from page 0; call it after setting a layout manager.
     */
    public void updateLayoutManger() {
        mHorizontal = mRecyclerView.getLayoutManager().canScrollHorizontally();
        mPageIndex = 0;
    }

    private void scrollToPage(int page) {
        int range = mHorizontal ? mRecyclerView.computeHorizontalScrollRange() : mRecyclerView.computeVerticalScrollRange();
        int lastPage = Math.max(0, (range - 1) / getPageSize());
        int distance = Math.max(0, Math.min(page, lastPage)) * getPageSize() - getOffset();
        if (mHorizontal) {
            mRecyclerView.smoothScrollBy(distance, 0);
        } else {
            mRecyclerView.smoothScrollBy(0, distance);
        }
    }

    private int getOffset() {
        return mHorizontal ? mRecyclerView.computeHorizontalScrollOffset() : mRecyclerView.computeVerticalScrollOffset();
    }

    private int getPageSize() {
        return mHorizontal
                ? mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight()
                : mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
    }

    /**
     * 页面切换回调
     */
    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
