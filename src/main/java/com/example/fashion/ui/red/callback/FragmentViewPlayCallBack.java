/*
 * Callback pair for turning full-screen playback on and off.
 */
package com.example.fashion.ui.red.callback;

public interface FragmentViewPlayCallBack {
    /**
     * 设置全屏播放
     * */
    void doFullScreenPlayCallBack();
    /**
     * 取消全屏播放
     * */
    void doCancelFullPlayCallBack();
}
