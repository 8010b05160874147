/*
 * Shows the user's orders filtered by a status code, with a tab strip to switch the status and a
 * countdown on each order. The status comes first from the launching intent's "type" extra and
 * later from tab clicks. Each change highlights one tab and posts the userOrder request, whose
 * parameters onStart builds from orderType. A successful reply replaces the list and adapter and
 * starts a one-second Handler loop that lowers each order's positive endTiem. Row actions arrive
 * through mOnShanchuDingDanListener, which stores the order number and action code for the doOrder
 * request; on success the list reloads and an EventDeleteOrder is posted.
 */
package com.example.fashion.ui.order;

import android.content.Intent;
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
import com.torsano.lib.core.utils.BusHelper;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.xlistview.XListView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.order.CallBack.OnShanchuDingDanListener;
import com.example.fashion.ui.order.adapter.WaitPayGoodItemAdapter;
import com.example.fashion.ui.order.adapter.WaitPayOrderListItemAdapter;
import com.example.fashion.ui.order.bean.OrderWaitPayGoodListBean;
import com.example.fashion.ui.order.bean.WaitPayDataBean;
import com.example.fashion.ui.order.event.EventDeleteOrder;
import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsReceivingActivity extends ExBaseActivity implements View.OnClickListener,ExNetIble,ExReceiverIble {
    /**
     * Orders from the last successful userOrder reply; the countdown Handler reads and decrements
     * these same bean objects on every tick.
     */
    private List<WaitPayDataBean> waitPayDataBeanList=new ArrayList<>();
    /**
     * Rebuilt on each tick from the same bean references as waitPayDataBeanList and handed to the
     * adapter, so both lists always hold equal endTiem values.
     */
    private List<WaitPayDataBean> waitPayDataBeanList1=new ArrayList<>();

    private List<OrderWaitPayGoodListBean> waitPayGoodListBeanList;
    private WaitPayDataBean waitPayDataBean,waitPayDataBean1;
    private OrderWaitPayGoodListBean orderWaitPayGoodListBean;
    private int mPagenum;//页码
    private int mTimeDownCount;//倒计时时间

    @ViewInject(R.id.iv_myprofile_back)private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_right_include_wode_header_layout)private TextView tv_right_include_wode_header_layout;
    @ViewInject(R.id.rela_all_order)private RelativeLayout rela_all_order;
    @ViewInject(R.id.rela_wait_fahuo_order)private RelativeLayout rela_wait_fahuo_order;
    @ViewInject(R.id.rela_wait_pay_order)private RelativeLayout rela_wait_pay_order;
    @ViewInject(R.id.rela_wait_shou_order)private RelativeLayout rela_wait_shou_order;
    @ViewInject(R.id.rela_wait_tuihuo_order)private RelativeLayout rela_wait_tuihuo_order;

    @ViewInject(R.id.view_all)private View view_all;
    @ViewInject(R.id.view_da_fahuo)private View view_da_fahuo;
    @ViewInject(R.id.view_dai_fukuan)private View view_dai_fukuan;
    @ViewInject(R.id.view_dai_shouhuo)private View view_dai_shouhuo;
    @ViewInject(R.id.view_sho_hou)private View view_sho_hou;

    @ViewInject(R.id.tv_all_order)private TextView tv_all_order;
    @ViewInject(R.id.tv_wait_fahuo_order)private TextView tv_wait_fahuo_order;
    @ViewInject(R.id.tv_wait_pay_order)private TextView tv_wait_pay_order;
    @ViewInject(R.id.tv_wait_shouhuo_order)private TextView tv_wait_shouhuo_order;
    @ViewInject(R.id.tv_wait_tuihuo_order)private TextView tv_wait_tuihuo_order;

    @ViewInject(R.id.listview_wait_pay)private XListView listview_wait_pay;

    private WaitPayOrderListItemAdapter waitPayOrderListItemAdapter;
    private WaitPayGoodItemAdapter waitPayGoodItemAdapter;
    /**
     * Reused holder for the what=1 message that drives the countdown loop.
     */
    private Message message;
    /**
     * Status code sent as the user_status parameter; "0", "1", "2", "9" and "10" each match one
     * tab in swichTittleBarOn.
     */
    private String orderType="";

    /**
     * Request ids passed to startTask and switched on in onStart and onSuccess; the second id
     * covers every order action, which mDoOrderType tells apart.
     */
    private static final int WHAT_GET_ORDER_STATUS = 1;//获取用户得所有订单状态
    private static final int WAHT_DO_CANCEL_ORDER = 2;//取消订单;申请退货、退款、换货；确认收货；立即评价；删除订单

    @Override
    protected int exInitLayout() {
        return R.layout.activity_orderdetailsreceived;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
        Intent intent=getIntent();
        // Initial status filter: exInitView uses it to pick the highlighted tab, and onStart sends
        // it with the first request.
        orderType=intent.getStringExtra("type");

    }

    @Override
    protected void exInitView() {
        // Clears every tab first, because swichTittleBarOn colors one tab and never resets the
        // others.
        initTitleBar();
        tv_myprofile_text_content.setText("我的订单");
        tv_right_include_wode_header_layout.setBackgroundResource(R.mipmap.wodedingdan_kefu);
        // Codes outside these five leave every tab gray, though the request still sends that code.
        if (orderType.equals("0")){
            swichTittleBarOn(0);
        }else if (orderType.equals("1")){
            swichTittleBarOn(1);
        }else if (orderType.equals("2")){
            swichTittleBarOn(2);
        }else if (orderType.equals("9")){
            swichTittleBarOn(9);
        }else if (orderType.equals("10")){
            swichTittleBarOn(10);
        }


    }

    /**
     * Countdown loop: each pass lowers every positive endTiem by one and reposts what=1 after 1000
     * ms, so an order with endTiem 120 shows 119 on this pass and 118 one second later; an empty
     * list cancels pending ticks and ends the loop.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            waitPayDataBean1=new WaitPayDataBean();
            String time= AbStrUtil.secToTime(mTimeDownCount);
            waitPayDataBeanList1=new ArrayList<>();
            if (waitPayDataBeanList.size()!=0){
                for (int i=0;i<waitPayDataBeanList.size();i++){
                    waitPayDataBean1=waitPayDataBeanList.get(i);
                    // Zero is left alone, so a finished countdown never goes negative.
                    if (waitPayDataBean1.endTiem>0){//倒计时
                        waitPayDataBean1.endTiem=waitPayDataBean1.endTiem-1;
                    }
                    waitPayDataBeanList1.add(waitPayDataBean1);

                }
                waitPayOrderListItemAdapter.setData(waitPayDataBeanList1);
                message=handler.obtainMessage(1);
                handler.sendMessageDelayed(message,1000);

            }else{
                // With nothing to count down, any queued tick is dropped instead of being
                // rescheduled.
                if (handler.hasMessages(1)){
                    handler.removeMessages(1);
                }
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown from reposting after the activity is gone; otherwise the loop keeps
        // rescheduling itself every second.
        handler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    protected void exInitAfter() {
        iv_myprofile_back.setOnClickListener(this);
        rela_wait_pay_order.setOnClickListener(this);
        rela_all_order.setOnClickListener(this);
        rela_wait_fahuo_order.setOnClickListener(this);
        rela_wait_pay_order.setOnClickListener(this);
        rela_wait_shou_order.setOnClickListener(this);
        rela_wait_tuihuo_order.setOnClickListener(this);
        tv_right_include_wode_header_layout.setOnClickListener(this);

        //获取订单状态,网络请求
        startTask("http://203.0.113.10/home/userOrder", WHAT_GET_ORDER_STATUS, NET_METHOD_POST);
        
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
        // Builds the request parameters for the given request id; an unknown id yields null.
        Map<String, String> mMaps = null;
        switch (what) {

            case WHAT_GET_ORDER_STATUS://获取所有订单状态数据
                // orderType and mPagenum are read here, so a caller must set orderType before
                // calling startTask.
                mMaps = MgrNet.getAccountNet().getOrderGoodStatus(mActivity, KLApplication.getAdminUser().memberId,
                        orderType + "", mPagenum);//memberId, user_status,page_num
                break;

            case WAHT_DO_CANCEL_ORDER://取消订单;申请退货、退款、换货；确认收货；立即评价；删除订单
                // mDoOrderType and mOrder_sn come from mOnShanchuDingDanListener, which assigns
                // both before it starts this request.
                mMaps = MgrNet.getShopNet().doCancelOrder(mActivity, mDoOrderType + "", mOrder_sn);
                break;


        }
        return mMaps;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }
    /**
     * Action code for the pending doOrder request, set together with mOrder_sn.
     */
    private String mDoOrderType;
    /**
     * Given to the list adapter for row actions: it records which order and which action, then
     * posts the doOrder request.
     */
    OnShanchuDingDanListener mOnShanchuDingDanListener = new OnShanchuDingDanListener() {
        @Override
        public void shanChuDingdanListener(String order_sn, String order_type) {
            mDoOrderType = order_type;
            mOrder_sn = order_sn;
            startTask("http://203.0.113.10/home/doOrder", WAHT_DO_CANCEL_ORDER, NET_METHOD_POST);
        }
    };
    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> " + "result:{" + result + "}/what:{" + what + "}");
        // The reply is parsed into Result; only code 0 counts as success, and anything else falls
        // to the toast branch.
        Result<?> net = (Result<?>) Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_ORDER_STATUS://获取订单数据成功
                    // Replaces the list and builds a fresh adapter, so rows from two status
                    // filters are never mixed.
                    waitPayDataBeanList =Ex.T().getStringT2List(net.data, WaitPayDataBean.class);
                    waitPayOrderListItemAdapter = new WaitPayOrderListItemAdapter(mActivity,waitPayDataBeanList,mOnShanchuDingDanListener);
                    listview_wait_pay.setAdapter(waitPayOrderListItemAdapter);
                    //只保留一个倒计时循环
                    handler.removeMessages(1);
                    message=handler.obtainMessage(1);
                    // Runs the first tick at once on this thread instead of posting it; that tick
                    // lowers every positive endTiem right away and queues the next tick a second
                    // later.
                    handler.handleMessage(message);
                    break;

                case WAHT_DO_CANCEL_ORDER://取消订单成功
                    AbToastUtil.showToast(mActivity,"操作成功");
                    //重新加载数据，网络请求
                    startTask("http://203.0.113.10/home/userOrder", WHAT_GET_ORDER_STATUS, NET_METHOD_POST);
                    // Notifies EventDeleteOrder subscribers; onEventMainThread below answers such
                    // an event with another userOrder request.
                    BusHelper.post(new EventDeleteOrder());

                    break;
            }
        } else {
            // A reply that cannot be parsed shows the generic empty-result string; a non-zero code
            // shows the server's msg.
            if (net == null) {
                AbLogUtil.e(TAG, " ====> " + "操作失败：net == null");
                AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
            } else {
                AbLogUtil.e(TAG, " ====> " + "操作失败：status:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }

        }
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
/**
 * Order number for the pending doOrder request.
 */
private String mOrder_sn;
    @Override
    public void onClick(View view) {
        // Each tab clears all tabs, highlights its own, stores its status code and reloads. This
        // order leaves one tab colored and makes the request carry the new code.
        switch (view.getId()){
            case R.id.rela_all_order:
                initTitleBar();
                swichTittleBarOn(9);
                orderType="9";
                //获取所有订单状态,网络请求
                startTask("http://203.0.113.10/home/userOrder", WHAT_GET_ORDER_STATUS, NET_METHOD_POST);
                break;
            case R.id.rela_wait_pay_order:
                initTitleBar();
                swichTittleBarOn(0);
                orderType="0";
                //获取订单状态0,网络请求
                startTask("http://203.0.113.10/home/userOrder", WHAT_GET_ORDER_STATUS, NET_METHOD_POST);

                break;
            case R.id.rela_wait_fahuo_order:
                initTitleBar();
                swichTittleBarOn(1);
                orderType="1";
                //获取订单状态1,网络请求
                startTask("http://203.0.113.10/home/userOrder", WHAT_GET_ORDER_STATUS, NET_METHOD_POST);
                break;
            case R.id.rela_wait_shou_order:
                initTitleBar();
                swichTittleBarOn(2);
                orderType="2";
                //获取订单状态2,网络请求
                startTask("http://203.0.113.10/home/userOrder", WHAT_GET_ORDER_STATUS, NET_METHOD_POST);
                break;
            case R.id.rela_wait_tuihuo_order:
                initTitleBar();
                swichTittleBarOn(10);
                orderType="10";
                //获取订单状态10,网络请求
                startTask("http://203.0.113.10/home/userOrder", WHAT_GET_ORDER_STATUS, NET_METHOD_POST);
                break;
            case R.id.iv_myprofile_back:
                finish();
                break;
            case R.id.tv_right_include_wode_header_layout:
                AbToastUtil.showToast(mActivity,"联系客服");
                break;
        }
    }

    /**
     * Reloads the list for the current orderType whenever a delete-order event arrives.
     */
    @Subscribe
    public void onEventMainThread(EventDeleteOrder event) {
        //重新加载数据，网络请求
        startTask("http://203.0.113.10/home/userOrder", WHAT_GET_ORDER_STATUS, NET_METHOD_POST);
    }

    /**
     * Colors one tab's label and underline. Codes other than 0, 1, 2, 9 and 10 change nothing, and
     * the other tabs are not reset, so initTitleBar must run first.
     */
    private void swichTittleBarOn(int position) {
        switch (position) {
            case 0:
                tv_wait_pay_order.setTextColor(getResources().getColor(R.color.price_item_video_play));
                view_dai_fukuan.setBackgroundColor(getResources().getColor(R.color.price_item_video_play));
                break;
            case 1:
                tv_wait_fahuo_order.setTextColor(getResources().getColor(R.color.price_item_video_play));
                view_da_fahuo.setBackgroundColor(getResources().getColor(R.color.price_item_video_play));
                break;
            case 2:
                tv_wait_shouhuo_order.setTextColor(getResources().getColor(R.color.price_item_video_play));
                view_dai_shouhuo.setBackgroundColor(getResources().getColor(R.color.price_item_video_play));
                break;
            case 9:
                tv_all_order.setTextColor(getResources().getColor(R.color.price_item_video_play));
                view_all.setBackgroundColor(getResources().getColor(R.color.price_item_video_play));
                break;
            case 10:
                tv_wait_tuihuo_order.setTextColor(getResources().getColor(R.color.price_item_video_play));
                view_sho_hou.setBackgroundColor(getResources().getColor(R.color.price_item_video_play));
                break;
        }
    }

    /**
     * Returns all five tabs to gray text with a white underline.
     */
    private void initTitleBar() {
        tv_all_order.setTextColor(getResources().getColor(R.color.gray));
        view_all.setBackgroundColor(getResources().getColor(R.color.white));

        tv_wait_fahuo_order.setTextColor(getResources().getColor(R.color.gray));
        view_da_fahuo.setBackgroundColor(getResources().getColor(R.color.white));

        tv_wait_pay_order.setTextColor(getResources().getColor(R.color.gray));
        view_dai_fukuan.setBackgroundColor(getResources().getColor(R.color.white));

        tv_wait_shouhuo_order.setTextColor(getResources().getColor(R.color.gray));
        view_dai_shouhuo.setBackgroundColor(getResources().getColor(R.color.white));

        tv_wait_tuihuo_order.setTextColor(getResources().getColor(R.color.gray));
        view_sho_hou.setBackgroundColor(getResources().getColor(R.color.white));

    }


}
