/*
 * Shows the order confirmation screen: the goods passed in by the caller, the default delivery
 * address fetched from the server, a choice between two courier rows, and the resulting freight
 * and payable total. exInitBundle takes the shop orders, the goods list and the goods total from
 * the launching intent. exInitAfter fills the horizontal goods list and requests the default
 * address, and onStart and onSuccess build each request's parameters and apply its response by
 * request id. The address response and both courier clicks share allPrice, mKuaiDi and
 * getDefailAddressDataBean to compute the same totals. The confirm button completes
 * sendOderConfirmBean and hands it to GoodsPayingWayActivity.
 */
package com.example.fashion.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.event.OnRefreshEventShopCar;
import com.example.fashion.ui.first.entry.RecyclerGoodOrderBean;
import com.example.fashion.ui.first.entry.RecyclerGoodOrderBeanListBean;
import com.example.fashion.ui.mine.MyShouHuoDiZhiActivity;
import com.example.fashion.ui.mine.bean.GoodDetailBean;
import com.example.fashion.ui.mine.eventbus.EnventAddAddress;
import com.example.fashion.ui.order.event.EventDeleteOrder;
import com.example.fashion.ui.shopping.adapter.RecyclerGoodShowOrderAdapter;
import com.example.fashion.ui.shopping.bean.GetDefailAddressDataBean;
import com.example.fashion.ui.shopping.bean.GetOrderConformAddressBean;
import com.example.fashion.ui.shopping.bean.RecyclerBeanOrderConfirm;
import com.example.fashion.ui.shopping.bean.SendAllShopOrderBean;
import com.example.fashion.ui.shopping.bean.SendAllShopOrderBeanList;
import com.example.fashion.ui.shopping.bean.SendGoodOrderListBean;
import com.example.fashion.ui.shopping.bean.SendGoodOrderListBeanListBean;
import com.example.fashion.ui.shopping.bean.SendOderConfirmBean;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * 确认订单页面
 */
