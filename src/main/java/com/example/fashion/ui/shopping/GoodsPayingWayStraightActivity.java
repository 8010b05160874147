/*
 * Offers the same payment options for an order that already has a number, which arrives in the
 * intent together with the remaining time as endTiem. A countdown starts in exInitAfter and
 * updates the time label once a second until it reaches zero; onDestroy drops the pending tick.
 * Clicking the wx or alib option disables all options and starts a payment request whose
 * parameters onStart builds from ordernum. A code-0 reply is turned into JSON and passed to
 * Pingpp.createPayment, and the outcome returns in onActivityResult. Failures and the returning
 * payment screen enable the options again.
 */
package com.example.fashion.ui.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbStrUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.MgrNet;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppLog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.utils.StringUtils;

public class GoodsPayingWayStraightActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    /**
     * Request codes routed through startTask, onStart and onSuccess; doPayment receives 1 for wx
     * and 2 for alib.
     */
    private static final int WHAT_DO_PAY_WX = 2;
    private static final int WHAT_DO_PAY_ALI = 1;
    private static final int WHAT_DO_PAY_YINLIAN = 3;
    private static final int WHAT_GET_ORDER_NUM = 4;
    @ViewInject(R.id.iv_goodspayinwayback)
    private ImageView iv_goodspayinwayback;
    @ViewInject(R.id.rela_wx_paying)
    private RelativeLayout rela_wx_paying;
    @ViewInject(R.id.rela_alib_paying)
    private RelativeLayout rela_alib_paying;
    @ViewInject(R.id.rela_yinlian_paying)
    private RelativeLayout rela_yinlian_paying;
    @ViewInject(R.id.tv_time_down_pay_chose)
    private TextView tv_time_down_pay_chose;
    /**
     * Chosen option: 1 wx, 2 alib, 0 yinlian; after an order-number reply, onSuccess reads it to
     * decide which payment request to start.
     */
    private int payType;
    private Message message;
    /**
     * Seconds left, parsed from endTiem; each handler tick subtracts 1.
     */
    private int mTimeDownCount;
    private String endTiem;
    private String ordernum;
    private String orderJson;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_goods_paying_way;
    }

    @Override
    protected void exInitBundle() {
        Bundle bundle = new Bundle();
        // Both values are read from the intent extras, so the launching intent must carry them.
        ordernum = getIntent().getExtras().getString("orderNum");
        endTiem = getIntent().getExtras().getString("endTiem");

        // An endTiem of "90" gives 90, so the first tick shows 89 formatted by
        // AbStrUtil.secToTime.
        mTimeDownCount = StringUtils.toInt(endTiem);
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        rela_wx_paying.setOnClickListener(this);
        rela_alib_paying.setOnClickListener(this);
        rela_yinlian_paying.setOnClickListener(this);
        iv_goodspayinwayback.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {

        // Any queued tick is removed before the first one runs, so only one countdown chain is
        // active.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
            message = handler.obtainMessage(1);
            // handleMessage is called directly, so the first decrement and label update happen at
            // once instead of after a delay.
            handler.handleMessage(message);
        } else {
            message = handler.obtainMessage(1);
            handler.handleMessage(message);
        }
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
        Map<String, String> maps = null;
        switch (what) {
            case WHAT_DO_PAY_ALI:
                // String concatenation passes the text "null" if the intent had no orderNum.
                maps = MgrNet.getShopNet().doPayment(mActivity, 2, "" + ordernum);
                break;
            case WHAT_DO_PAY_WX:
                maps = MgrNet.getShopNet().doPayment(mActivity, 1, "" + ordernum);
                break;
            // These codes build no parameters, so onStart returns null for them.
            case WHAT_DO_PAY_YINLIAN:
                break;
            case WHAT_GET_ORDER_NUM:
                break;
        }
        return maps;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        Result<?> response = Ex.T().getString2Cls(result, Result.class);
        if (response != null && response.code == 0) {
            switch (what) {
                case WHAT_GET_ORDER_NUM:
                    // Only an order-number reply starts a follow-up payment request, chosen by
                    // payType; for payType 2 this path uses GET, while onClick uses POST.
                    ordernum = (String) response.data;

                    if (payType == 1) {
                        startTask("http://203.0.113.10/home/pay", WHAT_DO_PAY_WX, NET_METHOD_POST);
                    } else if (payType == 2) {
                        startTask("http://203.0.113.10/home/pay", WHAT_DO_PAY_ALI, NET_METHOD_GET);
                    }
                    break;
            }
            // Runs for every code-0 reply whatever the request code, so each successful payload is
            // passed to Pingpp as a charge.
            AbLogUtil.e(mActivity, response.data.toString());
            Pingpp.createPayment(this, new Gson().toJson(response.data));
        } else if (response == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：status:{" + response.code + "}/message:{" + response.msg + "}");
            AbToastUtil.showToast(mActivity, response.msg);
            // Enables the options that onClick disabled so the user can choose again.
            rela_wx_paying.setEnabled(true);
            rela_alib_paying.setEnabled(true);
            rela_yinlian_paying.setEnabled(true);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // Only enables the options again; no message is shown to the user.
        rela_wx_paying.setEnabled(true);
        rela_alib_paying.setEnabled(true);
        rela_yinlian_paying.setEnabled(true);
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goodspayinwayback:
                finish();
                break;
            case R.id.rela_wx_paying:
                payType = 1;
                PingppLog.DEBUG = true;
                // Options are disabled before the request is queued, so repeated taps cannot start
                // a second payment while one is pending.
                rela_wx_paying.setEnabled(false);
                rela_alib_paying.setEnabled(false);
                rela_yinlian_paying.setEnabled(false);
                startTask("http://203.0.113.10/home/pay", WHAT_DO_PAY_WX, NET_METHOD_POST);

                break;
            case R.id.rela_alib_paying:
                payType = 2;
                PingppLog.DEBUG = true;
                startTask("http://203.0.113.10/home/pay", WHAT_DO_PAY_ALI, NET_METHOD_POST);
                rela_wx_paying.setEnabled(false);
                rela_alib_paying.setEnabled(false);
                rela_yinlian_paying.setEnabled(false);
                break;
            case R.id.rela_yinlian_paying:
                // No request is sent for this option; it only shows a notice and resets payType.
                AbToastUtil.showToast(mActivity, "银联还不能支付");
                payType = 0;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Enabled for any returning activity, before the request code is checked.
        rela_wx_paying.setEnabled(true);
        rela_alib_paying.setEnabled(true);
        rela_yinlian_paying.setEnabled(true);
        //支付页面返回处理
        if (requestCode == com.pingplusplus.android.Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the payment screen's result extras; a RESULT_OK intent without extras
                // throws NullPointerException here.
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    // On success the confirmation screen opens and this one finishes; the code
                    // then goes on to build the dialog below.
                    Ex.Activity(mActivity).start(GoodsPayingSuccessActivity.class);
                    finish();
                }
                if (result.equals("fail")) {
                    // 支付失败
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
                showMsg(result, errorMsg, extraMsg);
            }
        }
    }

    //显示字符信息
    public void showMsg(String title, String msg1, String msg2) {
        // Joins the title with each non-empty detail on a new line; title "fail", msg1 "cancel"
        // and msg2 "" give "fail\ncancel" in a dialog whose OK button only dismisses it.
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the handler stops rescheduling itself and updating views of
        // a destroyed activity.
        handler.removeMessages(1);
        super.onDestroy();
    }

    /*用handler倒计时*/
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Does not check what, so any message on this handler counts as a tick; with 2 seconds
            // left the label shows 1, reschedules, then shows 0 a second later and is hidden.
            mTimeDownCount = mTimeDownCount - 1;
            String showTimemTimeDownCount = AbStrUtil.secToTime(mTimeDownCount);
            tv_time_down_pay_chose.setText(showTimemTimeDownCount);
            if (mTimeDownCount > 0) {
                message = handler.obtainMessage(1);
                handler.sendMessageDelayed(message, 1000);
            } else {
                tv_time_down_pay_chose.setVisibility(View.GONE);
                handler.removeMessages(1);
            }
            super.handleMessage(msg);
        }
    };
}
