package com.example.fashion.weight.wheelview;

/**
 * Wheel clicked listener interface.
 */
public interface OnWheelClickedListener
{
    /**
     * Callback method to be invoked when current item clicked
	 * 当前子项的点击事件回调方法
     *
     * @param wheel    the wheel view whose state has changed
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
