/*
 * Shows a pull-to-refresh grid of goods fetched page by page from a server. exInitView sends the
 * first request, and each pull sets mPagenum and upOrDpwn before sending another. onStart builds
 * the request parameters from the current mItemCount and mPagenum, so those fields must be set
 * before doMtTask runs. onSuccess parses the reply, adds each page to mGridViewList, and either
 * builds a new adapter or passes the page to the existing one, depending on the request code. Each
 * pull also starts a one-second background task whose end hides the refresh indicator, whatever
 * the network reply.
 */
package com.example.fashion.zpractice;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.pulltorefrsh.ILoadingLayout;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshBase;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshGridView;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.first.adapter.AllKindRightGridAdapter;
import com.example.fashion.ui.first.entry.AllKindRightGridItemBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ExNetIble for the request callbacks and ExReceiverIble for broadcasts, though
 * exInitReceiver returns an empty action array and onReceiver does nothing.
 */
public class MyPracticeActivity extends ExBaseActivity implements ExNetIble, ExReceiverIble {
    private PullToRefreshGridView mPullRefreshListView;
    /**
     * Holds only the most recently parsed page; the running total across pages is kept in
     * mGridViewList.
     */
    private List<AllKindRightGridItemBean> gridViewList;
    /**
     * These request codes travel through doMtTask and come back as what in onStart and onSuccess,
     * where they choose between rebuilding the adapter and appending a page.
     */
    private final static int WHAT_GET_ALL_KIND_RIGHT_GOOD_LIST = 1;//获取所有商品的列表
    private final static int WAHT_DOWN_PULL_LODE_MORE = 2;//上拉加载更多
    /**
     * Accumulates every page received since the last pull-down, which clears it.
     */
    private List<AllKindRightGridItemBean> mGridViewList = new ArrayList<>();
    private AllKindRightGridItemBean allKindRightGridItemBean;
    private AllKindRightGridAdapter allKindRightGridAdapter;
    private int mTypeId;
    /**
     * Zero-based page index sent with each request: pull-down resets it to 0 and each pull-up adds
     * one, so after three pull-ups the next request asks for page 3.
     */
    private int mPagenum;
    /**
     * Page size sent with every request, so each page holds up to 13 items.
     */
    private int mItemCount = 13;
    //0----下拉刷新(), 1----上拉加载
    private int upOrDpwn;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_practice;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity as both the network callback and the receiver callback, matching
        // the two interfaces it implements.
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        // The grid must be looked up first, because initIndicator and the reply handling in
        // onSuccess both use it.
        mPullRefreshListView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        initIndicator();
        doMtTask(WHAT_GET_ALL_KIND_RIGHT_GOOD_LIST);


    }

    private void initIndicator() {

        // getLoadingLayoutProxy(true, false) selects only the header shown on pull-down; the
        // (false, true) call below selects only the footer shown on pull-up.
        ILoadingLayout startLabels = mPullRefreshListView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("你可劲拉，拉2...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新2...");// 上拉达到一定距离时，显示的提示
    }

    @Override
    protected void exInitAfter() {
        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        Log.e("TAG", "onPullDownToRefresh");
                        // Formats the current time as an abbreviated date and time, shown as the
                        // last-updated text in the header.
                        String label = DateUtils.formatDateTime(
                                getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                label);
                        // The reset must happen before the request, so that onStart sends page 0
                        // and the accumulated list starts empty.
                        mPagenum = 0;
                        upOrDpwn = 0;
                        mGridViewList.clear();
                        // Do work to refresh the list here.
                        doMtTask(WHAT_GET_ALL_KIND_RIGHT_GOOD_LIST);
                        new GetDataTask().execute();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        Log.e("TAG", "onPullUpToRefresh");
                        // The page index goes up before the request, so onStart asks for the next
                        // page.
                        upOrDpwn = 1;
                        ++mPagenum;
                        // Do work to refresh the list here.
                        doMtTask(WAHT_DOWN_PULL_LODE_MORE);
                        new GetDataTask().execute();
                    }
                });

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
        // Both request codes use the same parameters and differ only in how onSuccess handles the
        // reply; any other code yields a null map.
        HashMap<String, String> map;
        switch (what) {
            case WHAT_GET_ALL_KIND_RIGHT_GOOD_LIST:
            case WAHT_DOWN_PULL_LODE_MORE:
                map = MgrNet.getFirstNet().getAllKindRightGoodList(mActivity, mItemCount, mPagenum);
                break;
            default:
                map = null;
        }

        return map;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        // No extra typed parameters are supplied for any request.
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");


        // Parses the reply envelope into a Result: a null envelope reaches the last else branch,
        // code 0 is success, and any other code shows net.msg.
        final Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null) {
            if (net.code == 0) {
                switch (what) {
                    case WHAT_GET_ALL_KIND_RIGHT_GOOD_LIST:

                        // The envelope's data field is untyped, so it is turned back into JSON
                        // with Gson and parsed again as a list of AllKindRightGridItemBean.
                        gridViewList = Ex.T().getString2List(new Gson().toJson(net.data), AllKindRightGridItemBean.class);
                        mGridViewList.addAll(gridViewList);
                        // Every first-list reply, including one after a pull-down, builds a new
                        // adapter over this page alone and installs it with a fresh click
                        // listener.
                        allKindRightGridAdapter = new AllKindRightGridAdapter(mActivity, gridViewList);
                        mPullRefreshListView.setAdapter(allKindRightGridAdapter);
                        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                AbToastUtil.showToast(mActivity, "我点击了第" + position + "条");
                            }
                        });
                        break;

                    case WAHT_DOWN_PULL_LODE_MORE:
                        // Appends this page to the adapter, if the first load has built one.
                        gridViewList = Ex.T().getString2List(new Gson().toJson(net.data), AllKindRightGridItemBean.class);
                        mGridViewList.addAll(gridViewList);
                        if (allKindRightGridAdapter != null)
                            allKindRightGridAdapter.setdata(gridViewList);


                        break;

                    default:
                        break;
                }
            } else {
                // A non-zero code is logged together with the server message, and the message is
                // shown as a toast.
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }

        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    /**
     * Request errors are ignored here; the refresh indicator still closes, because GetDataTask
     * runs on every pull.
     */
    @Override
    public void onError(int what, int e, String message) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    /**
     * 数据请求
     *
     * @param waht 请求标识
     */
    private void doMtTask(int waht) {
        // Posts to a fixed endpoint, tagged with the given request code.
        startTask("http://203.0.113.1/home/navChild", waht, NET_METHOD_POST);
    }

    /**
     * Only controls the timing of onRefreshComplete and carries no data.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // Waits one second; an interruption is swallowed, so doInBackground still returns
                // normally and onPostExecute still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Call onRefreshComplete when the list has been refreshed.
            // Runs on every pull so the indicator is hidden even when the request failed.
            mPullRefreshListView.onRefreshComplete();
        }
    }
}
