/*
 * Shows the member's message list. On start it posts one request, and when the reply parses with
 * code 0 its data is turned into PushMessgaeBean items. Those items are shown through a new
 * MyPushMessageAdapter in a PullToRefreshListView. The only request code is
 * WHAT_GET_MY_PUSH_MESSAGE_LIST, which links startTask, onStart and onSuccess, and the back icon
 * is the only click handled.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshListView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.mine.adapter.MyPushMessageAdapter;
import com.example.fashion.ui.mine.bean.PushMessgaeBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {


    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView mTvSetPassWord;

    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;

    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;

    @ViewInject(R.id.gv_allcategories_gridview1)
    private PullToRefreshListView gv_allcategories_gridview1;


    /**
     * onStart and onSuccess switch on this code, so it must match the value passed to startTask.
     */
    private static final int WHAT_GET_MY_PUSH_MESSAGE_LIST=1;
    /**
     * Replaced wholesale by each successful reply. The initial empty list is never shown, since
     * the adapter is first created in onSuccess.
     */
    private List<PushMessgaeBean> mList=new ArrayList<>();
    private MyPushMessageAdapter myPushMessageAdapter;
    private PushMessgaeBean pushMessgaeBean=new PushMessgaeBean();
    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity, which implements both ExNetIble and ExReceiverIble, to the base
        // class as its callback target.
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("我的消息");
        iv_myprofile_back.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // The list stays empty until this request returns a reply with code 0.
        startTask("http://203.0.113.10/home/msgList", WHAT_GET_MY_PUSH_MESSAGE_LIST, NET_METHOD_POST);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        switch (what) {
            case WHAT_GET_MY_PUSH_MESSAGE_LIST:
                // The logged-in member's id is the only input; any other what code falls through
                // and returns null.
                return MgrNet.getActionNet().doGetPushMessage(mActivity, KLApplication.getAdminUser().memberId);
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

        // The toast does not stop processing; the empty text still goes to getString2Cls, whose
        // result picks the branch below.
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        // Success needs both a parsed reply and code 0. A parsed reply with another code gets its
        // msg logged and toasted, while an unparsed one is only logged.
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_MY_PUSH_MESSAGE_LIST:

                    // Unlike the vault screen, data is handed to getStringT2List directly, with no
                    // JSON round trip.
                    mList = Ex.T().getStringT2List(net.data, PushMessgaeBean.class);
                    // A fresh adapter is set on each success, so the list shows exactly the latest
                    // reply.
                    myPushMessageAdapter= new MyPushMessageAdapter(mActivity,mList);
                    gv_allcategories_gridview1.setAdapter(myPushMessageAdapter);
                break;
            }
        } else {
            if (net == null) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int errCode, String errMsg) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the back icon has a listener here, so this is the sole case.
            case R.id.iv_myprofile_back:
                finish();
                break;


        }

    }
}
