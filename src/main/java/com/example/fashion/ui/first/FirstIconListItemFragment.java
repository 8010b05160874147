/*
 * Loads the goods for a single child entry and shows them in a grid. The entry's path arrives in
 * the fragment arguments under "path". onStart sends it together with pagenum when the GET request
 * tagged WHAT_GET_GOOD_LIST runs. onSuccess turns the response data into a list of
 * FirstIconCommenGoodBean and gives it to a new FirstIconListItemAdapter. Server failures show a
 * toast, while transport errors are only logged.
 */
package com.example.fashion.ui.first;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;
import com.example.fashion.base.Result;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.first.adapter.FirstIconListItemAdapter;
import com.example.fashion.ui.first.entry.FirstIconCommenGoodBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 一级栏目中Viewpage嵌套Fragment中的内容
 */
public class FirstIconListItemFragment extends ExBaseFragment implements View.OnClickListener, ExNetIble, ExReceiverIble {
    @ViewInject(R.id.gridview_item_first_icon_list)
    private GridView gridview_item_first_icon_list;
    private FirstIconListItemAdapter firstIconListItemAdapter = null;
    private FirstIconCommenGoodBean firstIconCommenGoodBean;
    private static final int WHAT_GET_GOOD_LIST = 1;
    /**
     * Null when the fragment was created without arguments; it is passed unchanged into the
     * request parameters.
     */
    private String path;
    /**
     * Starts at 0 and is never advanced here, so every load asks for the same page.
     */
    private int pagenum = 0;
    private List<FirstIconCommenGoodBean> mGoodList;

    @Override
    protected int exInitLayout() {
        return R.layout.item_first_icon_list_fragment_layout;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            path = bundle.getString("path");
        }
    }

    @Override
    protected void exInitView(View view_root) {

    }

    @Override
    protected void exInitAfter() {
            // The query parameters of this GET request come from onStart for WHAT_GET_GOOD_LIST.
            startTask("http://203.0.113.10/home/navDetail", WHAT_GET_GOOD_LIST, NET_METHOD_GET);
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
            case WHAT_GET_GOOD_LIST: {
                return MgrNet.getFirstNet().getCommmenGoodDetail(mActivity, path, pagenum);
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
                case WHAT_GET_GOOD_LIST:
                    // data is written back to JSON so that it can be parsed as a typed list.
                    mGoodList = Ex.T().getString2List(new Gson().toJson(net.data), FirstIconCommenGoodBean.class);
                    // Each successful response replaces the adapter instead of appending to the
                    // existing one.
                    firstIconListItemAdapter = new FirstIconListItemAdapter(mActivity, mGoodList);
                    gridview_item_first_icon_list.setAdapter(firstIconListItemAdapter);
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

    @Override
    public void onError(int what, int status, String message) {
        // Unlike server failures in onSuccess, transport errors show no toast.
        AbLogUtil.e(message);
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {
    }
}
