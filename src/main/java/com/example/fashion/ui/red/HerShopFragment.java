/*
 * Supplies the fragment_hershop layout to the ExBaseFragment hooks and leaves every other hook
 * empty: it reads no arguments, binds no views, returns an empty receiver array and ignores
 * messages.
 */
package com.example.fashion.ui.red;

import android.os.Message;
import android.view.View;

import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;

//    她的好店
public class HerShopFragment extends ExBaseFragment {

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_hershop;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView(View rootView) {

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
