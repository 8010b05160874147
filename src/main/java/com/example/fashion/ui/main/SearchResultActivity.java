/*
 * Shows keyword search results in one pull-to-refresh list that switches between a goods tab and a
 * shops tab. Every request goes through startTask with a request code: onStart builds the POST
 * parameters from shared fields such as mTag, pagenum and type, and onSuccess parses the Result
 * envelope and handles the reply by that code. The adapter callbacks store the tapped item's ids
 * in fields before starting the add-to-cart or follow request, because onStart reads those fields
 * when the request runs. Pull-down reloads page 0, pull-up asks for the next page, and onError
 * steps the page back when a load-more request fails. A GetDataTask closes the refresh indicator
 * after a fixed delay.
 */
package com.example.fashion.ui.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.pulltorefrsh.ILoadingLayout;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshBase;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshListView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.mine.adapter.SearchGoodDetailAdapter;
import com.example.fashion.ui.mine.adapter.SearchShopDetailAdapter;
import com.example.fashion.ui.mine.bean.SearchDataBean;
import com.example.fashion.ui.mine.bean.SearchGoodslistBean;
import com.example.fashion.ui.mine.bean.SearchShopDataBean;
import com.example.fashion.ui.mine.bean.SearchShopSellerslistBean;
import com.example.fashion.ui.mine.callback.OnFollowRedShopListener;
import com.example.fashion.ui.shopping.callback.IIAddToShopCar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:搜索详情页
 */
public class SearchResultActivity extends ExBaseActivity implements ExNetIble, ExReceiverIble, View.OnClickListener {

    /**
     * Intent extra key for the starting keyword. exInitBundle calls toString on getStringExtra's
     * result, so the launching intent must carry a string under this key or the activity fails
     * while starting.
     */
    public static final String BUNDLE_TAG = "bundle_tag";
    @ViewInject(R.id.iv_search2back)
    private ImageView iv_search2back;
    @ViewInject(R.id.xlistview_search_detail)
    private PullToRefreshListView xlistview_search_detail;
    @ViewInject(R.id.et_search2Bar)
    private EditText et_search2Bar;
    @ViewInject(R.id.tv_search_detail_button)
    private TextView tv_search_detail_button;
    @ViewInject(R.id.rb_search2_good_radiobutton)
    private RadioButton rb_search2_good_radiobutton;
    @ViewInject(R.id.rb_search2_redshop_radiobutton)
    private RadioButton rb_search2_redshop_radiobutton;

    //上拉加载更多标识
    private int pagenum;
    /**
     * Search kind sent to getSearchDetail for every search request: 1 for goods, 2 for shops. The
     * tab handlers set it together with whichListOn.
     */
    private int type;
    /**
     * mSellerId, mGoodId and mGoodAccount are written by the adapter callbacks and read by
     * onStart, so they hold the values of the most recent tap.
     */
    private String mSellerId;
    private int mGoodId;
    private int mGoodAccount;
    /**
     * Index into sellerslist that onSuccess updates when a follow request succeeds.
     */
    private int RedShopPosition; // 关注店铺的position
    private int addShopCarGoodPoistion;
    /**
     * Follow action sent to doAttition. On success, 0 sets the shop's isFlow to 0 and 1 sets it to
     * 1; any other value only redraws the adapter.
     */
    private int FollowType;
    private SearchGoodDetailAdapter searchGoodDetailAdapter;
    private SearchShopDetailAdapter searchShopDetailAdapter;

    //数据集合
    private List<SearchGoodslistBean> mList = new ArrayList<>();
    /**
     * list holds the goods page that the current goods adapter was built on; list1 holds the
     * latest load-more page.
     */
    List<SearchGoodslistBean> list = new ArrayList<>();
    List<SearchGoodslistBean> list1 = new ArrayList<>();

    //数据bean
    private SearchDataBean searchDataBean = new SearchDataBean();
    private SearchShopDataBean searchShopDataBean = new SearchShopDataBean();

    private List<SearchShopSellerslistBean> sellerslist = new ArrayList<>();
    private List<SearchShopSellerslistBean> sellerslist1 = new ArrayList<>();

    //判断哪个list在展示
    private int whichListOn = 0; //1为商品,2为店铺
    /**
     * 0 after a tab switch. A load-more reply only replaces adapter data when this is 2.
     */
    private int upOrDpwn;//1为下啦，2为上啦


