package com.example.fashion.callback;

/**
 * Tap on a list row's cart icon; position is the row in the adapter's list.
 */
public interface AddShopCarCallBack {
    void onAddShopCarListener(int position);
}
