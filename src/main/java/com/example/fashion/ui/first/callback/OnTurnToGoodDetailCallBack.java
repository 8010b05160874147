/*
 * Declares one callback that receives a String when a jump to a goods detail page is requested.
 */
package com.example.fashion.ui.first.callback;

public interface OnTurnToGoodDetailCallBack {
    /**
     * 添加跳转商品洗面事件
     */
    void OnTurnToGoodDetailListener(String s);
}
