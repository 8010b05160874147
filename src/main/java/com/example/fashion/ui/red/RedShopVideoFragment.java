/*
 * A screen fragment that only inflates the fragment_red_video layout; it sets up no views, reads
 * no arguments and handles no messages.
 */
package com.example.fashion.ui.red;

import android.os.Message;
import android.view.View;

import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;

public class RedShopVideoFragment extends ExBaseFragment {

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_red_video;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView(View v) {

    }

    @Override
    protected void exInitAfter() {

    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }
}
