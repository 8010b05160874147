/*
 * Fragment that only inflates the activity_chart layout; every ExBaseFragment hook is empty, and
 * it registers no receivers because it returns an empty action array.
 */
package com.example.fashion.ui.red;

import android.os.Message;
import android.view.View;

import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;

public class RedChartFragment extends ExBaseFragment {
    @Override
    protected int exInitLayout() {
        return R.layout.activity_chart;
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
    protected void exMessage(int what, Message message) {

    }
}
