/*
 * Supplies the layout for one page of the preference pager and leaves every setup, message and
 * receiver hook empty, so each page shows only its static layout.
 */
package com.example.fashion.ui.first;

import android.os.Message;
import android.view.View;

import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;

public class FashionPreferenceGoodsFragment extends ExBaseFragment {

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_fashion_preference_goods;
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
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }
}