    //网络参数
    private String mTag = "";
    /**
     * Request codes passed to startTask and handed back as what to onStart, onSuccess and onError.
     * All four search codes post to the same endpoint and differ only in how the reply is applied.
     */
    private static final int WHAT_GET_SEARCH_LIST_DETAIL = 1;
    private static final int WHAT_GET_SEARCH_RED_SHOP_LIST = 2;
    private static final int WHAT_PULL_MORE_GOOD = 3;
    private static final int WHAT_PULL_MORE_RED_SHOP = 4;
    private static final int WHAT_ADD_SHOP_CAR = 5;
    private static final int WHAT_DO_ATTENTION = 6;

    /**
     * Given to each new goods adapter. It saves the id and count before starting the request,
     * because onStart reads them from the fields to build the add-to-cart parameters.
     */
    private IIAddToShopCar iiAddToShopCar = new IIAddToShopCar() {
        @Override
        public void OnAddShopCarListener(int goodId, int goodaccount) {
            mGoodId = goodId;
            mGoodAccount = goodaccount;
            startTask("http://203.0.113.10/home/addToCart", SearchResultActivity.WHAT_ADD_SHOP_CAR, NET_METHOD_POST);
        }
    };

    /**
     * Given to each new shop adapter. The position is kept so the success reply can change isFlow
     * on the matching entry of sellerslist.
     */
    private OnFollowRedShopListener onFollowRedShopListener = new OnFollowRedShopListener() {
        @Override
        public void follwRedShopListener(String sellerId, int type, int positon) {
            RedShopPosition = positon;
            mSellerId = sellerId;
            FollowType = type;
            startTask("http://203.0.113.10/home/doAttend", SearchResultActivity.WHAT_DO_ATTENTION, NET_METHOD_POST);
        }
    };

    @Override
    protected int exInitLayout() {
        return R.layout.activity_search2;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity, which implements both ExNetIble and ExReceiverIble, to the base
        // class's initIble.
        initIble(this, this);
        //接收来自首页传来的tag
        mTag = getIntent().getStringExtra(BUNDLE_TAG).toString();

    }

    @Override
    protected void exInitView() {
        // The activity opens on the goods tab. whichListOn and type both start at 1, so the first
        // search in exInitAfter fetches goods.
        whichListOn = 1;
        type = 1;
        initIndicator();
        setPullListener();
        iv_search2back.setOnClickListener(this);
        tv_search_detail_button.setOnClickListener(this);
        rb_search2_good_radiobutton.setOnClickListener(this);
        rb_search2_redshop_radiobutton.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // Puts the incoming keyword into the search box, which the goods tab reads back later,
        // then requests the first goods page.
        et_search2Bar.setText(mTag);
        startTask("http://203.0.113.10/home/search_kw", SearchResultActivity.WHAT_GET_SEARCH_LIST_DETAIL, NET_METHOD_POST);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search2back:
                finish();
                //跳回主页
                break;
            case R.id.tv_search_detail_button:
                // The search button reuses the goods-tab handler, so a new search always shows
                // goods and takes its keyword from the box.
                onClick(rb_search2_good_radiobutton);
                break;
            case R.id.rb_search2_good_radiobutton:
                rb_search2_good_radiobutton.setChecked(true);
                rb_search2_redshop_radiobutton.setChecked(false);
                type = 1;
                pagenum = 0;
                whichListOn = 1;
                // Only the goods tab reads the box. The shop tab writes mTag back into it instead,
                // so text typed but not searched is replaced by the last searched keyword when
                // switching to shops. For example, after searching "coat" and typing "hat",
                // tapping the shop tab shows "coat" and searches shops for "coat".
                mTag = et_search2Bar.getText().toString();
                // Cleared on a tab switch so a load-more reply still in flight from the earlier
                // tab is not pushed into the new adapter.
                upOrDpwn = 0;
                startTask("http://203.0.113.10/home/search_kw", SearchResultActivity.WHAT_GET_SEARCH_LIST_DETAIL, NET_METHOD_POST);
                break;
            case R.id.rb_search2_redshop_radiobutton:
                rb_search2_good_radiobutton.setChecked(false);
                rb_search2_redshop_radiobutton.setChecked(true);
                type = 2;
                et_search2Bar.setText(mTag);
                pagenum = 0;
                whichListOn = 2;
                upOrDpwn = 0;
                startTask("http://203.0.113.10/home/search_kw", SearchResultActivity.WHAT_GET_SEARCH_RED_SHOP_LIST, NET_METHOD_POST);
                break;
        }
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[]{};
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // Builds the POST parameters for each code. The four search cases make the same call, so
        // the page and kind come from pagenum and type as they stand when the request starts.
        // memberId + "" turns the member id into a string, and an unknown code returns a null map.
        Map<String, String> map = null;
        switch (what) {
            case WHAT_GET_SEARCH_LIST_DETAIL:
                //填充参数
                map = MgrNet.getShopNet().getSearchDetail(mActivity, mTag, KLApplication.getAdminUser().memberId + "", pagenum,
                        type);
                break;
            case WHAT_GET_SEARCH_RED_SHOP_LIST:
                map = MgrNet.getShopNet().getSearchDetail(mActivity, mTag, KLApplication.getAdminUser().memberId + "", pagenum, type);
                break;
            case WHAT_PULL_MORE_GOOD:
                map = MgrNet.getShopNet().getSearchDetail(mActivity, mTag, KLApplication.getAdminUser().memberId + "", pagenum, type);
                break;
            case WHAT_PULL_MORE_RED_SHOP:
                map = MgrNet.getShopNet().getSearchDetail(mActivity, mTag, KLApplication.getAdminUser().memberId + "", pagenum, type);
                break;
            case WHAT_ADD_SHOP_CAR:
                map = MgrNet.getActionNet().doAddShopCar(mActivity, mGoodId, mGoodAccount, KLApplication.getAdminUser().memberId);
                break;
            case WHAT_DO_ATTENTION:
                map = MgrNet.getActionNet().doAttition(mActivity, KLApplication.getAdminUser().memberId, mSellerId + "", FollowType);
                break;
        }

