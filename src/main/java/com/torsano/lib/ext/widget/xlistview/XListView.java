package com.torsano.lib.ext.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.lib.R;

/**
 * ListView with pull-down refresh (XListViewHeader) and pull-up load-more (XListViewFooter).
 * Each works once its listener is set: dragging down at the top opens the header, released past
 * its height it refreshes; dragging up at the end past the threshold loads more.
 */
public class XListView extends ListView {

    /** The header opens by the finger's distance divided by this. */
    private final static float OFFSET_RADIO = 1.8f;

    private XListViewHeader mHeaderView;
    private XListViewFooter mFooterView;
    /** Header height while refreshing, and the pull needed to refresh or load more, in px. */
    private int mHeaderViewHeight;
    private int mHeaderHeight;
    private float mFooterPull;
    private float mLastY = -1;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private IXListViewRefreshListener mRefreshListener;
    private IXListViewLoadMore mLoadMoreListener;
    private OnScrollListener mScrollListener;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mHeaderView = new XListViewHeader(context);
        mFooterView = new XListViewFooter(context);
        mHeaderViewHeight = (int) (60 * getResources().getDisplayMetrics().density);
        addHeaderView(mHeaderView);
    }

    /** Enables pull-up load-more: shows the footer and tells listener when to load. */
    public void setPullLoadEnable(IXListViewLoadMore listener) {
        if (mLoadMoreListener == null) {
            addFooterView(mFooterView);
        }
        mLoadMoreListener = listener;
        mPullLoading = false;
        mFooterView.setState(XListViewFooter.STATE_NORMAL);
    }

    /** Enables pull-down refresh and tells listener when to refresh. */
    public void setPullRefreshEnable(IXListViewRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Shows the time of the last refresh in the header. */
    public void setRefreshTime(String time) {
        ((TextView) mHeaderView.findViewById(R.id.xlistview_header_ext)).setText(time);
    }

    /** Ends the refresh, closes the header and shows time as the last refresh. */
    public void stopRefresh(String time) {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
        setRefreshTime(time);
    }

    /** Ends loading: the footer is ready for the next load. */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /** Ends loading and allows loading again, also after noMoreForShow. */
    public void startPullLoad() {
        mPullLoading = false;
        mFooterView.setState(XListViewFooter.STATE_NORMAL);
    }

    /** Ends loading and shows that there is nothing more; pulls up load no more. */
    public void noMoreForShow() {
        mPullLoading = false;
        mFooterView.setState(XListViewFooter.STATE_NOMORE);
    }

    public XListViewFooter getFootView() {
        return mFooterView;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
        super.setOnScrollListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mRefreshListener != null && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderHeight > 0 || deltaY > 0)) {
                    updateHeaderHeight(mHeaderHeight + (int) (deltaY / OFFSET_RADIO));
                } else if (mLoadMoreListener != null && !mPullLoading
                        && mFooterView.getState() != XListViewFooter.STATE_NOMORE
                        && getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || deltaY < 0)) {
                    mFooterPull = Math.max(0, mFooterPull - deltaY / OFFSET_RADIO);
                    mFooterView.setState(mFooterPull >= mHeaderViewHeight
                            ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
                }
                break;
            default:
                mLastY = -1;
                mFooterPull = 0;
                if (mHeaderHeight >= mHeaderViewHeight && !mPullRefreshing) {
                    mPullRefreshing = true;
                    mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                    // A refresh starts over from the first page, so loading more is possible again.
                    if (mFooterView.getState() == XListViewFooter.STATE_NOMORE) {
                        mFooterView.setState(XListViewFooter.STATE_NORMAL);
                    }
                    mRefreshListener.onRefresh();
                }
                resetHeaderHeight();
                if (mFooterView.getState() == XListViewFooter.STATE_READY) {
                    mPullLoading = true;
                    mFooterView.setState(XListViewFooter.STATE_LOADING);
                    mLoadMoreListener.onLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(int height) {
        mHeaderHeight = Math.max(0, height);
        mHeaderView.setVisiableHeight(mHeaderHeight);
        if (!mPullRefreshing) {
            mHeaderView.setState(mHeaderHeight >= mHeaderViewHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        if (mScrollListener instanceof IXScrollListener) {
            ((IXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    /** Keeps the header open while refreshing, else closes it. */
    private void resetHeaderHeight() {
        updateHeaderHeight(mPullRefreshing ? mHeaderViewHeight : 0);
    }
}
