/*
 * Shows a two-pane category browser: a vertical list of categories on the left and a
 * pull-to-refresh grid of items for the selected category on the right. Requests are started by
 * id; onStart supplies each id's parameters and onSuccess routes each id's reply. Loading the left
 * list selects its first entry and chains the first grid page for it. Tapping a left entry,
 * pulling down or pulling up re-requests the grid through the shared fields mTypeId, mPagenum and
 * upOrDpwn, and tapping a grid cell opens AllKindItemTurnToActivity with that cell's name and
 * path.
 */
package com.example.fashion.ui.first;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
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
import com.torsano.lib.ext.widget.pulltorefrsh.ILoadingLayout;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshBase;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshGridView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.first.adapter.AllKindRecyclerViewAdapter;
import com.example.fashion.ui.first.adapter.AllKindRightGridAdapter;
import com.example.fashion.ui.first.callback.FirstIconCommonViewCallBack;
import com.example.fashion.ui.first.entry.AllKindLeftRecyclerItemBean;
import com.example.fashion.ui.first.entry.AllKindRightGridItemBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//点击分类item跳转界面
public class AllCategoriesOnClickActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble, FirstIconCommonViewCallBack {
    /**
     * Request ids: each startTask call passes one, and onStart, onSuccess and onError branch on
     * it. The third id is the one pull-up paging uses.
     */
    private static final int WHAT_GET_ALL_KIND_LEFT_LIST = 0x001;
    private static final int WHAT_GET_ALL_KIND_RIGHT_GOOD_LIST = 0x002;
    private static final int WAHT_DOWN_PULL_LODE_MORE = 3;
    @ViewInject(R.id.iv_allcategoriesback)
    private ImageView iv_allcategoriesback;
    @ViewInject(R.id.recycler_all_kind)
    private RecyclerView recycler_all_kind;
    @ViewInject(R.id.gv_allcategories_gridview1)
    private PullToRefreshGridView gv_allcategories;

    private String type;
    private String goodType;
    private List<AllKindLeftRecyclerItemBean> mList;
    private LayoutInflater m_LayoutInflater;
    private AllKindRecyclerViewAdapter allKindRecyclerViewAdapter;
    private AllKindLeftRecyclerItemBean allKindLeftRecyclerItemBean;

    private AllKindRightGridAdapter allKindRightGridAdapter;
    /**
     * Current grid page, read by the grid click handler; gridViewList points at the same list
     * object.
     */
    private List<AllKindRightGridItemBean> mGridViewList;
    private List<AllKindRightGridItemBean> gridViewList;
    /**
     * Page parsed from the last load-more reply, handed to the adapter later by GetDataTask.
     */
    private List<AllKindRightGridItemBean> gridViewList1;
    private AllKindRightGridItemBean allKindRightGridItemBean;
    /**
     * Starts at 0; reset to 0 on a category change or pull-down, and raised by one on each
     * pull-up.
     */
    private int mPagenum;//分页

    private int upOrDpwn;//判断上拉下拉 0下拉 1上拉
    /**
     * Type id of the selected left entry, sent with every grid request.
     */
    private int mTypeId;


    @Override
    protected int exInitLayout() {
        return R.layout.activity_all_categories_on_click;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // Replaces the empty Bundle made just above; the launching intent is expected to carry
        // extras with type and goodType, which go into the left-list request.
        bundle = intent.getExtras();
        //获取分类id号
        type = bundle.getString("type");

        goodType = bundle.getString("goodType");

        m_LayoutInflater = LayoutInflater.from(this);

    }

