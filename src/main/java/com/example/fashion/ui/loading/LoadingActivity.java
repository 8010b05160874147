/*
 * Activity that gives the base activity its layout and a ViewPager, and registers itself as the
 * network and broadcast callback; its other hooks have empty bodies or return null or an empty
 * array.
 */
package com.example.fashion.ui.loading;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**引导页
 */
public class LoadingActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {

    /**
     * Assigned through the ViewInject annotation from the layout that exInitLayout returns, not
     * through findViewById.
     */
    @ViewInject(R.id.viewpager_loading)
    private ViewPager viewpager_loading;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_loading;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity to the base class twice, once as the network callback and once as
        // the receiver callback.
        initIble(this,this);
    }

    @Override
    protected void exInitView() {
    }

    @Override
    protected void exInitAfter() {

    }

    @Override
    protected String[] exInitReceiver() {
        // No action strings are returned, so this screen names no broadcast actions.
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {

    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View view) {
    }
}