public class ConfirmOrderActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    // states
    private List<SendGoodOrderListBean> sendGoodOrderListBeanList;

    private SendGoodOrderListBeanListBean sendGoodOrderListBeanListBean;

    /**
     * Collects one entry per goods-detail response, built in onSuccess from shangpinid and the
     * first detail's pic.
     */
    private List<RecyclerBeanOrderConfirm> recyclerBeanOrderConfirmList = new ArrayList<>();

    private RecyclerBeanOrderConfirm recyclerBeanOrderConfirm;

    private List<GoodDetailBean> goodDetailBeanList;

    /**
     * Starts as an empty bean, so the courier click handlers can read freeShip, shipping and
     * shunfeng before any address response arrives; it is replaced by the parsed data when the
     * address code is 0.
     */
    private GetDefailAddressDataBean getDefailAddressDataBean = new GetDefailAddressDataBean();

    private GetOrderConformAddressBean getOrderConformAddressBean = new GetOrderConformAddressBean();

    private String addressId;

    /**
     * Courier type sent in the order: "0" for the rela_nomal_kuaidi row and "1" for
     * rela_shunfeng_kuaidi. It starts at "0" to match the selection images set in exInitView.
     */
    private String CourierType = "0";

    // bean
    private RecyclerGoodOrderBeanListBean recyclerGoodOrderBeanListBean = new RecyclerGoodOrderBeanListBean();

    /**
     * Goods shown in the horizontal list and counted for the item total; taken from the intent's
     * recyclerGoodOrderBeanListBean.
     */
    public List<RecyclerGoodOrderBean> recyclerGoodOrderBeanList = new ArrayList<>();

    // view
    @ViewInject(R.id.iv_confirmorder_back)
    private ImageView iv_confirmorder_back;

    @ViewInject(R.id.recycler_order_confirm_layout)
    private RecyclerView recycler_order_confirm_layout;

    @ViewInject(R.id.iv_go_into_order_confirm)
    private ImageView iv_go_into_order_confirm;

    @ViewInject(R.id.tv_no_default_address_order_confirm)
    private TextView tv_no_default_address_order_confirm;

    @ViewInject(R.id.rela_have_default_address)
    private RelativeLayout rela_have_default_address;

    @ViewInject(R.id.tv_confirmordername)
    private TextView tv_confirmordername;

    @ViewInject(R.id.tv_confirmorderpeoplephone)
    private TextView tv_confirmorderpeoplephone;

    @ViewInject(R.id.tv_confiemorderdetailsaddress)
    private TextView tv_confiemorderdetailsaddress;

    @ViewInject(R.id.tv_yunfeidetailsdescritiom)
    private TextView tv_yunfeidetailsdescritiom;

    @ViewInject(R.id.rela_shunfeng_kuaidi)
    private RelativeLayout rela_shunfeng_kuaidi;

    @ViewInject(R.id.tv_xonfirmyouhuiquan)
    private TextView tv_xonfirmyouhuiquan;

    @ViewInject(R.id.rela_nomal_kuaidi)
    private RelativeLayout rela_nomal_kuaidi;

    @ViewInject(R.id.iv_nomal_selectkuaiditype_xuanzhong)
    private ImageView iv_nomal_selectkuaiditype_xuanzhong;

    @ViewInject(R.id.tv_paymentyunfei)
    private TextView tv_paymentyunfei;

    @ViewInject(R.id.tv_confirmorder_paymentshoptotal)
    private TextView tv_confirmorder_paymentshoptotal;

    @ViewInject(R.id.tv_confirmordergoodscount)
    private TextView tv_confirmordergoodscount;

    @ViewInject(R.id.iv_shunfeng_selectkuaiditype_weixuanzhong)
    private ImageView iv_shunfeng_selectkuaiditype_weixuanzhong;

    @ViewInject(R.id.rl_confirmorder_peoplexinxi)
    private RelativeLayout rl_confirmorder_peoplexinxi;

    @ViewInject(R.id.tv_man_jian_confirm_order)
    private TextView tv_man_jian_confirm_order;

    @ViewInject(R.id.money)
    private TextView money;

    @ViewInject(R.id.confirmreceipt)
    private TextView confirmreceipt;

    // adapter
    private RecyclerGoodShowOrderAdapter recyclerGoodShowOrderAdapter;

    // layoutmanager
    private LinearLayoutManager linearLayoutManager;

    // final key
    private static final int WHAT_POST_GET_ITEM_GOOD_DETAIL = 3;

    /**
     * Request ids passed to startTask and used as switch keys in both onStart and onSuccess, so
     * each id must match in both places.
     */
    private static final int WHAT_GET_GOOD_ICON_ORDER_CONFTRM = 2;

    private static final int WHAT_GET_ORDER_CONFIRM_DEFAULT_ADDRESS = 1;

    private static final int WHAT_GET_ORDER_NUM = 4;

    /**
     * Good id read by onStart when it builds a goods-detail request and by onSuccess when it
     * records the picture, so it holds whichever id was set last.
     */
    private String shangpinid;

    private SendAllShopOrderBean sendAllShopOrderBean;

    /**
     * Shop orders from the intent; exInitBundle assigns this same list object to
     * sendOderConfirmBean.allShopOrder.
     */
    public List<SendAllShopOrderBean> sendAllShopOrderBeanList = new ArrayList<>();

    /**
     * Order payload built up across the screen: allShopOrder at start, addressId from the address
     * response, and uid, selectCouponId and CourierType on confirm.
     */
    private SendOderConfirmBean sendOderConfirmBean = new SendOderConfirmBean();

    private SendAllShopOrderBeanList sendAllShopOrderBeanListBean = new SendAllShopOrderBeanList();

    /**
     * Goods total from the intent's allPrice extra, before freight; it is compared with freeShip
     * and the chosen fee is added to it.
     */
    private float allPrice;

    /**
     * Selected courier row, 0 or 1. When the total is under freeShip it chooses between the
     * shipping fee and the shunfeng fee. It survives address reloads, so a reloaded address keeps
     * the current choice.
     */
    private int mKuaiDi;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void exInitBundle() {
        // Hands this activity to the base class as its ExNetIble and ExReceiverIble implementation
        // before exInitAfter starts any request.
        initIble(this, this);
        // Both serialized list beans must be in the extras; if one is missing, the field access on
        // the line after its read throws.
        Bundle bundle = getIntent().getExtras();
        sendAllShopOrderBeanListBean = (SendAllShopOrderBeanList) bundle.getSerializable("sendAllShopOrderBeanListBean");
        sendAllShopOrderBeanList = sendAllShopOrderBeanListBean.sendAllShopOrderBeanList;
        recyclerGoodOrderBeanListBean = (RecyclerGoodOrderBeanListBean) bundle.getSerializable("recyclerGoodOrderBeanListBean");
        recyclerGoodOrderBeanList = recyclerGoodOrderBeanListBean.recyclerGoodOrderBeanList;
        allPrice = bundle.getFloat("allPrice");
        BusHelper.post(new EventDeleteOrder());
        // Shares the list object, so the order sent on confirm carries exactly the shop orders
        // received here.
        sendOderConfirmBean.allShopOrder = sendAllShopOrderBeanList;
    }

    @Override
    protected void exInitView() {
        // The default selection matches CourierType "0" and mKuaiDi 0: the rela_nomal_kuaidi image
        // shows as selected and the other as unselected.
        iv_nomal_selectkuaiditype_xuanzhong.setImageResource(R.mipmap.querendingdan_kuaidiyixuan);
        iv_shunfeng_selectkuaiditype_weixuanzhong.setImageResource(R.mipmap.querendingdan_kuaidiweixuan);
        // Goods scroll horizontally; reverseLayout false keeps the first item at the start.
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recycler_order_confirm_layout.setLayoutManager(linearLayoutManager);
        // The no-address hint stays hidden until an address response reports code 3.
        tv_no_default_address_order_confirm.setVisibility(View.GONE);
        iv_confirmorder_back.setOnClickListener(this);
        iv_go_into_order_confirm.setOnClickListener(this);
        rl_confirmorder_peoplexinxi.setOnClickListener(this);
        rela_nomal_kuaidi.setOnClickListener(this);
        rela_shunfeng_kuaidi.setOnClickListener(this);
        confirmreceipt.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        recyclerGoodShowOrderAdapter = new RecyclerGoodShowOrderAdapter(mActivity, recyclerGoodOrderBeanList);
        recycler_order_confirm_layout.setAdapter(recyclerGoodShowOrderAdapter);
        // Counts entries in recyclerGoodOrderBeanList; for example, three entries give 共3件.
        tv_confirmordergoodscount.setText("共" + recyclerGoodOrderBeanList.size() + "件");// 商品总件数
        // The response fills the address block and the totals in onSuccess.
        startTask("http://203.0.113.10/home/defaultAdd", WHAT_GET_ORDER_CONFIRM_DEFAULT_ADDRESS, NET_METHOD_POST);
        // Each pass sets shangpinid before startTask, so onStart can put that id into the request
        // parameters.
        if (sendGoodOrderListBeanList != null) {
            for (int i = 0; i < sendGoodOrderListBeanList.size(); i++) {
                shangpinid = sendGoodOrderListBeanList.get(i).goodId;
                startTask("http://203.0.113.10/home/goodDetail", WHAT_GET_GOOD_ICON_ORDER_CONFTRM, NET_METHOD_POST);
            }
        }
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {

    }

    /**
     * Supplies the request parameters for each request id; an unknown id leaves params null.
     */
    @Override
    public Map<String, String> onStart(int what) {
        Map<String, String> params = null;
        switch (what) {
            case WHAT_GET_ORDER_CONFIRM_DEFAULT_ADDRESS:
                // 获得默认收货 地址
                params = MgrNet.getShopNet().getShopCarParam(this);
                break;
            case WHAT_GET_GOOD_ICON_ORDER_CONFTRM:
                // Uses shangpinid and the logged-in member id as they stand when this runs.
                params = MgrNet.getRedPeopleNet().getRedItemGoodDtail(mActivity, shangpinid, "" + KLApplication.getAdminUser().memberId);
                break;
            case WHAT_GET_ORDER_NUM:
                // Only the confirmreceipt click sets orderJson, so it is null here until that
                // click has happened.
                params = MgrNet.getActionNet().doGetOrderNum(mActivity, orderJson);
                break;
        }
        return params;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // Every response is first parsed into the generic Result wrapper; its data is converted
        // again per request id below.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        // Code 0 is success, and code 3 is accepted too. For the address request, code 3 means
        // there is no default address and is handled in the first branch.
        if (net != null && (net.code == 0 || net.code == 3)) {
            switch (what) {
                case WHAT_GET_ORDER_CONFIRM_DEFAULT_ADDRESS:
                    if (net.code == 3) {
                        // No default address: show the hint and hide the address block and both
                        // courier rows.
                        tv_no_default_address_order_confirm.setVisibility(View.VISIBLE);
                        rela_have_default_address.setVisibility(View.GONE);
                        rela_shunfeng_kuaidi.setVisibility(View.GONE);
                        rela_nomal_kuaidi.setVisibility(View.GONE);
                    } else {
                        getDefailAddressDataBean = Ex.T().getStringT2Cls(net.data, GetDefailAddressDataBean.class);
                        getDefailAddressDataBean.dealNull();
                        tv_no_default_address_order_confirm.setVisibility(View.GONE);
                        rela_have_default_address.setVisibility(View.VISIBLE);
                        rela_shunfeng_kuaidi.setVisibility(View.VISIBLE);
                        rela_nomal_kuaidi.setVisibility(View.VISIBLE);
                        getOrderConformAddressBean = getDefailAddressDataBean.address;
                        // Concatenation turns the id into a string, which is later sent as
                        // sendOderConfirmBean.addressId.
                        addressId = getOrderConformAddressBean.addressId + "";
                        tv_confirmordername.setText(getOrderConformAddressBean.uname);
                        tv_confirmorderpeoplephone.setText(getOrderConformAddressBean.phone);
                        tv_confiemorderdetailsaddress.setText(doAddressText(getOrderConformAddressBean));
                        //设置运费说明
                        tv_yunfeidetailsdescritiom.setText(getDefailAddressDataBean.shipping);
                        //设置免邮多少钱
                        tv_man_jian_confirm_order.setText("" + getDefailAddressDataBean.freeShip);
                        //设置顺丰运费
                        tv_xonfirmyouhuiquan.setText("运费" + getDefailAddressDataBean.shunfeng + "元");
                        //商品总计
                        tv_confirmorder_paymentshoptotal.setText("" + allPrice);

                        // Freight applies only below freeShip. Example: allPrice 88.5, freeShip
                        // 99, shipping "10" and mKuaiDi 0 give freight 10 and money 98.5. With
                        // allPrice 120, freight shows 0 and money shows 120.0, the float's string
                        // form.
                        if (allPrice < getDefailAddressDataBean.freeShip) {//判断是否满足满减
                            if (mKuaiDi == 0) {
                                tv_paymentyunfei.setText(getDefailAddressDataBean.shipping);
                                // StringUtils.toInt turns the fee text into an int before it is
                                // added to the float total.
                                money.setText("" + (allPrice + StringUtils.toInt(getDefailAddressDataBean.shipping)));

                            } else {
                                tv_paymentyunfei.setText(getDefailAddressDataBean.shunfeng);
                                money.setText("" + (allPrice + StringUtils.toInt(getDefailAddressDataBean.shunfeng)));
                            }
                        } else {
                            tv_paymentyunfei.setText("0");
                            money.setText("" + allPrice);
                        }


                        // Only a code-0 address response sets addressId; after a code-3 response
                        // the bean keeps any earlier value.
                        sendOderConfirmBean.addressId = addressId;
                    }
                    break;
                case WHAT_GET_GOOD_ICON_ORDER_CONFTRM:
                    // net.data was parsed as a generic object, so it is written back to JSON and
                    // parsed again as a list of GoodDetailBean.
                    String detail = new Gson().toJson(net.data);
                    goodDetailBeanList = Ex.T().getString2List(detail, GoodDetailBean.class);
                    recyclerBeanOrderConfirm = new RecyclerBeanOrderConfirm();
                    recyclerBeanOrderConfirm.setGoodId(shangpinid);
                    // Only the first detail's pic is kept; an empty list makes get(0) throw.
                    recyclerBeanOrderConfirm.setPic(goodDetailBeanList.get(0).pic + "");
                    recyclerBeanOrderConfirmList.add(recyclerBeanOrderConfirm);
                    break;
                case WHAT_GET_ORDER_NUM:
                    Bundle bundle = new Bundle();
                    // net.data is cast to String, so this response's data must be a plain string
                    // order number.
                    bundle.putString("ordernum", (String) net.data);
                    // Opens the payment screen with the order number and closes this one.
                    Ex.Activity(mActivity).start(GoodsPayingWayActivity.class, bundle);
                    finish();
                    break;
                default:
                    break;
            }
        } else if (net == null) {
            // Reached when the body does not parse as a Result.
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, "请求结果为空");
        } else {
            // Any code other than 0 or 3 shows the server message as a toast.
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {
    }

    @Override
    public void onError(int what, int e, String message) {
        // Transport errors only show the message and leave the screen state as it was.
        AbToastUtil.showToast(mActivity, message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_confirmorder_back:
                finish();
                break;
            case R.id.rl_confirmorder_peoplexinxi:
                // The address row and the arrow case below both open MyShouHuoDiZhiActivity.
                Intent intentaddress = new Intent(mActivity, MyShouHuoDiZhiActivity.class);
                startActivity(intentaddress);
                break;
            case R.id.iv_go_into_order_confirm:
                Ex.Activity(mActivity).start(MyShouHuoDiZhiActivity.class);
                break;
            case R.id.rela_nomal_kuaidi:
                iv_shunfeng_selectkuaiditype_weixuanzhong.setImageResource(R.mipmap.querendingdan_kuaidiweixuan);
                iv_nomal_selectkuaiditype_xuanzhong.setImageResource(R.mipmap.querendingdan_kuaidiyixuan);
                // Selecting this row sets CourierType and mKuaiDi to their 0 values and recomputes
                // freight and total with the same rule the address response uses.
                CourierType = "0";
                mKuaiDi = 0;
                if (allPrice < getDefailAddressDataBean.freeShip) {//判断是否满足满减
                    if (mKuaiDi == 0) {
                        tv_paymentyunfei.setText(getDefailAddressDataBean.shipping);
                        money.setText("" + (allPrice + StringUtils.toInt(getDefailAddressDataBean.shipping)));

                    } else {
                        tv_paymentyunfei.setText(getDefailAddressDataBean.shunfeng);
                        money.setText("" + (allPrice + StringUtils.toInt(getDefailAddressDataBean.shunfeng)));
                    }
                } else {
                    tv_paymentyunfei.setText("0");
                    money.setText("" + allPrice);
                }
                break;
            case R.id.rela_shunfeng_kuaidi:
                // Swaps the two selection images, sets the 1 values and recomputes. With allPrice
                // under freeShip the shunfeng fee is added; for example, allPrice 50 and shunfeng
                // "20" give money 70.0.
                iv_shunfeng_selectkuaiditype_weixuanzhong.setImageResource(R.mipmap.querendingdan_kuaidiyixuan);
                iv_nomal_selectkuaiditype_xuanzhong.setImageResource(R.mipmap.querendingdan_kuaidiweixuan);
                mKuaiDi = 1;
                CourierType = "1";
                if (allPrice < getDefailAddressDataBean.freeShip) {//判断是否满足满减
                    if (mKuaiDi == 0) {
                        tv_paymentyunfei.setText(getDefailAddressDataBean.shipping);
                        money.setText("" + (allPrice + StringUtils.toInt(getDefailAddressDataBean.shipping)));

                    } else {
                        tv_paymentyunfei.setText(getDefailAddressDataBean.shunfeng);
                        money.setText("" + (allPrice + StringUtils.toInt(getDefailAddressDataBean.shunfeng)));
                    }
                } else {
                    tv_paymentyunfei.setText("0");
                    money.setText("" + allPrice);
                }
                break;
            case R.id.confirmreceipt:
                AbToastUtil.showToast(mActivity, "click");
                Bundle bundle = new Bundle();
                // Fills uid from the logged-in member only when the bean has none yet.
                if (TextUtils.isEmpty(sendOderConfirmBean.uid)) {
                    sendOderConfirmBean.uid = "" + KLApplication.getAdminUser().memberId;
                }
                // The coupon id is sent empty.
                sendOderConfirmBean.selectCouponId = "";
                sendOderConfirmBean.CourierType = CourierType;
                // This JSON copy is what onStart sends for WHAT_GET_ORDER_NUM; the payment screen
                // receives the bean itself through the bundle.
                orderJson = new Gson().toJson(sendOderConfirmBean);
                bundle.putSerializable("sendOderConfirmBean", sendOderConfirmBean);
                Intent intent = new Intent(mActivity, GoodsPayingWayActivity.class);
                if (sendOderConfirmBean != null) {
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing after starting the payment screen removes this screen from the
                    // back stack, so back from payment does not return here.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    /**
     * JSON form of sendOderConfirmBean, written on confirm and read by onStart for the
     * order-number request.
     */
    private String orderJson;

    /**
     * 监听event事件
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(OnRefreshEventShopCar event) {
        finish();
    }

    @Subscribe
    public void onEventMainThread(EnventAddAddress event) {
        // Re-requests the default address, so the address block, addressId and totals refresh with
        // the current courier choice.
        startTask("http://203.0.113.10/home/defaultAdd", WHAT_GET_ORDER_CONFIRM_DEFAULT_ADDRESS, NET_METHOD_POST);
    }

    /**
     * 拼接地址
     *
     * @param getOrderConformAddressBean
     * @return
     */
    private String doAddressText(GetOrderConformAddressBean getOrderConformAddressBean) {
        String text;
        // Joins province, city, country and street with single spaces; string concatenation would
        // print a null part as the text "null".
        text = getOrderConformAddressBean.province + " " + getOrderConformAddressBean.city
                + " " + getOrderConformAddressBean.country + " " + getOrderConformAddressBean.street;
        return text;
    }
}
