/*
 * Lists the member's coupons in one of three states, chosen by tabs, all fetched from the same
 * endpoint with POST. Each tab calls startMyTask with its request code, and onStart forwards that
 * code, together with the member id, to getYouhuiquan. The request code is therefore also the
 * value that tells the three requests apart. onSuccess parses the Result envelope, converts data
 * into one MyYouHuiQuanBean and installs a new adapter, so the list shows the response that
 * finished last. The first state loaded is the one coded WHAT_GET_YOUHUIQUAN_KEYONG.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.mine.adapter.MyYouhuiquanAdapter;
import com.example.fashion.ui.mine.bean.MyYouHuiQuanBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class MyYouhuiquanActivity extends ExBaseActivity implements ExNetIble, ExReceiverIble, View.OnClickListener {
    @ViewInject(R.id.listview_youhuiquan)
    private ListView mListView;

    /**
     * Request codes for the three tabs (available, used and expired, per the tab field comments
     * below). onStart passes the code itself to getYouhuiquan.
     */
    private static final int WHAT_GET_YOUHUIQUAN_KEYONG = 1;
    private static final int WHAT_GET_YOUHUIQUAN_YIYONG = 2;
    private static final int WHAT_GET_YOUHUIQUAN_GUOQI = 3;

    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;


    @ViewInject(R.id.rela_guoqi_youhuiquan_head_tab)
    private RelativeLayout rela_guoqi_youhuiquan_head_tab;//已过期
    @ViewInject(R.id.rela_keyong_youhuiquan_head_tab)
    private RelativeLayout rela_keyong_youhuiquan_head_tab;//可用
    @ViewInject(R.id.rela_yiyong_youhuiquan_head_tab)
    private RelativeLayout rela_yiyong_youhuiquan_head_tab;//已用


    /**
     * Replaced with a new adapter on every successful response.
     */
    private MyYouhuiquanAdapter myYouhuiquanAdapter;
    MyYouHuiQuanBean myYouHuiQuanBean;




    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_youhuiquan;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("我的优惠券");
        iv_myprofile_back.setOnClickListener(this);
        rela_yiyong_youhuiquan_head_tab.setOnClickListener(this);
        rela_keyong_youhuiquan_head_tab.setOnClickListener(this);
        rela_guoqi_youhuiquan_head_tab.setOnClickListener(this);

    }

    @Override
    protected void exInitAfter() {
        // The WHAT_GET_YOUHUIQUAN_KEYONG state is the one shown when the screen opens.
        startMyTask(WHAT_GET_YOUHUIQUAN_KEYONG);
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
        // All three codes take the same path: the code goes in as the last argument, and
        // getAdminUser() is dereferenced, so a logged-in user is expected. Any other code gets
        // null parameters.
        return what == WHAT_GET_YOUHUIQUAN_KEYONG ||
                what == WHAT_GET_YOUHUIQUAN_YIYONG ||
                what == WHAT_GET_YOUHUIQUAN_GUOQI ?
                MgrNet.getAccountNet().getYouhuiquan(mActivity, KLApplication.getAdminUser().memberId,what) : null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        if (TextUtils.isEmpty(result))
            AbToastUtil.showToast(mActivity, "请求结果为空");

        Result<?> net = Ex.T().getString2Cls(result, Result.class);

        if (net != null && net.code == 0) {
            // The three cases below build the same adapter over the parsed bean. The tabs differ
            // only in the data each request returned.
            myYouhuiquanAdapter = null;
            // Because the raw Result class gives data no type, data is written back to JSON with
            // Gson and parsed as a single MyYouHuiQuanBean.
            myYouHuiQuanBean = Ex.T().getString2Cls(new Gson().toJson(net.data), MyYouHuiQuanBean.class);
            switch (what) {
                case WHAT_GET_YOUHUIQUAN_KEYONG:
                    myYouhuiquanAdapter = new MyYouhuiquanAdapter(mActivity, myYouHuiQuanBean);
                    mListView.setAdapter(myYouhuiquanAdapter);
                    break;
                case WHAT_GET_YOUHUIQUAN_YIYONG:
                    myYouhuiquanAdapter = new MyYouhuiquanAdapter(mActivity, myYouHuiQuanBean);
                    mListView.setAdapter(myYouhuiquanAdapter);
                    break;
                case WHAT_GET_YOUHUIQUAN_GUOQI:
                    myYouhuiquanAdapter = new MyYouhuiquanAdapter(mActivity, myYouHuiQuanBean);
                    mListView.setAdapter(myYouhuiquanAdapter);
                    break;
            }

            // Returning here keeps the failure logging below from running on success.
            return;
        }

        if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            return;
        }

        AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");

        AbToastUtil.showToast(mActivity, net.msg);

    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // Logs the error details and shows the message, falling back to a generic text when
        // message is empty.
        AbLogUtil.e(TAG, " ====> 请求失败：e:{" + e + "}/message:{" + message + "}/what:{" + what + "}");
        AbToastUtil.showToast(mActivity, TextUtils.isEmpty(message) ? "网络请求失败" : message);
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switchTextColor(WHAT_GET_YOUHUIQUAN_KEYONG);
        switch (v.getId()){
            case R.id.rela_keyong_youhuiquan_head_tab:
                // Starts a new request for this tab; the list is replaced when its response
                // arrives.
                startMyTask(WHAT_GET_YOUHUIQUAN_KEYONG);
                break;
            case R.id.rela_yiyong_youhuiquan_head_tab:
                startMyTask(WHAT_GET_YOUHUIQUAN_YIYONG);
                break;
            case R.id.rela_guoqi_youhuiquan_head_tab:
                startMyTask(WHAT_GET_YOUHUIQUAN_GUOQI);
                break;
            case R.id.iv_myprofile_back:
                finish();
                break;
        }
    }

    private void switchTextColor(int what) {
    }

    private void startMyTask(int what) {
        // All three states share this URL and POST; only the request code differs, and with it the
        // parameters from onStart.
        startTask("http://203.0.113.10/home/myCoupon",
                what, NET_METHOD_POST);
    }

}
