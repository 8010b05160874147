/*
 * Callback that passes a list position, a button position and a dianzan value.
 */
package com.example.fashion.ui.red.callback;

public interface DoCollectCallBack {
    void doClickOnListener(int position,int btnPosition,int dianzan);
}
