/*
 * Wraps a ScrollView and judges pull readiness from its scroll position against its single child.
 */
package com.torsano.lib.ext.widget.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that refreshes on a pull at either end; its XML child goes into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready only when scrolled to the very top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        View content = view.getChildAt(0);
        // No child means nothing to scroll, so the view is ready. Otherwise the shown bottom edge
        // must reach the child's height; for example, height 500 and child 1200 are ready from
        // scrollY 700.
        return content == null || view.getScrollY() + view.getHeight() >= content.getHeight();
    }
}
