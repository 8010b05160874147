package com.torsano.lib.ext.widget.pulltorefrsh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that refreshes on a pull at either end. Takes android:numColumns,
 * android:horizontalSpacing and android:verticalSpacing from its XML.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    /** Sorted by id, as obtainStyledAttributes needs. */
    private static final int[] GRID_ATTRS = {android.R.attr.horizontalSpacing,
            android.R.attr.verticalSpacing, android.R.attr.numColumns};

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, GRID_ATTRS);
        gridView.setHorizontalSpacing(a.getDimensionPixelSize(0, 0));
        gridView.setVerticalSpacing(a.getDimensionPixelSize(1, 0));
        gridView.setNumColumns(a.getInt(2, 1));
        a.recycle();
        return gridView;
    }
}
