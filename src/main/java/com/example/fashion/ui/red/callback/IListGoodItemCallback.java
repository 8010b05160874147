/*
 * Callbacks for a goods item's sub-click and for a whole-row click.
 */
package com.example.fashion.ui.red.callback;

public interface IListGoodItemCallback {
    void onGoodItemListener(int position,int callbackPosition);
    void onRecyclerViewItemClick(int position);
}
