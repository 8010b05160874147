package com.example.fashion.ui.first.callback;

/**
 * 添加 首页图标recyclerView 条目点击事件
 */
public interface FirstIconCommonViewCallBack {
    /**
     * 条目点击事件
     */
    void changeHeaderItemViewBack(int i);
}
