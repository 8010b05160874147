/*
 * Shows a grid of funny videos. Once the screen is set up it sends one GET request, using the
 * "type" extra as the category. A successful reply becomes a list of FirstFunnyVideoBean, which is
 * bound to the grid through FirstFunnyVideoAdapter. Tapping a cell opens
 * FirstFunnyVideoPlayActivity and passes that item's videoId as a string. mList is used by both
 * the adapter and the click handler, so one list decides what is shown and which id is sent.
 */
package com.example.fashion.ui.first;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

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
import com.example.fashion.ui.first.adapter.FirstFunnyVideoAdapter;
import com.example.fashion.ui.first.entry.FirstFunnyVideoBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 趣味视频
 */

public class FirstFunnyVideoActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    // 查询列表handler
    private static final int WHAT_GET_FUNNY_VIDEO = 1;

    /**
     * Replaced on each successful reply, never appended to. The click listener indexes it by grid
     * position, so it must stay the list the adapter was built from.
     */
    private List<FirstFunnyVideoBean> mList;

    /**
     * 控件
     */
    @ViewInject(R.id.iv_funnyvideoback)
    private ImageView iv_funnyvideoback;
    @ViewInject(R.id.lv_firstfunnyvideo_gridview)
    private GridView lv_firstfunnyvideo_gridview;

    /**
     * 适配器
     */
    private FirstFunnyVideoAdapter firstFunnyVideoAdapter;
    private FirstFunnyVideoBean firstFunnyVideoBean;
    private LayoutInflater layoutInflater;
    /**
     * Page number sent with the request. It stays 0 here, so only the first page is requested.
     */
    private int mPagenum = 0;
    /**
     * Category sent to the server. It comes from the "type" extra and falls back to "2" in
     * exInitAfter.
     */
    private String type;
    private String goodType;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_first_funny_video;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle = intent.getExtras();
        type = bundle.getString("type");
        goodType = bundle.getString("goodType");
        layoutInflater = LayoutInflater.from(this);

    }

    @Override
    protected void exInitView() {
        initIble(this, this);
        iv_funnyvideoback.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // TextUtils.isEmpty is true for both a missing extra (null) and an empty string, so either
        // case requests category "2".
        if (TextUtils.isEmpty(type)) {
            type = "2";
        }
        // The what code passed here is the one that onStart and onSuccess switch on to build the
        // parameters and handle the reply.
        startTask("http://203.0.113.10/home/nav", WHAT_GET_FUNNY_VIDEO, NET_METHOD_GET);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_funnyvideoback:
                finish();
                break;
        }
    }

    @Override
    public Map<String, String> onStart(int what) {
        HashMap<String, String> result = null;
        switch (what) {
            case WHAT_GET_FUNNY_VIDEO:
                // Builds the query from type, a fixed "0" and mPagenum. Any other what code leaves
                // the result null.
                result = MgrNet.getFirstNet().getFunnyVideo(mActivity, type, "0", mPagenum);
                break;
        }
        return result;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");

        // The body is first parsed as a generic Result. Code 0 means success, any other code shows
        // the server's msg, and a body that cannot be parsed gives null.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_FUNNY_VIDEO:
                    // net.data is turned back into JSON and parsed again as a list, because the
                    // generic Result holds it without the bean type.
                    mList = Ex.T().getString2List(new Gson().toJson(net.data), FirstFunnyVideoBean.class);
                    firstFunnyVideoAdapter = new FirstFunnyVideoAdapter(mActivity, mList);
                    lv_firstfunnyvideo_gridview.setAdapter(firstFunnyVideoAdapter);
                    // The listener reads mList at click time, so a tap on position 3 sends the
                    // fourth item's videoId.
                    lv_firstfunnyvideo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int videoid = mList.get(position).videoId;
                            Intent intent = new Intent(mActivity, FirstFunnyVideoPlayActivity.class);
                            Bundle bundle = new Bundle();
                            // the player activity reads the id under "shipinid"
                            bundle.putString("shipinid", videoid + "");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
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
    public void onError(int what, int e, String message) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }
}
