/*
 * Stand-in for the card-scale library's adapter helper (no registry serves it): sizes each card of
 * a horizontal RecyclerView so the neighbouring cards peek in at both sides, and gives the first
 * and last cards the margins that let them sit in the middle.
 */
package com.view.jameson.library;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class CardAdapterHelper {
    /** Gap between two cards, in dp. */
    private static final int GAP_DP = 10;
    /** How much of each neighbouring card shows, in dp. */
    private static final int PEEK_DP = 15;

    /**
     * Makes the card as wide as the list less a gap and a peek at each side. A list still being
     * measured for the first time has no width yet; the screen width stands in for it then.
     */
    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        int listWidth = parent.getWidth() > 0 ? parent.getWidth()
                : parent.getResources().getDisplayMetrics().widthPixels;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.width = listWidth - 2 * dp(parent, GAP_DP + PEEK_DP);
        itemView.setLayoutParams(params);
    }

    /**
     * Half a gap at each side; the first card gets a gap and a peek at its left, the last at its
     * right.
     */
    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int halfGap = dp(itemView, GAP_DP) / 2;
        int edge = dp(itemView, GAP_DP + PEEK_DP);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.leftMargin = position == 0 ? edge : halfGap;
        params.rightMargin = position == itemCount - 1 ? edge : halfGap;
        itemView.setLayoutParams(params);
    }

    private static int dp(View view, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getResources().getDisplayMetrics());
    }
}
