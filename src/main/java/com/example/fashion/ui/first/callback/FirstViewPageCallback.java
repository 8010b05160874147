package com.example.fashion.ui.first.callback;

/**
 * 消息轮播覆盖页面点击事件
 */
public interface FirstViewPageCallback {
    /**
     * 添加消息轮播点击跳转事件
     */
    void ViewPagerTurnToActivity(int i, int adModelType);

    /**
     * 添加攒优惠卷--跳转事件
     */
    void GridViewTurnFenleiActivity(int i, int goodId, int couponId);
}