        return map;
    }


    @Override
    public Map<String, Object> onStartNetParam(int what) {
        // No object-typed parameters are supplied for any request.
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean isCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // An empty reply only shows a toast and leaves the list and page number as they were.
        if (Ex.String().isEmpty(result)) {
            //网络结果为空
            AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
        } else {
            // Parses the common envelope. Only code 0 counts as success; a reply that fails to
            // parse shows the empty-request toast, and a nonzero code shows the server's msg.
            Result<?> net = Ex.T().getString2Cls(result, Result.class);

            //操作接口失败
            if (net == null || net.code != 0) {
                if (net == null) {
                    AbLogUtil.e(TAG, " ====> 操作失败：net == null");
                    AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
                } else {
                    AbLogUtil.e(TAG, " ====> 操作失败：status:{" + net.code + "}/message:{" + net.msg + "}");
                    AbToastUtil.showToast(mActivity,net.msg);
                }
                //操作接口成功处理
            } else {
                switch (what) {
                    //搜索
                    case WHAT_GET_SEARCH_LIST_DETAIL:
                        // dealNull runs before goodslist is read. A new adapter is built on this
                        // page and replaces the list view's adapter, so a fresh search or
                        // pull-down shows only this page.
                        searchDataBean = Ex.T().getStringT2Cls(net.data, SearchDataBean.class);
                        searchDataBean.dealNull();
                        list = searchDataBean.goodslist;
                        mList.addAll(list);
                        searchGoodDetailAdapter = new SearchGoodDetailAdapter(mActivity, list, iiAddToShopCar);
                        xlistview_search_detail.setAdapter(searchGoodDetailAdapter);
                        break;
                    //店铺
                    case WHAT_GET_SEARCH_RED_SHOP_LIST:
                        // Unlike the goods branch, no dealNull call is made here. sellerslist
                        // becomes the adapter's list and is also the list that the follow reply
                        // updates by position.
                        searchShopDataBean = Ex.T().getStringT2Cls(net.data, SearchShopDataBean.class);
                        sellerslist = searchShopDataBean.sellerslist;
                        searchShopDetailAdapter = new SearchShopDetailAdapter(mActivity, sellerslist, onFollowRedShopListener);
                        xlistview_search_detail.setAdapter(searchShopDetailAdapter);
                        break;
                    //加载更多商品
                    case WHAT_PULL_MORE_GOOD:
                        // Both fresh objects are overwritten by the parse on the next lines.
                        list1 = new ArrayList<SearchGoodslistBean>();
                        searchDataBean = new SearchDataBean();
                        searchDataBean = Ex.T().getStringT2Cls(net.data, SearchDataBean.class);
                        searchDataBean.dealNull();
                        list1 = searchDataBean.goodslist;
                        // The adapter gets list1 when this reply arrives after a pull-up.
                        mList.addAll(list1);
                        // Applied only when the reply follows a pull-up and the goods tab is still
                        // showing; otherwise the page is kept in mList but not displayed.
                        if (upOrDpwn == 2 && whichListOn == 1) {
                            searchGoodDetailAdapter.setData(list1);
                        }
                        break;
                    //加载更多店铺
                    case WHAT_PULL_MORE_RED_SHOP:
                        searchShopDataBean = Ex.T().getStringT2Cls(net.data, SearchShopDataBean.class);
                        // setData appends this page to the adapter's list, which is
                        // sellerslist, so follow positions index every page.
                        sellerslist1 = searchShopDataBean.sellerslist;
                        // Applied only when the reply follows a pull-up and the shops tab is still
                        // showing.
                        if (upOrDpwn == 2 && whichListOn == 2) {
                            searchShopDetailAdapter.setData(sellerslist1);
                        }
                        break;
                    //加入购物车
                    case WHAT_ADD_SHOP_CAR:
                        AbToastUtil.showToast(mActivity, "加入购物车成功!");
                        break;
                    //关注/取消关注
                    case WHAT_DO_ATTENTION:
                        // Uses the values saved by the follow callback. For example, following the
                        // third shop sends position 2 with type 1, so sellerslist.get(2).isFlow
                        // becomes 1 before the adapter is redrawn with sellerslist.
                        if (FollowType == 0) {
                            sellerslist.get(RedShopPosition).isFlow = 0;
                            AbToastUtil.showToast(mActivity, "已取消!");
                        } else if (FollowType == 1) {
                            sellerslist.get(RedShopPosition).isFlow = 1;
                            AbToastUtil.showToast(mActivity, "关注成功!");
                        }
                            searchShopDetailAdapter.notifyAllData(sellerslist);
                        break;
                }
            }
        }
    }


    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> rspHeader, boolean isCache) {

    }

    @Override
    public void onError(int what, int e, String errorMsg) {
        // Pull-up raises pagenum before the request, so a failed load-more lowers it again and the
        // next pull-up asks for the same page. For example, page 0 is shown, pull-up sends 1, the
        // request fails and pagenum returns to 0, so the next pull-up sends 1 again. Other
        // failures leave the state unchanged.
        if (what == WHAT_PULL_MORE_GOOD || what == WHAT_PULL_MORE_RED_SHOP) {
            pagenum--;
        }
    }

    //pull
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        // 后台处理部分
        @Override
        protected Void doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // This fixed 1000 ms delay does not depend on the search reply. onPostExecute only
                // closes the indicator; the reply hands its data to the adapter itself.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // The task returns no data; its only job is to wait before onPostExecute runs on the
            // UI thread.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Adapter data is set by onSuccess when each reply arrives.

            // 通知程序数据已更新
            xlistview_search_detail.onRefreshComplete();

        }
    }

    /**
     * Sets separate texts for the top header, where the start proxy (true, false) is used for
     * pull-down, and for the bottom footer, where the end proxy (false, true) is used for pull-up.
     */
    private void initIndicator() {
        // 设置下拉刷新文本
        ILoadingLayout startLabels = xlistview_search_detail
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        // 设置上拉刷新文本
        ILoadingLayout endLabels = xlistview_search_detail.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("你可劲拉，拉2...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新2...");// 上拉达到一定距离时，显示的提示
    }

    private void setPullListener() {
        xlistview_search_detail
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        Log.e("TAG", "onPullDownToRefresh");
                        // Pull-down restarts at page 0 and requests the first page for whichever
                        // tab is showing. That reply rebuilds the adapter rather than adding to
                        // it.
                        pagenum = 0;
                        upOrDpwn = 1;
                        if (whichListOn == 1) {
                            startTask("http://203.0.113.10/home/search_kw", SearchResultActivity.WHAT_GET_SEARCH_LIST_DETAIL, NET_METHOD_POST);
                        } else if (whichListOn == 2) {
                            startTask("http://203.0.113.10/home/search_kw", SearchResultActivity.WHAT_GET_SEARCH_RED_SHOP_LIST, NET_METHOD_POST);
                        }
                        // The indicator closes on the task's timer, so it can close before or
                        // after the search reply arrives.
                        new GetDataTask().execute();
                    }

                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        Log.e("TAG", "onPullUpToRefresh");
                        // Marks the load-more so its reply is applied. pagenum is raised before
                        // startTask because onStart reads it to send the next page number.
                        upOrDpwn = 2;
                        pagenum++;

                        if (whichListOn == 1) {
                            startTask("http://203.0.113.10/home/search_kw", SearchResultActivity.WHAT_PULL_MORE_GOOD, NET_METHOD_POST);
                        } else if (whichListOn == 2) {
                            startTask("http://203.0.113.10/home/search_kw", SearchResultActivity.WHAT_PULL_MORE_RED_SHOP, NET_METHOD_POST);
                        }


                        // As with pull-down, the footer indicator closes on the timer and does not
                        // wait for the load-more reply.
                        new GetDataTask().execute();
                    }
                });
    }
}
