/*
 * Posts one request for the user's orders once setup finishes and, when the reply carries code 0,
 * parses its data into a list of WaitPayDataBean. exInitAfter starts the task under
 * WHAT_GET_ORDER_STATUS, and the reply comes back through the ExNetIble callbacks handed to the
 * base class by initIble(this, this). onStart and onStartNetParam both return null, so this class
 * adds no request fields. A failure leads to a toast: a string resource for an unparseable reply,
 * the server's msg for a non-zero code, or the error message from onError.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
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
import com.example.fashion.ui.order.adapter.WaitPayGoodItemAdapter;
import com.example.fashion.ui.order.bean.OrderWaitPayGoodListBean;
import com.example.fashion.ui.order.bean.WaitPayDataBean;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayingActivity extends ExBaseActivity implements ExNetIble, ExReceiverIble, View.OnClickListener {
    /**
     * Request id passed to startTask and matched again in onSuccess to choose how the reply's data
     * is parsed.
     */
    private static final int WHAT_GET_ORDER_STATUS = 1;
    @ViewInject(R.id.listview_wait_pay)
    private XListView listview_wait_pay;
    private int mPagenum = 0;
    private List<WaitPayDataBean> waitPayDataBeanList;
    private List<OrderWaitPayGoodListBean> waitPayGoodListBeanList;
    private WaitPayDataBean waitPayDataBean;
    private OrderWaitPayGoodListBean orderWaitPayGoodListBean;
    private WaitPayGoodItemAdapter waitPayGoodItemAdapter;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_orderdetailsreceived;
    }

    @Override
    protected void exInitBundle() {
        // Hands this activity to the base class as both ExNetIble and ExReceiverIble, the two
        // callback interfaces it implements.
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
    }

    @Override
    protected void exInitAfter() {
        // POST under WHAT_GET_ORDER_STATUS; the reply arrives in onSuccess or onError tagged with
        // the same id.
        startTask("http://203.0.113.10/home/userOrder", WHAT_GET_ORDER_STATUS, NET_METHOD_POST);
    }

    @Override
    protected String[] exInitReceiver() {
        // Returns no receiver actions, so onReceiver has nothing it is set up to handle.
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // Null for every id: the order request is sent without fields built here.
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // The reply is first read as the generic Result envelope; only code 0 counts as success,
        // and net.data is then parsed again according to the request id.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_ORDER_STATUS://获取订单状态
                    // Turns the data payload into a list of WaitPayDataBean, replacing any list
                    // from an earlier reply.
                    waitPayDataBeanList=Ex.T().getStringT2List(net.data,WaitPayDataBean.class);
                    break;
            }
        } else if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：status:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }

    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // Logs the error code and message with the request id, then shows the message unchanged.
        AbLogUtil.e(TAG, " ====> 操作失败：error:{" + e + "}/message:{" + message + "}/what:{" + what + "}");
        AbToastUtil.showToast(mActivity, message);
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {

    }
}
