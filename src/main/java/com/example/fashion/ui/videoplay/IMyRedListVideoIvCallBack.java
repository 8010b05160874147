/*
 * Callback that reports which list row's video image was tapped.
 */
package com.example.fashion.ui.videoplay;

/**
 * 列表中视频图片点击回调
 */
public interface IMyRedListVideoIvCallBack {
    void VidoeListener(int position);
}
