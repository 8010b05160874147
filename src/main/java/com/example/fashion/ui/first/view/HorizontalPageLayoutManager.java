package com.example.fashion.ui.first.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out in horizontal pages of rows x columns cells, filled row by row, and scrolls
 * sideways across the pages. Each cell gets an equal share of the RecyclerView.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager implements PageDecorationLastJudge {

    private int rows;
    private int columns;
    private int onePageSize;
    /**
     * Pixels scrolled from the start of the first page.
     */
    private int offsetX = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.onePageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int pageWidth = getPageWidth();
        int itemWidth = pageWidth / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        offsetX = Math.min(offsetX, getMaxOffset());
        Rect insets = new Rect();
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth - insets.left - insets.right, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight - insets.top - insets.bottom, View.MeasureSpec.EXACTLY));
            int indexInPage = i % onePageSize;
            int left = getPaddingLeft() + i / onePageSize * pageWidth + indexInPage % columns * itemWidth - offsetX;
            int top = getPaddingTop() + indexInPage / columns * itemHeight;
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int newOffset = Math.max(0, Math.min(offsetX + dx, getMaxOffset()));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getPageWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getPageCount() * getPageWidth();
    }

    /**
     * True when the item sits on the last page.
     */
    @Override
    public boolean isPageLast(int position) {
        return position / onePageSize == getPageCount() - 1;
    }

    /**
     * True when the item sits in the last column of its page.
     */
    @Override
    public boolean isLastColumn(int position) {
        return position % onePageSize % columns == columns - 1;
    }

    /**
     * True when the item sits in the last row of its page, or on the last page with no item
     * below it.
     */
    @Override
    public boolean isLastRow(int position) {
        return position % onePageSize / columns == rows - 1
                || isPageLast(position) && position + columns >= getItemCount();
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getPageCount() {
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    private int getMaxOffset() {
        return Math.max(0, (getPageCount() - 1) * getPageWidth());
    }
}
