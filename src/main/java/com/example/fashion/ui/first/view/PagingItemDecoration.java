/*
 * Puts dividers between the cells of a paged grid. getItemOffsets reserves space on the right and
 * bottom of each cell, and onDraw paints the divider into that same space. Both ask the judge
 * whether a cell is in the last column or last row; there nothing is reserved or drawn.
 */
package com.example.fashion.ui.first.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider to the right of and below each cell of a paged grid, except
 * after the last column and the last row that the judge reports.
 */
public class PagingItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private PageDecorationLastJudge mJudge;

    public PagingItemDecoration(Context context, PageDecorationLastJudge judge) {
        // The divider is the list divider of the context's theme.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        // Recycled only after the drawable has been taken out.
        a.recycle();
        mJudge = judge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With a judge such as HorizontalPageLayoutManager(2, 4), position 7 is in the last
        // column, so its right offset is 0; position 6 gets the divider's intrinsic width.
        outRect.set(0, 0, mJudge.isLastColumn(position) ? 0 : mDivider.getIntrinsicWidth(),
                mJudge.isLastRow(position) ? 0 : mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!mJudge.isLastColumn(position)) {
                // The right-hand strip spans the child's height and is as wide as the offset
                // reserved for it.
                mDivider.setBounds(child.getRight(), child.getTop(),
                        child.getRight() + mDivider.getIntrinsicWidth(), child.getBottom());
                mDivider.draw(c);
            }
            if (!mJudge.isLastRow(position)) {
                mDivider.setBounds(child.getLeft(), child.getBottom(),
                        child.getRight(), child.getBottom() + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
            }
        }
    }
}
