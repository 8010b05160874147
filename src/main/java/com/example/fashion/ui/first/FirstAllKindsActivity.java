/*
 * Gives the more-categories screen its layout and implements every hook the base activity and the
 * click, receiver and network interfaces require, all with empty bodies or empty results.
 */
package com.example.fashion.ui.first;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

//首页更多分类数据
public class FirstAllKindsActivity extends ExBaseActivity implements View.OnClickListener, ExReceiverIble, ExNetIble {



    @Override
    protected int exInitLayout() {
        return R.layout.activity_first_all_kinds;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView() {

    }

    @Override
    protected void exInitAfter() {

    }

    @Override
    protected String[] exInitReceiver() {
        // Returns an empty array, so no receiver actions are listed for this screen.
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // Both parameter hooks return null for every request code, so this screen supplies no
        // request parameters.
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean onCache) {

    }

    @Override
    public void onSuccess(int what, InputStream is, HashMap<String, String> Cookies, boolean onCache) {

    }

    @Override
    public void onError(int what, int state, String message) {

    }
}
