/*
 * Manages the member's delivery addresses, which the caller hands in as a list inside the intent.
 * Row callbacks from the adapter either open another screen or delete an address. A delete first
 * removes the row locally and stores its id in mAddressId. It then posts a request, and onStart
 * builds that request's parameters from the stored id. A successful reply replaces the whole list
 * and adapter with the server's data. A failed delete, and the @Subscribe handler for
 * EnventAddAddress, both reload the full list.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.example.fashion.ui.mine.adapter.MyDiZhiGuanLiAdapter;
import com.example.fashion.ui.mine.bean.MyShouHuoDiZhiBean;
import com.example.fashion.ui.mine.callback.IDeletItemListener;
import com.example.fashion.ui.mine.callback.ISkipToActivityListener;
import com.example.fashion.ui.mine.eventbus.EnventAddAddress;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的地址管理
 */
public class MyDizhiGuanliActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble, ISkipToActivityListener, IDeletItemListener {
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;
    @ViewInject(R.id.listview_my_dizhi_guanli)
    private ListView mListView;

    private static final int WHAT_DELET_DIZHI_ITEM = 1;//删除地址数据请求
    private static final int WHAT_GET_DIZHI = 2;//获取地址列表
    private List<MyShouHuoDiZhiBean> list = new ArrayList<>();//集合
    private MyDiZhiGuanLiAdapter mAdapter;//适配器
    /**
     * This is written by deletItemListener just before the delete task starts and read back in
     * onStart, so only the latest delete's id is sent.
     */
    private int mAddressId;//地址id

    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_dizhi_guanli;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
        // A bundle is expected under "list", holding the address list under the same key. Without
        // it a toast is shown and list stays the empty ArrayList, so the adapter starts empty.
        Bundle bundle = getIntent().getBundleExtra("list");
        if (bundle != null) {
            List<MyShouHuoDiZhiBean> list = (List<MyShouHuoDiZhiBean>) bundle.get("list");
            this.list = list;
        } else {
            AbToastUtil.showToast(mActivity, "未获得地址数据");
        }
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("管理");
        tv_right_include_wode_header_layout.setVisibility(View.GONE);
        iv_myprofile_back.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // The activity is passed twice, once as the skip-to-screen listener and once as the delete
        // listener.
        mAdapter = new MyDiZhiGuanLiAdapter(mActivity, list, this, this);
        mListView.setAdapter(mAdapter);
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
        Map<String, String> map = null;
        switch (what) {
            case WHAT_DELET_DIZHI_ITEM:
                //调用接口传值删除地址
                map = MgrNet.getAccountNet().doDeletDiZhi(mActivity, KLApplication.getAdminUser().memberId, mAddressId);
                break;
            case WHAT_GET_DIZHI:
                map = MgrNet.getAccountNet().getShouHuoDiZhi(mActivity, KLApplication.getAdminUser().memberId);
                break;
            default:
                break;
        }
        return map;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}" + "/what:{" + what + "}");
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net == null || net.code != 0) {
            if (net == null) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        } else {
            // Delete and fetch replies are both read as the full address list. The data is
            // re-serialized with Gson and parsed into beans, and a new adapter replaces the one
            // built over the locally edited list.
            list = Ex.T().getString2List(new Gson().toJson(net.data), MyShouHuoDiZhiBean.class);
            mAdapter = new MyDiZhiGuanLiAdapter(mActivity, list, this, this);
            mListView.setAdapter(mAdapter);
            // Only a successful delete posts EnventAddAddress; a plain fetch does not.
            if (what == WHAT_DELET_DIZHI_ITEM) {
                BusHelper.post(new EnventAddAddress());
            }
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {
    }

    @Override
    public void onError(int what, int e, String message) {
        // After a failed delete the list is fetched again, so the row already removed locally is
        // restored once that reply arrives.
        if (what == WHAT_DELET_DIZHI_ITEM) {
            AbToastUtil.showToast(mActivity, "删除失败");
            startTask("http://203.0.113.10/home/myAddress", WHAT_GET_DIZHI, NET_METHOD_POST);
        }
    }

    @Override
    public void onReceiver(Intent intent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_myprofile_back:
                finish();
                break;
        }
    }

    /**
     * 跳转到指定页面
     */
    @Override
    public void SkipToActivityListener(Bundle bundle, Class<?> cls) {
        // The bundle travels as the "bean" extra to whichever class the adapter passes in.
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("bean", bundle);
        startActivity(intent);
    }

    /**
     * 用接口实现删除.从列表移除, 请求成功后重新初始化Adapter.
     *
     * @param position  地址所在的位置
     * @param addressId 地址id
     */
    @Override
    public void deletItemListener(int position, int addressId) {
        // The id must be stored before startTask, because onStart reads it when it builds the
        // request. The row is dropped from list at once, and the success reply then replaces the
        // whole list.
        mAddressId = addressId;
        list.remove(position);
        //请求删除地址
        startTask("http://203.0.113.10/home/delAddress", WHAT_DELET_DIZHI_ITEM, NET_METHOD_POST);//删除地址
    }

    /**
     * 收货地址更新通知事件
     */
    @Subscribe
    public void onEventMainThread(EnventAddAddress event) {
        // Any address-change event reloads the full list from the server.
        startTask("http://203.0.113.10/home/myAddress", WHAT_GET_DIZHI, NET_METHOD_POST);
    }

    private void startMyTask(String actionDoDeletShouhuoDizhi, int whatDeletDizhiItem, int postType) {
    }
}
