/*
 * Inflates fragment_first_zhu_bao_shou_shi and does nothing else: every hook is empty, no
 * arguments are read, and exInitReceiver returns an empty array, so no broadcasts are listened
 * for.
 */
package com.example.fashion.ui.first;

import android.os.Message;
import android.view.View;

import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;

public class FirstZhuBaoShouShiFragment extends ExBaseFragment {
    @Override
    protected int exInitLayout() {
        return R.layout.fragment_first_zhu_bao_shou_shi;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView(View view_root) {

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
