/*
 * Decides for a list or grid when a pull may begin, and forwards the adapter and click listener to
 * the wrapped view.
 */
package com.torsano.lib.ext.widget.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh around a list or grid: ready to pull when its first (last) item shows in full.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        // An empty view is ready in both directions. Otherwise the first item must be the first
        // visible child, with its top not above the top padding.
        return view.getChildCount() == 0
                || (view.getFirstVisiblePosition() == 0
                && view.getChildAt(0).getTop() >= view.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        // Ready when the last item is visible and its bottom lies within the bottom padding. For
        // example, with height 800 and padding 0, a bottom of 800 is ready and 801 is not.
        return view.getChildCount() == 0
                || (view.getLastVisiblePosition() == view.getCount() - 1
                && view.getChildAt(view.getChildCount() - 1).getBottom()
                <= view.getHeight() - view.getPaddingBottom());
    }
}