    @Override
    protected void exInitView() {
        iv_allcategoriesback.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // Only the left list is requested here; its success branch chains the first grid page. The
        // pull labels and refresh listener are set up right away.
        startTask("http://203.0.113.1/home/nav", WHAT_GET_ALL_KIND_LEFT_LIST, NET_METHOD_GET);
        initIndicator();
        setPullListener();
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
            case R.id.iv_allcategoriesback:
                finish();
                break;
        }
    }

    @Override
    public Map<String, String> onStart(int what) {
        HashMap<String, String> allKindLeftRecycler = null;
        switch (what) {
            case WHAT_GET_ALL_KIND_LEFT_LIST:
                allKindLeftRecycler = MgrNet.getFirstNet()
                        .getAllKindLeftRecycler(mActivity, goodType, type, 0);
                break;
            case WHAT_GET_ALL_KIND_RIGHT_GOOD_LIST:
            case WAHT_DOWN_PULL_LODE_MORE:
                // Both grid ids build the same parameters from mTypeId and mPagenum, so they
                // differ only in how onSuccess treats the reply.
                allKindLeftRecycler = MgrNet.getFirstNet().getAllKindRightGoodList(mActivity, mTypeId, mPagenum);
                break;
        }
        return allKindLeftRecycler;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {

        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // A reply counts as success only when it parses and its code is 0; anything else falls to
        // the toast branch below.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_ALL_KIND_LEFT_LIST:
                    String ResultStr = new Gson().toJson(net.data);
                    mList = Ex.T().getString2List(ResultStr, AllKindLeftRecyclerItemBean.class);
                    allKindRecyclerViewAdapter = new AllKindRecyclerViewAdapter(mActivity, mList, this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
                    recycler_all_kind.setLayoutManager(linearLayoutManager);
                    recycler_all_kind.setAdapter(allKindRecyclerViewAdapter);
                    // Marks the first entry selected and takes its typeId, so the grid opens on
                    // the first category; mList needs at least one entry here.
                    mList.get(0).isSelect = 1;
                    mTypeId = mList.get(0).typeId;
                    // Requests grid page mPagenum, which is still 0 on first load.
                    doMtTask(WHAT_GET_ALL_KIND_RIGHT_GOOD_LIST);
                    allKindRecyclerViewAdapter.setData(mList);
                    break;
                case WHAT_GET_ALL_KIND_RIGHT_GOOD_LIST:
                    String str = new Gson().toJson(net.data);
                    // Each reply for this id replaces the list and builds a new adapter, so after
                    // a pull-down or category tap the grid shows only the page just fetched.
                    mGridViewList = Ex.T().getString2List(str, AllKindRightGridItemBean.class);
                    gridViewList = mGridViewList;
                    allKindRightGridAdapter = new AllKindRightGridAdapter(mActivity, gridViewList);
                    gv_allcategories.setAdapter(allKindRightGridAdapter);
                    gv_allcategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            // Reads mGridViewList at tap time, so the cell's name and path come
                            // from whichever list is current then.
                            bundle.putString("name", mGridViewList.get(position).name);
                            bundle.putString("path", mGridViewList.get(position).path);
                            Intent intent = new Intent(mActivity, AllKindItemTurnToActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    break;
                case WAHT_DOWN_PULL_LODE_MORE:
                    String str1 = new Gson().toJson(net.data);
                    gridViewList1 = Ex.T().getString2List(str1, AllKindRightGridItemBean.class);
                    // When upOrDpwn is 1, GetDataTask gives the adapter this page, which appends it
                    // to mGridViewList.
                    new GetDataTask().execute();
                    break;
            }

        } else {
            if (net == null) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
                AbToastUtil.showToast(mActivity, "请求结果为空");
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
            // A failed load-more reply must still end the pull animation, since GetDataTask, which
            // normally ends it, is not started on this path.
            if (what == WAHT_DOWN_PULL_LODE_MORE) {
                gv_allcategories.onRefreshComplete();
            }
        }

    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        AbLogUtil.e(TAG, " ====> 请求失败：what:{" + what + "}/code:{" + e + "}/message:{" + message + "}");
        // Undoes the pull-up's page increment so the next pull-up asks for the same page: page 2
        // becomes 3 on pull-up, the failure sets it back to 2, and the retry requests 3 again.
        // Other ids are only logged.
        if (what == WAHT_DOWN_PULL_LODE_MORE) {
            mPagenum--;
            gv_allcategories.onRefreshComplete();
        }
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    /**
     * Called with the tapped left entry's position: switches mTypeId to that entry, restarts
     * paging at 0, marks only that entry selected and posts a first-page grid request.
     */
    @Override
    public void changeHeaderItemViewBack(int position) {
        mTypeId = mList.get(position).typeId;
        mPagenum = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                mList.get(i).isSelect = 1;
            } else {
                mList.get(i).isSelect = 0;
            }
            // Runs once per entry inside the loop, so the adapter receives the list as many times
            // as it has entries; the last call carries the finished flags.
            allKindRecyclerViewAdapter.setData(mList);
        }
        // Uses the first-page id, so the reply replaces the grid rather than adding to it;
        // upOrDpwn keeps whatever value the last pull set.
        startTask("http://203.0.113.1/home/navChild", WHAT_GET_ALL_KIND_RIGHT_GOOD_LIST, NET_METHOD_POST);
    }


    /**
     * Waits about a second on a background thread, then on the UI thread gives the loaded page to
     * the adapter when the last pull was upward, and ends the pull animation either way.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // An interruption only ends the wait early; the exception is ignored.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Skipped after a pull-down (upOrDpwn 0), whose reply refreshes through a new adapter
            // instead; the null check covers a pull-up before any grid page has loaded.
            if (upOrDpwn == 1 && allKindRightGridAdapter != null) {
                allKindRightGridAdapter.setdata(gridViewList1);
            }
            gv_allcategories.onRefreshComplete();
        }
    }

    /**
     * 发送请求
     */
    private void doMtTask(int waht) {
        // The id decides which onStart parameters are sent and which onSuccess branch handles the
        // reply; both grid ids post to the same address.
        startTask("http://203.0.113.1/home/navChild", waht, NET_METHOD_POST);
    }

    private void initIndicator() {
        // (true, false) selects the top labels shown on pull-down; the second proxy below, (false,
        // true), selects the bottom labels for pull-up.
        ILoadingLayout startLabels = gv_allcategories.getLoadingLayoutProxy(true,
                false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下来时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 松开时

        ILoadingLayout endLabels = gv_allcategories.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("你可劲拉，拉2...");// 刚下来时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新2...");// 松开时
    }

    private void setPullListener() {
        gv_allcategories.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");

                String label = DateUtils.formatDateTime(
                        getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                mPagenum = 0;
                upOrDpwn = 0;
                // Clears the current page before re-requesting; the list stays null until the
                // first grid reply.
                if (mGridViewList != null) {
                    mGridViewList.clear();
                }
                // That reply builds a new adapter but does not end the refresh, so GetDataTask is
                // started to close the header after its delay; with upOrDpwn at 0 it hands over no
                // data.
                doMtTask(WHAT_GET_ALL_KIND_RIGHT_GOOD_LIST);
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Set before the request so GetDataTask, started from the reply, passes the new
                // page on.
                upOrDpwn = 1;
                // Moves to the next page; onError takes it back if the request fails.
                mPagenum++;
                doMtTask(WAHT_DOWN_PULL_LODE_MORE);
            }

        });

    }
}
