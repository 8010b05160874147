/*
 * Shows the payment-success screen with two buttons: one returns to MainActivity and the other
 * opens DingDanDetailsActivity, and both close this screen. It starts no requests and handles no
 * broadcasts, so its network, message and receiver callbacks are left empty.
 */
package com.example.fashion.ui.shopping;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.DingDanDetailsActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付成功activity
 */
public class GoodsPayingSuccessActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {

    // views
    @ViewInject(R.id.rela_back_tofirst_pay_success)
    private RelativeLayout rela_back_tofirst_pay_success;

    @ViewInject(R.id.rela_to_dingdan_detail_pay_success)
    private RelativeLayout rela_to_dingdan_detail_pay_success;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_goods_paying_success;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView() {

    }

    @Override
    protected void exInitAfter() {
        // Both buttons share onClick, which tells them apart by view id.
        rela_back_tofirst_pay_success.setOnClickListener(this);
        rela_to_dingdan_detail_pay_success.setOnClickListener(this);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // Returns no parameters; this class never calls startTask.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_tofirst_pay_success:
                // Finishing after starting MainActivity keeps the success screen off the back
                // stack.
                Ex.Activity(mActivity).start(MainActivity.class);
                finish();
                break;
            case R.id.rela_to_dingdan_detail_pay_success:
                // DingDanDetailsActivity is started without extras, so it receives no order number
                // from this screen.
                Ex.Activity(mActivity).start(DingDanDetailsActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
