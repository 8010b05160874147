/*
 * Collects a refund request for one order and posts it as JSON through the same shop call the
 * return screen uses. The intent extras supply orderId and status, and status 1 or 2 selects the
 * request type. The user must pick one of four reasons and enter a non-empty remark. On a
 * successful reply it shows a toast, posts EventDeleteOrder and closes; every failure only shows a
 * toast.
 */
package com.example.fashion.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.BusHelper;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.order.bean.TuiKuanBean;
import com.example.fashion.ui.order.event.EventDeleteOrder;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

//**  申请退款
public class TuiKuanActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {

    /**
     * 点击显示数字的文本
     */
    @ViewInject(R.id.tv_num_for_show)
    private TextView tv_num_for_show;

    /**
     * 退款原因编写的文本
     */
    @ViewInject(R.id.edit_text_reson)
    private EditText edit_text_reson;

    @ViewInject(R.id.radio1_tuikuan)
    private RadioButton radio1_tuikuan;
    @ViewInject(R.id.radio2_tuikuan)
    private RadioButton radio2_tuikuan;
    @ViewInject(R.id.radio3_tuikuan)
    private RadioButton radio3_tuikuan;
    @ViewInject(R.id.radio4_tuikuan)
    private RadioButton radio4_tuikuan;

    private String reason;
    private String remark;
    private String orderId;
    private String jsonStr;

    private int type;
    @ViewInject(R.id.radiogroup_reson)
    private RadioGroup radiogroup_reson;



    //确认退款
    @ViewInject(R.id.tv_queren_tuikuan)
    private TextView tv_queren_tuikuan;

    /**
     * Status from the launching intent; exInitAfter maps only the values 1 and 2 to a request
     * type.
     */
    private String status;
    private String uid;

    //退单的属性（TuiKuanBean）
    private TuiKuanBean tuiKuanBean = new TuiKuanBean();

    /**
     * Request code shared by startTask, onStart and onSuccess.
     */
    private static final int WHAT_DO_TUIKUAN = 1;


    @Override
    protected int exInitLayout() {
        return R.layout.activity_tui_kuan;
    }

    @Override
    protected void exInitBundle() {
        this.initIble(this, this);
        Bundle bundle = getIntent().getExtras();

        this.tuiKuanBean.orderId = bundle.getString("orderId");
        // Read here and compared in exInitAfter to choose the type sent with the request.
        this.status = bundle.getString("status");

    }

    @Override
    protected void exInitView() {
        // This screen attaches only the submit listener; it has no back button or photo upload.
        tv_queren_tuikuan .setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {

        edit_text_reson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; for example, 12 characters display as
                // 12/200.
                tv_num_for_show.setText(s.length() + "/200");
            }
        });


        //退单类型
        if(this.status.equals("1")){
            this.tuiKuanBean.type = 1;
        }else if (this.status.equals("2")){
            this.tuiKuanBean.type = 2;
        }


        // The member id is sent as text, for example 42 becomes "42".
        this.tuiKuanBean.uid = KLApplication.getAdminUser().memberId+"";




    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.tv_queren_tuikuan:
                //提交退款申请

                if (radio1_tuikuan.isChecked()) {
                    // The first checked button wins, and each button maps to a fixed reason label;
                    // with none checked the submission stops.
                    tuiKuanBean.reason = "不想买了";
                } else if (radio2_tuikuan.isChecked()) {
                    tuiKuanBean.reason = "you不想买了";
                } else if (radio3_tuikuan.isChecked()) {
                    tuiKuanBean.reason = "就是不想买了";
                } else if (radio4_tuikuan.isChecked()) {
                    tuiKuanBean.reason = "我就是不想买了";
                } else {
                    AbToastUtil.showToast(mActivity, "请选择退款原因");
                    return;
                }

                // The trimmed remark must be non-empty. After both checks pass, WHAT_DO_TUIKUAN is
                // started as a POST and onStart builds the JSON at send time.
                if (edit_text_reson.getText().toString().trim().isEmpty()) {
                    AbToastUtil.showToast(mActivity, "请输入退款理由");
                    return;
                } else {
                    tuiKuanBean.remark = edit_text_reson.getText().toString().trim();
                }

                //网络请求
                startTask("http://203.0.113.1/home/backGood", WHAT_DO_TUIKUAN, NET_METHOD_POST);
                break;
        }
    }


    /*-------------------------------------- 网络请求 --------------------------------------*/

    @Override
    public Map<String, String> onStart(int what) {
        switch (what) {
            case WHAT_DO_TUIKUAN:
                // Serializes the whole bean, so orderId, type, uid, reason and remark all travel
                // in one JSON string.
                jsonStr = new Gson().toJson(tuiKuanBean);
                AbLogUtil.e("退款理由jsonStr", jsonStr.toString());
                return MgrNet.getShopNet().doTuikuan(mActivity, jsonStr);
        }
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // Same outcome handling as the return screen, except that success only finishes this
        // activity and opens no detail view.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null) {
            if (net.code == 0) {

                switch (what) {
                    case WHAT_DO_TUIKUAN:
                        AbToastUtil.showToast(mActivity, "申请成功");
                        BusHelper.post(new EventDeleteOrder());

                        finish();

                        break;

                }

            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：status:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashChche) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // Network errors only show the message; the screen stays open with its input, so the user
        // can submit again.
        AbToastUtil.showToast(mActivity, message);
    }


    @Override
    public void onReceiver(Intent intent) {

    }
}
