/*
 * Lists coupons in an XListView. The launching intent supplies type and goodType. When the POST
 * request tagged WHAT_GET_TOCKET runs, onStart builds its parameters from those two values and
 * mPageNum. onSuccess converts the response data into a TocketBean list and shows it through a new
 * GetTocketAdapter. A null wrapper or a non-zero code ends in a toast and leaves the list
 * unchanged.
 */
package com.example.fashion.ui.first;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.xlistview.XListView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.first.adapter.GetTocketAdapter;
import com.example.fashion.ui.first.entry.TocketBean;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 领取优惠券中心的页面
 */
public class GetTicketCenterActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {

    @ViewInject(R.id.xlist_view_get_tocket)
    private XListView xlist_view_get_tocket;
    private GetTocketAdapter getTocketAdapter;
    private String type;
    private String goodType;
    private List<TocketBean> tocketBeanList;
    private static final int WHAT_GET_TOCKET = 1;
    /**
     * Paging starts at 1 here, while the other screens in this package start at 0; nothing changes
     * it afterwards.
     */
    private int mPageNum = 1;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_get_ticket_center;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
        Intent intent = getIntent();
        // The empty Bundle is replaced at once by the intent's extras, which must exist and are
        // expected to carry both keys.
        Bundle bundle = new Bundle();
        bundle = intent.getExtras();
        type = bundle.getString("type");
        goodType = bundle.getString("goodType");
    }

    @Override
    protected void exInitView() {

    }

    @Override
    protected void exInitAfter() {
        // The body parameters of this POST request come from onStart for WHAT_GET_TOCKET.
        startTask("http://203.0.113.10/home/nav", WHAT_GET_TOCKET, NET_METHOD_POST);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public Map<String, String> onStart(int what) {
        switch (what) {
            case WHAT_GET_TOCKET: {
                // type is concatenated with an empty string, so a missing extra is sent as the
                // text "null"; goodType is passed unchanged.
                return MgrNet.getFirstNet().getFunnyVideo(mActivity, "" + type, goodType, mPageNum);

            }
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
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_TOCKET:
                    // Unlike the other screens, data goes straight to getStringT2List with no
                    // round trip through JSON.
                    tocketBeanList = Ex.T().getStringT2List(net.data, TocketBean.class);
                    getTocketAdapter = new GetTocketAdapter(mActivity, tocketBeanList);
                    // Each successful response installs a new adapter, replacing whatever the list
                    // showed before.
                    xlist_view_get_tocket.setAdapter(getTocketAdapter);
                    break;
            }
        } else if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, "请求结果为空");
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    /**
     * Network errors are logged and reported to the user, as are a non-zero code or a null
     * result from the server.
     */
    @Override
    public void onError(int what, int status, String ex) {
        AbLogUtil.e(TAG, " ====> 请求失败：what:{" + what + "}/status:{" + status + "}/ex:{" + ex + "}");
        AbToastUtil.showToast(mActivity, "网络请求失败");
    }

    @Override
    public void onReceiver(Intent intent) {

    }

}
