/*
 * Shows one order's detail, loaded by the id in the launching intent, and lets the user act on it
 * according to its status. exInitAfter posts the detail request, onStart supplies the parameters
 * for each request code, and onSuccess parses the reply. onSuccess then resets the bottom buttons
 * with initBottomButton and shows only those the status allows. Clicking confirm-receipt, cancel
 * or delete stores an action code in doOrderType and posts the doOrder request, which reads that
 * code together with the order_sn of the last loaded detail. A Handler ticks a one-second
 * countdown from the order's endTime until it reaches zero or the activity is destroyed.
 */
package com.example.fashion.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.order.adapter.ReclerOrderDetailAdapter;
import com.example.fashion.ui.order.bean.OrderStatusClickedDetailDataBean;
import com.example.fashion.ui.order.bean.OrderStatusClickedGoodListBean;
import com.example.fashion.ui.order.event.EventDeleteOrder;
import com.example.fashion.ui.shopping.GoodsPayingWayStraightActivity;
import com.example.fashion.util.Strings;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.StringUtils;

//待付款、待发货、待收货、已关闭订单Activity。
public class OrderStatusClickedDetailActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    //订单detail
    private static final int WHAT_GET_MY_ORDER_DETAIL_CLICK = 0x01;
    //取消订单
    private static final int WAHT_DO_CANCEL_ORDER = 0x02;

    /**
     * Fields marked ViewInject are bound to views of the layout returned by exInitLayout. The
     * click listeners set on them all go to onClick, which tells them apart by view id.
     */
    @ViewInject(R.id.iv_back_order_detail_click)
    private ImageView iv_back_order_detail_click;
    @ViewInject(R.id.iv_delete_order_detail_click)
    private ImageView iv_delete_order_detail_click;
    @ViewInject(R.id.tv_free_shipping_order_detail_click)
    private TextView tv_free_shipping_order_detail_click;
    @ViewInject(R.id.tv_shanchudingdan_order_detail)
    private TextView tv_shanchudingdan_order_detail;

    @ViewInject(R.id.tv_order_num_order_detail)  //订单编号
    private TextView tv_order_num_order_detail;
    @ViewInject(R.id.tv_downtime_order_detail)  //订单倒计时
    private TextView tv_downtime_order_detail;
    @ViewInject(R.id.tv_dizhi_order_detail)  //收货人地址
    private TextView tv_dizhi_order_detail;
    @ViewInject(R.id.tv_yunfeidetailsdescritiom)  //运费说明
    private TextView tv_yunfeidetailsdescritiom;
    @ViewInject(R.id.tv_dingdan_status)  //status
    private TextView tv_dingdan_status;
    @ViewInject(R.id.tv_num)  //共计数量
    private TextView tv_num;
    @ViewInject(R.id.recler_order_detail)
    private RecyclerView recler_order_detail;
    @ViewInject(R.id.tv_mytuihuo_name)  //收货人姓名
    private TextView tv_mytuihuo_name;
    @ViewInject(R.id.tv_mytuihuo_phone)  //收货人手机号
    private TextView tv_mytuihuo_phone;
    @ViewInject(R.id.tv_payment_shoptotal)  //商品总价
    private TextView tv_payment_shoptotal;
    @ViewInject(R.id.tv_payment_yunfei)  //配送费用
    private TextView tv_payment_yunfei;
    @ViewInject(R.id.tv_money_shifukuan)  //实付款
    private TextView tv_money_shifukuan;
    @ViewInject(R.id.tv_man_jian_confirm_order)  //满减
    private TextView tv_man_jian_confirm_order;
    @ViewInject(R.id.tv_ps)  //ps
    private TextView tv_ps;
    @ViewInject(R.id.tv_shenhezhong_order_confirm_detail)  //审核中
    private TextView tv_shenhezhong_order_confirm_detail;
    @ViewInject(R.id.tv_quxiao_dingdan_order_confirm_detail)  //取消订单
    private TextView tv_quxiao_dingdan_order_confirm_detail;
    @ViewInject(R.id.tv_qufukuan_order_confirm_detail)  //去付款
    private TextView tv_qufukuan_order_confirm_detail;
    @ViewInject(R.id.tv_yiquxiao_order_confirm_detail)  //已取消
    private TextView tv_yiquxiao_order_confirm_detail;
    @ViewInject(R.id.tv_yituihuo_order_confirm_detail)  //已退货
    private TextView tv_yituihuo_order_confirm_detail;
    @ViewInject(R.id.tv_queren_shouhuo_order_confirm_detail)  //确认收货
    private TextView tv_queren_shouhuo_order_confirm_detail;


    //物流信息
    @ViewInject(R.id.rela_wuliu_xinxi_order_detail)
    private RelativeLayout rela_wuliu_xinxi_order_detail;
    @ViewInject(R.id.rela_orderdata_xaidan_shijian)  //下单时间
    private RelativeLayout rela_orderdata_xaidan_shijian;
    @ViewInject(R.id.tv_orderdata_xaidan_shijian)  //下单时间
    private TextView tv_orderdata_xaidan_shijian;
    @ViewInject(R.id.tv_orderdata_wuliu_xinxi)  // 物流信息
    private TextView tv_orderdata_wuliu_xinxi;

    //地址小红点
    @ViewInject(R.id.rela_location_dingdan_detail_click)
    private RelativeLayout rela_location_dingdan_detail_click;


    private ReclerOrderDetailAdapter recyclerGoodShowOrderAdapter;

    /**
     * Countdown message, rebuilt on each tick with WHAT_GET_MY_ORDER_DETAIL_CLICK as its what
     * value, the same code that removeMessages clears when the count ends.
     */
    private Message message;
    /**
     * Remaining countdown, copied from endTime on each detail load and treated as milliseconds:
     * each tick, one second apart, takes 1000 off.
     */
    private int mTimeDownCount;
    /**
     * Replaced by goodList on each successful detail load, although the adapter is built from
     * goodList directly.
     */
    private List<OrderStatusClickedGoodListBean> orderStatusClickedGoodListBeanList = new ArrayList<>();
    private OrderStatusClickedGoodListBean orderStatusClickedGoodListBean = new OrderStatusClickedGoodListBean();
    /**
     * Starts as an empty bean so the pay click and the doOrder parameters have an object to read
     * before the first load finishes. Each successful detail load replaces it.
     */
    private OrderStatusClickedDetailDataBean orderStatusClickedDetailDataBean = new OrderStatusClickedDetailDataBean();

    //doOrderType   1：收货（确认收货传1）;2：删除（已关闭删除传2）；3：取消订单（待付款取消订单传3）
    private String doOrderType;
    /**
     * Order id read from the launching intent and sent with every detail request.
     */
    private String OrderId;


    @Override
    protected int exInitLayout() {
        return R.layout.activity_order_status_clicked_detail;
    }


    @Override
    protected void exInitBundle() {
        // Passes this activity as both its network and receiver callback, so later startTask calls
        // reach onStart and onSuccess here.
        initIble(this, this);
        Bundle bundle = new Bundle();
        // Requires the starting intent to carry extras with an "OrderId" string, because getExtras
        // returns null when no extras were added.
        OrderId = getIntent().getExtras().getString("OrderId");


    }

    @Override
    protected void exInitView() {

        // Hides every status button before any data arrives, so nothing actionable shows until the
        // order status is known.
        initBottomButton();
    }

    @Override
    protected void exInitAfter() {
        // Only back, the delete icon and pay are wired here. Cancel and confirm-receipt get
        // listeners in onSuccess when the status allows them, and the delete text gets one on
        // every successful detail load.
        iv_back_order_detail_click.setOnClickListener(this);//返回按钮
        iv_delete_order_detail_click.setOnClickListener(this);
        tv_qufukuan_order_confirm_detail.setOnClickListener(this);

        //订单详情接口
        startTask("http://203.0.113.10/home/orderDetail", WHAT_GET_MY_ORDER_DETAIL_CLICK, NET_METHOD_POST);
    }


    @Override
    protected String[] exInitReceiver() {
        // An empty array registers no broadcast actions for onReceiver.
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // Returns the request parameters for the code given to startTask. A code not listed here
        // yields null.
        Map<String, String> map = null;
        switch (what) {
            case WHAT_GET_MY_ORDER_DETAIL_CLICK:
                map = MgrNet.getShopNet().getOrderDetail(mActivity, OrderId);
                break;
            case WAHT_DO_CANCEL_ORDER:

                // Sends the action code chosen in onClick and the order_sn of the last loaded
                // detail, so it depends on a detail load having succeeded first.
                map = MgrNet.getShopNet().doCancelOrder(mActivity, "" + doOrderType, orderStatusClickedDetailDataBean.order_sn);
                break;
        }
        return map;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    /**
     * The button reset runs on every reply, including doOrder replies and failed ones, so buttons
     * shown for an earlier status are hidden before the new status is applied.
     */
    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        //恢复成初始样子
        initBottomButton();
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        if (!TextUtils.isEmpty(result)) {
        } else {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        // Every reply is parsed as a Result wrapper, and only code 0 counts as success. A null
        // parse is only logged, while any other code is logged and its msg is shown as a toast.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (null != net && net.code == 0) {
            switch (what) {
                case WHAT_GET_MY_ORDER_DETAIL_CLICK:

                    // The data payload becomes the detail bean; the views below are all filled
                    // from it.
                    orderStatusClickedDetailDataBean = Ex.T().getStringT2Cls(net.data, OrderStatusClickedDetailDataBean.class);
                    orderStatusClickedDetailDataBean.dealNull();  //去除空字段
                    orderStatusClickedGoodListBeanList = orderStatusClickedDetailDataBean.goodList;


                    //订单下单时间
                    tv_orderdata_xaidan_shijian.setText(orderStatusClickedDetailDataBean.pay_time);
                    //订单编号
                    tv_order_num_order_detail.setText(orderStatusClickedDetailDataBean.order_sn);
                    //status  0：待付款；1：待发货；2：待收货；4：已关闭；6：已完成
                    if (orderStatusClickedDetailDataBean.status.equals("0")) {
                        // Status "0" (awaiting payment) hides the order time and logistics rows,
                        // shows pay and cancel, and recolours the status label.
                        tv_dingdan_status.setText("待付款");
                        rela_orderdata_xaidan_shijian.setVisibility(View.GONE);
                        rela_wuliu_xinxi_order_detail.setVisibility(View.GONE);

                        //最右下角小elemnt
                        if (tv_shanchudingdan_order_detail.isShown()) {
                            tv_shanchudingdan_order_detail.setVisibility(View.GONE);
                        }
                        tv_qufukuan_order_confirm_detail.setVisibility(View.VISIBLE);
                        tv_quxiao_dingdan_order_confirm_detail.setVisibility(View.VISIBLE);
                        tv_quxiao_dingdan_order_confirm_detail.setOnClickListener(this);

                        tv_dingdan_status.setTextColor(getResources().getColor(R.color.price_item_video_play));
                    } else if (orderStatusClickedDetailDataBean.status.equals("1")) {
                        // Status "1" (awaiting shipment) shows the order time and the
                        // confirm-receipt button, whose click sends action code "1".
                        rela_orderdata_xaidan_shijian.setVisibility(View.VISIBLE);
                        rela_wuliu_xinxi_order_detail.setVisibility(View.GONE);
                        tv_dingdan_status.setText("待发货");
                        tv_queren_shouhuo_order_confirm_detail.setVisibility(View.VISIBLE);
                        tv_queren_shouhuo_order_confirm_detail.setOnClickListener(this);
                    } else if (orderStatusClickedDetailDataBean.status.equals("2")) {
                        // Status "2" shows the same as status "1" plus the logistics row.
                        tv_dingdan_status.setText("待收货");
                        rela_orderdata_xaidan_shijian.setVisibility(View.VISIBLE);
                        rela_wuliu_xinxi_order_detail.setVisibility(View.VISIBLE);

                        //最右下角小elemnt
                        tv_queren_shouhuo_order_confirm_detail.setVisibility(View.VISIBLE);
                        tv_queren_shouhuo_order_confirm_detail.setOnClickListener(this);
                    } else if (orderStatusClickedDetailDataBean.status.equals("4")) {
                        // Status "4" (closed) shows the delete text, whose click sends action code
                        // "2" and closes the screen on success.
                        tv_dingdan_status.setText("已关闭");
                        //最右下角小elemnt
                        tv_shanchudingdan_order_detail.setVisibility(View.VISIBLE);
                        rela_orderdata_xaidan_shijian.setVisibility(View.GONE);
                        rela_wuliu_xinxi_order_detail.setVisibility(View.GONE);
                        tv_qufukuan_order_confirm_detail.setVisibility(View.GONE);
                        tv_quxiao_dingdan_order_confirm_detail.setVisibility(View.GONE);

                    }else if (orderStatusClickedDetailDataBean.status.equals("6")){
                        // Status "6" only sets the label, so after the reset it shows no bottom
                        // button. Codes outside these five leave the label as it was and all
                        // buttons hidden.
                        tv_dingdan_status.setText("已完成");
                    }


                    //orderdetail的地址
                    tv_mytuihuo_name.setText(orderStatusClickedDetailDataBean.con_uname);
                    tv_mytuihuo_phone.setText(orderStatusClickedDetailDataBean.con_phone);
                    tv_mytuihuo_phone.setText(orderStatusClickedDetailDataBean.con_phone);
                    // The address is the four parts joined with no separator between them.
                    tv_dizhi_order_detail.setText(orderStatusClickedDetailDataBean.con_province + orderStatusClickedDetailDataBean.con_city + orderStatusClickedDetailDataBean.con_county + orderStatusClickedDetailDataBean.con_street);


                    //商品列表横向展示
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                    // Goods scroll horizontally. A new layout manager and adapter are set on each
                    // load, so a reload after an action rebuilds the list from the new goodList.
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                    recler_order_detail.setLayoutManager(linearLayoutManager);


                    recyclerGoodShowOrderAdapter = new ReclerOrderDetailAdapter(mActivity, orderStatusClickedDetailDataBean.goodList);
                    recler_order_detail.setAdapter(recyclerGoodShowOrderAdapter);

                    // Counts goodList entries: a list of three entries gives "共3件".
                    tv_num.setText("共" + orderStatusClickedDetailDataBean.goodList.size() + "件");
                    //下方的运费说明
                    tv_yunfeidetailsdescritiom.setText(orderStatusClickedDetailDataBean.configShip);

                    //下面是最下面的展示：满减、优惠、商品总计、配送费用、实付金额
                    tv_man_jian_confirm_order.setText(orderStatusClickedDetailDataBean.configFree);
                    tv_free_shipping_order_detail_click.setText("优惠" + orderStatusClickedDetailDataBean.freeMoney);
                    tv_payment_shoptotal.setText("" + orderStatusClickedDetailDataBean.good_amount);

                    tv_payment_yunfei.setText(orderStatusClickedDetailDataBean.shipping_money);
                    tv_orderdata_wuliu_xinxi.setText(orderStatusClickedDetailDataBean.shipping);


                    tv_money_shifukuan.setText(orderStatusClickedDetailDataBean.pay_amount);
                    tv_money_shifukuan.setText(orderStatusClickedDetailDataBean.pay_amount);


                    // The delete text is wired on every load but can only be clicked when status
                    // "4" has made it visible.
                    tv_shanchudingdan_order_detail.setOnClickListener(this);

                    //订单倒计时
                    mTimeDownCount = orderStatusClickedDetailDataBean.endTime;
                    // handleMessage is called directly, so the first tick runs at once on this
                    // thread. With endTime 5000 the label shows the 4000 value immediately, then
                    // 3000, 2000 and 1000 a second apart, and at 0 it is hidden.
                    message = handler.obtainMessage(WHAT_GET_MY_ORDER_DETAIL_CLICK);
                    handler.handleMessage(message);
                    break;
                case WAHT_DO_CANCEL_ORDER:
                    AbToastUtil.showToast(mActivity, "操作成功");

                    // Action "2" (delete) closes the screen, while "1" and "3" reload the detail
                    // so the new status and buttons show. Either way EventDeleteOrder is posted so
                    // the previous page can reload its list.
                    if (StringUtils.toInt(doOrderType) == 2) {
                        finish();
                    } else {
                        startTask("http://203.0.113.10/home/orderDetail", WHAT_GET_MY_ORDER_DETAIL_CLICK, NET_METHOD_POST);
                    }
                    //发送event告知上个页面，本页面如果隐藏掉了某个订单，需要重新请求数据。
                    BusHelper.post(new EventDeleteOrder());
                    break;
            }
        } else if (null == net) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");

            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    /**
     * Transport errors get no handling here; only replies delivered to onSuccess change the
     * screen.
     */
    @Override
    public void onError(int what, int code, String msg) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each action case sets doOrderType before startTask, because onStart reads that field
            // when it builds the doOrder parameters.
            case R.id.iv_back_order_detail_click:
                finish();
                break;

            case R.id.tv_queren_shouhuo_order_confirm_detail:
                // Confirm receipt, reachable from statuses "1" and "2".
                doOrderType = "1";
                startTask("http://203.0.113.10/home/doOrder", WAHT_DO_CANCEL_ORDER, NET_METHOD_POST);

                break;
            case R.id.tv_quxiao_dingdan_order_confirm_detail:
                // Cancel, reachable only from status "0".
                doOrderType = "3";
                startTask("http://203.0.113.10/home/doOrder", WAHT_DO_CANCEL_ORDER, NET_METHOD_POST);

                break;
            case R.id.tv_qufukuan_order_confirm_detail:
                //点进去的是支付方式的页面
                Bundle bundle1 = new Bundle();
                //将自己给的订单传递给下一个界面，下一个界面点击支付时根据这个订单来进行相关操作。
                bundle1.putString("orderNum", orderStatusClickedDetailDataBean.order_sn);
                // The pay screen gets the order_sn as "orderNum" and endTime divided by 1000 as
                // "endTiem". Integer division drops the remainder, so 90500 becomes "90".
                bundle1.putString("endTiem", orderStatusClickedDetailDataBean.endTime / 1000 + "");
                Ex.Activity(mActivity).start(GoodsPayingWayStraightActivity.class, bundle1);
                break;
            case R.id.tv_shanchudingdan_order_detail:
                doOrderType = "2";
                startTask("http://203.0.113.10/home/doOrder", WAHT_DO_CANCEL_ORDER, NET_METHOD_POST);
                break;


        }
    }

    /**
     * 倒计时
     */
    Handler handler = new Handler() {
        // Each tick takes 1000 off and shows the value formatted by Strings.millisToString. At
        // zero or below it hides the label and clears pending ticks; otherwise it schedules the
        // next tick one second later.
        @Override
        public void handleMessage(Message msg) {

            mTimeDownCount -= 1000;
            String showTimemTimeDownCount = Strings.millisToString(mTimeDownCount);
            tv_downtime_order_detail.setText(showTimemTimeDownCount);
            if (mTimeDownCount <= 0) {
                tv_downtime_order_detail.setVisibility(View.GONE);
                handler.removeMessages(WHAT_GET_MY_ORDER_DETAIL_CLICK);
            } else {
                message = handler.obtainMessage(WHAT_GET_MY_ORDER_DETAIL_CLICK);
                handler.sendMessageDelayed(message, 1000);
            }

            super.handleMessage(msg);
        }
    };


    @Override
    protected void onDestroy() {
        // Clears all pending ticks so no delayed message touches the views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //默认让所有的button都是不可见的状态。  然后根据status再去展开
    private void initBottomButton() {
        // Hides the delete icon and every bottom action so that onSuccess can show only those the
        // status allows. The delete text is hidden only when isShown is true, which needs the view
        // and all its ancestors visible and attached.
        iv_delete_order_detail_click.setVisibility(View.GONE);
        tv_quxiao_dingdan_order_confirm_detail.setVisibility(View.GONE);
        tv_yituihuo_order_confirm_detail.setVisibility(View.GONE);
        tv_yiquxiao_order_confirm_detail.setVisibility(View.GONE);
        tv_shenhezhong_order_confirm_detail.setVisibility(View.GONE);
        tv_queren_shouhuo_order_confirm_detail.setVisibility(View.GONE);
        tv_qufukuan_order_confirm_detail.setVisibility(View.GONE);
        if (tv_shanchudingdan_order_detail.isShown()) {
            tv_shanchudingdan_order_detail.setVisibility(View.GONE);
        }
    }
}
