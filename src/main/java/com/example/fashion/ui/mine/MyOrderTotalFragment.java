/*
 * Declares an order-management fragment that only inflates fragment_my_message_total; every other
 * base-class hook is left empty, so it loads no data and handles no input.
 */
package com.example.fashion.ui.mine;

import android.os.Message;
import android.view.View;

import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;

/**
 * Describe: 订单管理
 */
public class MyOrderTotalFragment extends ExBaseFragment {

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_my_message_total;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView(View view) {


    }

    @Override
    protected void exInitAfter() {

    }

    @Override
    protected String[] exInitReceiver() {
        // Returns an empty receiver action list.
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

}
