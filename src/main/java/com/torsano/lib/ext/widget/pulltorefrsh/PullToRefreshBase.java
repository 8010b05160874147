package com.torsano.lib.ext.widget.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torsano.lib.R;

/**
 * Puts a header above and a footer below a scrolling view. Dragging down at the top (or up at
 * the end) opens the header (footer); released past the threshold it starts a refresh, which
 * lasts until onRefreshComplete. Children declared inside it in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        /** Older name of PULL_FROM_END. */
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullFromStart() {
            return this != PULL_FROM_END;
        }

        boolean permitsPullFromEnd() {
            return this != PULL_FROM_START;
        }
    }

    /** Told of every refresh, whichever end it was pulled from. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told of a refresh pulled from the start and from the end apart. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The pulled distance is the finger's distance divided by this. */
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    /** Pulled distance, in px, at which a release starts the refresh. */
    private final int mThreshold;

    private Mode mMode = Mode.BOTH;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mInitialY;
    /** The layout being pulled open, or null when no pull is under way. */
    private LoadingLayout mPulledLayout;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context,
                context.getText(R.string.xlistview_header_hint_normal),
                context.getText(R.string.xlistview_header_hint_ready),
                context.getText(R.string.xlistview_header_hint_loading));
        mFooterLayout = new LoadingLayout(context,
                context.getText(R.string.xlistview_footer_hint_normal),
                context.getText(R.string.xlistview_footer_hint_ready),
                context.getText(R.string.xlistview_header_hint_loading));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mHeaderLayout.setVisibility(View.GONE);
        mFooterLayout.setVisibility(View.GONE);
    }

    /** Makes the scrolling view; attrs are the XML attributes of this view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first content, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last content, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** The texts of the header (includeStart), the footer (includeEnd) or both. */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart,
                                                      final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) mHeaderLayout.setPullLabel(pullLabel);
                if (includeEnd) mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) mHeaderLayout.setRefreshingLabel(refreshingLabel);
                if (includeEnd) mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) mHeaderLayout.setReleaseLabel(releaseLabel);
                if (includeEnd) mFooterLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) mHeaderLayout.setLastUpdatedLabel(label);
                if (includeEnd) mFooterLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /** Ends the refresh: header and footer close. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mPulledLayout = null;
        setPulledHeight(mHeaderLayout, 0);
        setPulledHeight(mFooterLayout, 0);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == mHeaderLayout || child == mRefreshableView || child == mFooterLayout) {
            super.addView(child, index, params);
        } else {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mInitialY = event.getY();
            mPulledLayout = null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && mPulledLayout == null) {
            startPullIfReady(event.getY());
        }
        return mPulledLayout != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing inside took the touch: follow it, so that a drag can still pull.
                mInitialY = event.getY();
                mPulledLayout = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulledLayout == null) {
                    startPullIfReady(event.getY());
                }
                if (mPulledLayout != null) {
                    float pulled = (event.getY() - mInitialY) / FRICTION;
                    int distance = (int) Math.max(0, mPulledLayout == mHeaderLayout ? pulled : -pulled);
                    setPulledHeight(mPulledLayout, distance);
                    mPulledLayout.setState(distance >= mThreshold
                            ? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulledLayout != null && mPulledLayout.getLayoutParams().height >= mThreshold) {
                    startRefresh(mPulledLayout);
                } else if (mPulledLayout != null) {
                    setPulledHeight(mPulledLayout, 0);
                }
                mPulledLayout = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void startPullIfReady(float y) {
        float dy = y - mInitialY;
        if (mRefreshing || (mOnRefreshListener == null && mOnRefreshListener2 == null)) {
            return;
        }
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mPulledLayout = mHeaderLayout;
        } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mPulledLayout = mFooterLayout;
        }
    }

    private void startRefresh(LoadingLayout pulled) {
        mRefreshing = true;
        setPulledHeight(pulled, mThreshold);
        pulled.setState(LoadingLayout.STATE_REFRESHING);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null && pulled == mHeaderLayout) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }

    /** Opens layout to height px; at 0 it is closed and gone. */
    private static void setPulledHeight(LoadingLayout layout, int height) {
        if (height == 0) {
            layout.setState(LoadingLayout.STATE_PULL);
        }
        layout.setVisibility(height == 0 ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = height;
        layout.setLayoutParams(params);
    }
}
