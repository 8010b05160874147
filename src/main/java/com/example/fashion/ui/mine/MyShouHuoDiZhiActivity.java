/*
 * Shows the logged-in member's shipping addresses in a list and links to the screens for adding
 * and managing them. exInitAfter and the EnventAddAddress subscriber both start the same POST
 * request with WHAT_GET_SHOUHUO_DIZHI. onStart supplies the member-id parameters for that code.
 * onSuccess parses the Result envelope, turns its data into MyShouHuoDiZhiBean items, stores them
 * in list and installs a new adapter. The stored list is later handed to the management screen
 * inside a Bundle.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.fashion.ui.mine.adapter.MyShouHuoDiZhiAdapter;
import com.example.fashion.ui.mine.bean.MyShouHuoDiZhiBean;
import com.example.fashion.ui.mine.eventbus.EnventAddAddress;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class MyShouHuoDiZhiActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    /**
     * Request code used by both places that start the address request; onStart returns parameters
     * only for this code.
     */
    private static final int WHAT_GET_SHOUHUO_DIZHI = 1;
    @ViewInject(R.id.listview_my_shouhuodizhi)
    private ListView mListView;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;

    @ViewInject(R.id.rela_shouhuo_dizhi_add)
    private RelativeLayout rela_shouhuo_dizhi_add;
       private  MyShouHuoDiZhiAdapter adapter ;


    /**
     * Address list from the latest successful response. It is null until one arrives and is passed
     * to the management screen as it stands.
     */
    private List<MyShouHuoDiZhiBean> list;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_shou_huo_di_zhi;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        tv_right_include_wode_header_layout.setText("管理");
        tv_myprofile_text_content.setText("我的收货地址");
        iv_myprofile_back.setOnClickListener(this);
        rela_shouhuo_dizhi_add.setOnClickListener(this);
        tv_right_include_wode_header_layout.setOnClickListener(this);

    }

    @Override
    protected void exInitAfter() {
        // Loads the list once the views are ready; the member id is added by onStart.
        startTask("http://203.0.113.10/home/myAddress", WHAT_GET_SHOUHUO_DIZHI, NET_METHOD_POST);

    }

    /**
     * 收货地址更新通知事件
     * @param enventAddAddress
     */
    @Subscribe
    public void onEventMainThread(EnventAddAddress enventAddAddress) {
        //刷新收货地址列表
        startTask("http://203.0.113.10/home/myAddress", WHAT_GET_SHOUHUO_DIZHI, NET_METHOD_POST);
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
        // getAdminUser() is dereferenced for memberId, so this request expects a logged-in user.
        // Any other request code gets null parameters.
        return what == WHAT_GET_SHOUHUO_DIZHI ?
               MgrNet.getAccountNet().getShouHuoDiZhi(mActivity,
                        KLApplication.getAdminUser().memberId) : null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // The toast does not stop processing; the result is still handed to the parser below.
        if (TextUtils.isEmpty(result))
            AbToastUtil.showToast(mActivity, "请求结果为空");

        // Parses the envelope with the raw Result class, where code 0 means success. Because that
        // parse gives data no element type, data is written back to JSON with Gson and parsed
        // again as a MyShouHuoDiZhiBean list.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);

        if (net != null && net.code == 0) {
            list = Ex.T().getString2List(new Gson().toJson(net.data), MyShouHuoDiZhiBean.class);
            // A fresh adapter is built on each success, so a reload after an address is added
            // replaces the whole list.
            adapter = new MyShouHuoDiZhiAdapter(mActivity, list);
            mListView.setAdapter(adapter);
            return;
        }

        if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            return;
        }

        // A nonzero code is logged and its msg is shown to the user.
        AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");

        AbToastUtil.showToast(mActivity, net.msg);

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
     * 点击事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_shouhuo_dizhi_add:
                // Opens the add screen. A later EnventAddAddress event reloads this list through
                // the subscriber above.
                Intent addintent = new Intent(mActivity,AddReceiveShopAddressActivity.class);
                startActivity(addintent);
                break;
            case R.id.iv_myprofile_back:
                finish();
                break;
            case R.id.tv_right_include_wode_header_layout:
                AbToastUtil.showToast(mActivity,"clicked");
                Intent intent = new Intent(mActivity,MyDizhiGuanliActivity.class);
                Bundle bundle = new Bundle();
                // The list is cast to Serializable and stored in a Bundle under "list". That
                // Bundle is put in the intent under "list" too, so the receiver must read the
                // Bundle extra first and then its "list" entry. If no response has arrived yet,
                // the value is null.
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtra("list",bundle);
                startActivity(intent);
                break;
        }
    }
}
