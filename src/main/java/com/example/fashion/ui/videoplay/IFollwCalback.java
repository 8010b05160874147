/*
 * Callback that reports taps on the follow button and whether the tap should follow or unfollow.
 */
package com.example.fashion.ui.videoplay;

import android.widget.ImageView;

public interface IFollwCalback {
    //点击关注按钮的回调
    void onFollwListener(ImageView ivRedFollow,boolean istoFollow);
}
