/*
 * Callback reporting a follow action's type string, list position and extra int.
 */
package com.example.fashion.ui.mine.callback;

public interface OnFollowRedShopListener {

   void  follwRedShopListener(String activity_type, int position, int temp);//红店个人关注回调
}
