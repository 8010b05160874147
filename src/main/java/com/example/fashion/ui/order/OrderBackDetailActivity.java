/*
 * Shows one after-sales request for the order id passed in the launching intent. exInitAfter posts
 * the backDetail request, and onStart supplies the order id as its parameter. onSuccess parses the
 * reply into ShouHouDetailBean and fills the text views, turning the tk_type and back_status codes
 * into Chinese labels. The back arrow is the only control and just finishes the activity.
 */
package com.example.fashion.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.order.bean.ShouHouDetailBean;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class OrderBackDetailActivity extends ExBaseActivity implements View.OnClickListener,ExNetIble,ExReceiverIble{
    /**
     * Order id read from the "orderId" extra; it is the only request parameter.
     */
    private String OrderId;
    @ViewInject(R.id.iv_myprofile_back)private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)private TextView tv_myprofile_text_content;

    @ViewInject(R.id.tv_order_num_tuohuo_detail)private TextView tv_order_num_tuohuo_detail;
    @ViewInject(R.id.tv_shouhou_type_tuohuo_detail)private TextView tv_shouhou_type_tuohuo_detail;
    @ViewInject(R.id.tv_good_name_back_detail)private TextView tv_good_name_back_detail;
    @ViewInject(R.id.tv_shouhou_zhuangtai_tuohuo_detail)private TextView tv_shouhou_zhuangtai_tuohuo_detail;
    @ViewInject(R.id.tv_back_time_back_detail)private TextView tv_back_time_back_detail;
    @ViewInject(R.id.tv_tui_kuan_reason_back_detail)private TextView tv_tui_kuan_reason_back_detail;
    @ViewInject(R.id.tv_maijia_reason_back_detail)private TextView tv_maijia_reason_back_detail;
    @ViewInject(R.id.tv_back_money_num_back_detail)private TextView tv_back_money_num_back_detail;
    @ViewInject(R.id.tv_solder_huifu_detail)private TextView tv_solder_huifu_detail;


    private ShouHouDetailBean shouHouDetailBean=new ShouHouDetailBean();
    private static final int WHAT_GET_ORDER_DETAIL = 1;//获取订单得详情

    @Override
    protected int exInitLayout() {
        return R.layout.activity_order_back_detail;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
        Bundle bundle=new Bundle();
        // getExtras() is used directly, so the activity expects to be started with an extras
        // bundle holding orderId.
        OrderId=getIntent().getExtras().getString("orderId");
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("申请退货");
        iv_myprofile_back.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // A single request on startup; the detail fields are filled only when it succeeds.
        startTask("http://203.0.113.10/home/backDetail", WHAT_GET_ORDER_DETAIL, NET_METHOD_POST);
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
        // An unknown request id returns null parameters.
        Map<String, String> mMaps = null;
        switch (what) {
            case WHAT_GET_ORDER_DETAIL:
                mMaps = MgrNet.getShopNet().getOrderBackDetail(mActivity,OrderId);//order_id
                break;
        }
        return mMaps;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> " + "result:{" + result + "}/what:{" + what + "}");
        Result<?> net = (Result<?>) Ex.T().getString2Cls(result, Result.class);
        // Only code 0 fills the views; any other reply just logs and shows a toast.
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_ORDER_DETAIL://获取订单详情数据成功
                    shouHouDetailBean=Ex.T().getStringT2Cls(net.data,ShouHouDetailBean.class);
                    // Called before any field is compared or shown below.
                    shouHouDetailBean.dealNull();
                    tv_order_num_tuohuo_detail.setText(shouHouDetailBean.order_sn);
                    // Type "1" reads as refund only and "2" as return and refund; any other code
                    // leaves the label unchanged.
                    if (shouHouDetailBean.tk_type.equals("1")){
                        tv_shouhou_type_tuohuo_detail.setText("退款");
                    }else if (shouHouDetailBean.tk_type.equals("2")){
                        tv_shouhou_type_tuohuo_detail.setText("退货退款");
                    }
                    //售后状态 1退款审核中  2退款成功 3退款被拒绝 4退款被撤销 5退货审核中 6请退货 7退货中 8售后成功 9撤销 10退货被拒绝[back_status 退换货状态] 11退款中
                    if (shouHouDetailBean.back_status.equals("1")){
                        tv_shouhou_zhuangtai_tuohuo_detail.setText("退款审核中");
                    }else if(shouHouDetailBean.back_status.equals("2")){
                        tv_shouhou_zhuangtai_tuohuo_detail.setText("退款成功");

                    }else if (shouHouDetailBean.back_status.equals("3")){
                        tv_shouhou_zhuangtai_tuohuo_detail.setText("退款被拒绝");

                    }else if(shouHouDetailBean.back_status.equals("4")){
                        tv_shouhou_zhuangtai_tuohuo_detail.setText("退款被撤销");
                    }else if(shouHouDetailBean.back_status.equals("11")){
                        tv_shouhou_zhuangtai_tuohuo_detail.setText("退款中");
                    }else if (shouHouDetailBean.back_status.equals("5")){
                        tv_shouhou_zhuangtai_tuohuo_detail.setText("退货审核中");

                    }else if(shouHouDetailBean.back_status.equals("6")){
                        tv_shouhou_zhuangtai_tuohuo_detail.setText("请退货");

                    }else if(shouHouDetailBean.back_status.equals("7")){
                        tv_shouhou_zhuangtai_tuohuo_detail.setText("退货中");

                    }else if(shouHouDetailBean.back_status.equals("8")){
                        tv_shouhou_zhuangtai_tuohuo_detail.setText("售后成功");

                    }else if(shouHouDetailBean.back_status.equals("9")){
                        tv_shouhou_zhuangtai_tuohuo_detail.setText("撤销");

                    }else if(shouHouDetailBean.back_status.equals("10")){
                        tv_shouhou_zhuangtai_tuohuo_detail.setText("退货被拒绝");
                    }
                    // The remaining fields go to their views as they are.
                    tv_good_name_back_detail.setText(shouHouDetailBean.good_name);
                    tv_back_time_back_detail.setText(shouHouDetailBean.returned_time);
                    tv_back_money_num_back_detail.setText(shouHouDetailBean.back_money);
                    tv_tui_kuan_reason_back_detail.setText(shouHouDetailBean.reason);
                    tv_maijia_reason_back_detail.setText(shouHouDetailBean.back_reason);
                    tv_solder_huifu_detail.setText(shouHouDetailBean.back_content);
                    break;
            }
        } else {
            // A reply that cannot be parsed shows a fixed empty-result toast; a non-zero code
            // shows the server's msg.
            if (net == null) {
                AbLogUtil.e(TAG, " ====> " + "操作失败：net == null");
                AbToastUtil.showToast(mActivity, "请求结果为空");
            } else {
                AbLogUtil.e(TAG, " ====> " + "操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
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

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered, in exInitView.
        switch (view.getId()){
            case R.id.iv_myprofile_back:
                finish();
                break;
        }
    }



}
