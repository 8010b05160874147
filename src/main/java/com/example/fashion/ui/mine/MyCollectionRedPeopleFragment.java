/*
 * Inflates the "my collection" influencer-list layout and nothing else: every setup and message
 * hook is empty, and it registers no receivers.
 */
package com.example.fashion.ui.mine;

import android.os.Message;
import android.view.View;

import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;

/**
 * 我的收藏-红人列表
 */
public class MyCollectionRedPeopleFragment extends ExBaseFragment {
    @Override
    protected int exInitLayout() {
        return R.layout.fragment_my_collection_red_people;
    }

    @Override
    protected void exInitBundle() {
    }

    @Override
    protected void exInitView(View root) {
    }

    @Override
    protected void exInitAfter() {
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {
    }
}
