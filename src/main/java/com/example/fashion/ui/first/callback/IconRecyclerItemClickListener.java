package com.example.fashion.ui.first.callback;

/**
 * 图标recyclerView条目点击事件
 */
public interface IconRecyclerItemClickListener {
    /**
     * 图标条目点击事件
     */
    void onIconRecyclerItemClickListener(int i);
}
