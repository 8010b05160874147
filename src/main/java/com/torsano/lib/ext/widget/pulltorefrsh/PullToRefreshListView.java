/*
 * Supplies a plain ListView as the refreshable view; readiness for pulls comes from the
 * list-and-grid base class.
 */
package com.torsano.lib.ext.widget.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that refreshes on a pull at either end.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built from the context only; the XML attributes of this view are not applied to the
        // list.
        return new ListView(context);
    }
}
