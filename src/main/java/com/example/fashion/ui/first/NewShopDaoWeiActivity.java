/*
 * Shows a paged list of goods fetched from the network for the type passed in the launching
 * intent. exInitAfter starts the first request. onStart builds its parameters from type and
 * mPageNum. onSuccess unwraps the reply envelope and hands the item list to loadContent.
 * loadContent creates the adapter on the first non-empty page and adds later pages to it,
 * advancing mPageNum after each non-empty page. Pull-up loading asks for the next page, and
 * pull-down refresh resets the page counter, the list and the adapter before asking again.
 */
package com.example.fashion.ui.first;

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
import com.torsano.lib.ext.widget.xlistview.IXListViewLoadMore;
import com.torsano.lib.ext.widget.xlistview.IXListViewRefreshListener;
import com.torsano.lib.ext.widget.xlistview.XListView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.first.adapter.NewGoodDaoWeiAdapter;
import com.example.fashion.ui.first.entry.NewGoodDaoweiBean;
import com.example.fashion.util.KLExtUtil;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewShopDaoWeiActivity extends ExBaseActivity implements View.OnClickListener , ExNetIble, ExReceiverIble {
    @ViewInject(R.id.iv_newshopdaoweiback)
    private ImageView iv_newshopdaoweiback;

    @ViewInject(R.id.tv_newshopdaowei)
    private TextView tv_newshopdaowei;

    /**控制翻页*/
    @ViewInject(R.id.listview_new_good_daowei)
    private XListView listview_new_good_daowei;

    /**
     * Page index sent with each request: 0 by default, raised by loadContent after each non-empty
     * page, and reset to 0 by pull-down refresh.
     */
    private int mPageNum ;
    /**
     * Request code that onStart and onSuccess both switch on to choose the parameters and the
     * parsing for the goods list.
     */
    private final static int WHAT_GET_NEW_GOOD_DAOWEI = 1 ;

    private String type;
    private String goodType;

    private NewGoodDaoWeiAdapter newGoodDaoWeiAdapter;
    /**
     * Collects every item loaded so far and is cleared on refresh; the adapter is fed the page
     * lists, not this list.
     */
    private List<NewGoodDaoweiBean> mList = new ArrayList<>() ;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_new_shop_dao_wei;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity, which implements ExNetIble and ExReceiverIble, to the base class's
        // initIble.
        this.initIble(NewShopDaoWeiActivity.this, this);

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The empty Bundle from the line above is discarded and replaced by the intent's extras,
        // so the launching intent has to carry the type extra.
        bundle = intent.getExtras();
        type = bundle.getString("type");
        goodType = bundle.getString("goodType");
    }

    @Override
    protected void exInitView() {
        initListView() ;

        iv_newshopdaoweiback.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // The first request goes out here, after exInitView has attached the refresh and load-more
        // listeners.
        initData() ;
    }

    private void initData() {
        // The request is tagged with WHAT_GET_NEW_GOOD_DAOWEI, and each later call asks for
        // whatever page mPageNum holds at that moment.
        startTask("http://203.0.113.10/home/nav", WHAT_GET_NEW_GOOD_DAOWEI,103);
    }

    @Override
    protected String[] exInitReceiver() {
        // The empty array registers no broadcast actions, so onReceiver has nothing to handle.
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_newshopdaoweiback:
                finish();
                break;
        }
    }

    @Override
    public Map<String, String> onStart(int what) {
        // The map stays null for any request code other than the one case below.
        HashMap<String, String> map = null ;
        switch (what) {
            case WHAT_GET_NEW_GOOD_DAOWEI:

                // Sends a fixed "0", the intent's type, and the current page, so page 0 comes
                // first and each non-empty reply moves the next call on by one.
                map = MgrNet.getFirstNet().getNewGoodDaowei(mActivity, "0", type, mPageNum);
                break;
        }
        return map;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean cache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");

        // The reply is parsed into the Result envelope: null means it could not be parsed, code 0
        // means success, and any other code shows the server's msg.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0)
        {
            switch (what)
            {
                case WHAT_GET_NEW_GOOD_DAOWEI:      //新品到位

                    // Result was parsed with the raw class, so data has no element type;
                    // re-serializing it with Gson lets it be parsed again as a typed
                    // NewGoodDaoweiBean list.
                    String jsonData = new Gson().toJson(net.data);
                    List<NewGoodDaoweiBean> list = Ex.T().getString2List(jsonData,
                            NewGoodDaoweiBean.class);

                    // A null list still goes to loadContent, which then stops the load-more
                    // footer.
                    if (list == null) {
                        AbToastUtil.showToast(mActivity, TAG + "没有数据");
                    }
                    loadContent(list);
                    break;
            }
        }
        else if (net == null)
        {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        else
        {
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream is, HashMap<String,
            String> cookies, boolean cache) {

    }

    @Override
    public void onError(int what, int action, String error) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    private void initListView()
    {
        // A stored value of 0 means no refresh time has been saved yet, so the current time is
        // shown instead.
        Long nowTime = Ex.Perference(mContext).getLong("config_pre_tag_red_list");
        if (nowTime == 0)
        {
            nowTime = System.currentTimeMillis();
        }
        listview_new_good_daowei.setRefreshTime(KLExtUtil.getInstance().formatTime(nowTime, "MM-dd HH:mm"));

        ////上拉加载
        listview_new_good_daowei.setPullLoadEnable(new IXListViewLoadMore()
        {
            @Override
            public void onLoadMore()
            {
                // Requests page mPageNum, which loadContent has already advanced past the last
                // non-empty page.
                initData();
            }
        });

        ////下拉刷新
        listview_new_good_daowei.setPullRefreshEnable(new IXListViewRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Steps run in order: reset to page 0, empty the list and the adapter, then
                // request. stopRefresh runs as soon as the request starts rather than when its
                // reply arrives, and the time is saved for the next initListView.
                mPageNum = 0;

                if (mList != null)
                {
                    mList.clear();
                }

                if (newGoodDaoWeiAdapter != null)
                {
                    newGoodDaoWeiAdapter.setData(null);
                }

                initData();
                listview_new_good_daowei.stopRefresh(KLExtUtil.getInstance().formatTime(System.currentTimeMillis(), "MM-dd HH:mm"));
                Ex.Perference(mContext).putLong("config_pre_tag_red_list", System.currentTimeMillis());
            }
        });
    }

    /**
     * A null list only stops load-more, and an empty one shows the no-more footer; neither
     * advances the page. For example, a first reply of 10 items builds the adapter and moves
     * mPageNum from 0 to 1, so the next pull-up asks for page 1. After a refresh the adapter still
     * exists, so page 0 then goes through the else branch.
     */
    private void loadContent(List<NewGoodDaoweiBean> list)
    {
        if (list == null) {
            listview_new_good_daowei.stopLoadMore();
            return;
        }
        if (list.size() == 0) {
            listview_new_good_daowei.noMoreForShow();

        } else {
            if (newGoodDaoWeiAdapter == null) {
                mList.addAll(list);
                // The adapter is given the reply list itself, not mList.
                newGoodDaoWeiAdapter = new NewGoodDaoWeiAdapter(mContext, list);
                listview_new_good_daowei.setAdapter(newGoodDaoWeiAdapter);
            } else {
                // 3: footer is in the loading state
                if (listview_new_good_daowei.getFootView().getState() == 3) {
                    listview_new_good_daowei.startPullLoad();
                } else {
                    listview_new_good_daowei.stopLoadMore();
                }
                mList.addAll(list);
                // Only the newly received page is handed to setData.
                newGoodDaoWeiAdapter.setData(list);
                newGoodDaoWeiAdapter.notifyDataSetChanged();
            }
            mPageNum++;
        }

    }


}
