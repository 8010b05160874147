/*
 * Lists the goods for one category entry, identified by the name and path extras that
 * AllCategoriesOnClickActivity puts in its intent. The title shows name, and one POST request
 * carrying path and a page number fills a pull-to-refresh grid. An empty-state layout is shown
 * before the request and stays unless a successful reply brings at least one item. Network errors
 * and receiver events are ignored, and tapping a grid cell does nothing.
 */
package com.example.fashion.ui.first;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshGridView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.first.adapter.FirstIconListItemAdapter;
import com.example.fashion.ui.first.entry.FirstIconCommenGoodBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllKindItemTurnToActivity extends ExBaseActivity implements ExNetIble, ExReceiverIble, View.OnClickListener {
    /**
     * The only request id; onStart and onSuccess handle just this one.
     */
    private static final int WHAT_GET_ALL_KIND_ITEM_GOOD_LIST = 0x001;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.recycler_all_turn)
    private RecyclerView recycler_all_turn;
    @ViewInject(R.id.pull_refresh_grid_view)
    private PullToRefreshGridView pull_refresh_grid_view;
    @ViewInject(R.id.rela_nothing_show)
    private RelativeLayout rela_nothing_show;

    private FirstIconListItemAdapter firstIconListItemAdapter;
    private FirstIconCommenGoodBean firstIconCommenGoodBean;
    /**
     * Collects every page received, while the grid adapter is built from the latest page alone.
     */
    private List<FirstIconCommenGoodBean> mList = new ArrayList<>();
    private List<FirstIconCommenGoodBean> list;

    private String name;
    private String path;
    /**
     * Never changed in this class, so each request asks for page 0.
     */
    private int mPagenum;


    @Override
    protected int exInitLayout() {
        return R.layout.activity_all_kind_item_turn_to;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, name and path stay null and are still used for the title and the
        // request.
        if (bundle != null) {
            name = bundle.getString("name");
            path = bundle.getString("path");
        }
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText(name);
        // A second initIble call with the same arguments as in exInitBundle.
        initIble(this, this);
    }

    @Override
    protected void exInitAfter() {
        iv_myprofile_back.setOnClickListener(this);
        // Made visible before the request so it shows while loading and after any failure that
        // does not hide it.
        rela_nothing_show.setVisibility(View.VISIBLE);
        startTask("http://203.0.113.1/home/navDetail", WHAT_GET_ALL_KIND_ITEM_GOOD_LIST, NET_METHOD_POST);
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
        HashMap<String, String> allKindRightGoodListItem = null;
        switch (what) {
            case WHAT_GET_ALL_KIND_ITEM_GOOD_LIST:
                // Parameters come from path and the page number, 0 here.
                allKindRightGoodListItem = MgrNet.getFirstNet().getAllKindRightGoodListItem(mActivity, path, mPagenum);
                break;
        }
        return allKindRightGoodListItem;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        // Success needs a parsed reply with code 0.
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_ALL_KIND_ITEM_GOOD_LIST:
                    String str = new Gson().toJson(net.data);
                    list = Ex.T().getString2List(str, FirstIconCommenGoodBean.class);

                    // Hides the empty view only when the page has items; an empty page keeps it
                    // visible.
                    if (list.size() == 0) {
                        rela_nothing_show.setVisibility(View.VISIBLE);
                    } else {
                        rela_nothing_show.setVisibility(View.GONE);
                    }
                    mList.addAll(list);
                    // The adapter gets just this page, while mList keeps the running total.
                    firstIconListItemAdapter = new FirstIconListItemAdapter(mActivity, list);
                    pull_refresh_grid_view.setAdapter(firstIconListItemAdapter);
                    // The handler body is empty, so tapping a cell has no effect.
                    pull_refresh_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });
                    break;
            }

        } else {
            if (net == null) {
                // An unparsable reply shows the empty view again; a non-zero code below only logs
                // and toasts, leaving the view as it was.
                rela_nothing_show.setVisibility(View.VISIBLE);
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
                AbToastUtil.showToast(mActivity, "请求结果为空");
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        }

    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    /**
     * Failed requests are ignored; the empty view set visible in exInitAfter stays up.
     */
    @Override
    public void onError(int what, int e, String message) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_myprofile_back:
                finish();
                break;

        }
    }
}
