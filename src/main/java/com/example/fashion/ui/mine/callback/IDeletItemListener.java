/*
 * Callback reporting a deleted item's list position and its delete type.
 */
package com.example.fashion.ui.mine.callback;

public interface IDeletItemListener {
    void deletItemListener(int position, int addDelet_type);//地址删除回调
}
