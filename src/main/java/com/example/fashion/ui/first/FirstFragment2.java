/*
 * Builds the shop home page from one start request and extends its bottom lists with paged end
 * requests on pull-up. exInitAfter wires clicks and the footer grid, installs the pull-up listener
 * and calls startTask with WHAT_GET_FIRST_FRAGMENT; onStart supplies the page number for each
 * request code, and onSuccess parses the Result wrapper and, on code 0, either fills the banner
 * pager, icon grid and model list or, for WHAT_GET_FIRST_END_LIST, refreshes the model header and
 * footer grid. mFirstBean, mPagenum and the banner index are shared between the net callbacks, the
 * pull-up listener, the banner timer and the banner click callback.
 */
package com.example.fashion.ui.first;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.indicator.CirclePageIndicator;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshBase;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshScrollView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.first.adapter.FirstBannerAdapter;
import com.example.fashion.ui.first.adapter.FirstFooterViewAdapter;
import com.example.fashion.ui.first.adapter.FirstIconRecycerAdapter;
import com.example.fashion.ui.first.adapter.MyFirstAdapter;
import com.example.fashion.ui.first.callback.FirstViewPageCallback;
import com.example.fashion.ui.first.callback.OnTurnToGoodDetailCallBack;
import com.example.fashion.ui.first.entry.ContentBean;
import com.example.fashion.ui.first.entry.FirstBean;
import com.example.fashion.ui.first.entry.GoodTypeOneListBean;
import com.example.fashion.ui.first.entry.IndexAdListBean;
import com.example.fashion.ui.first.entry.ModelListBean;
import com.example.fashion.ui.first.entry.SquareBean;
import com.example.fashion.ui.first.view.HorizontalPageLayoutManager;
import com.example.fashion.ui.first.view.PagingItemDecoration;
import com.example.fashion.ui.first.view.PagingScrollHelper;
import com.example.fashion.ui.main.SearchActivity;
import com.example.fashion.ui.mine.MyMessageActivity;
import com.example.fashion.ui.red.GoodDetailActivity;
import com.example.fashion.ui.videoplay.VideoPlayActivity;
import com.example.fashion.util.MyLinearLayoutForListView;
import com.example.fashion.zpractice.MyGridView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *商城_首页
 */
public class FirstFragment2 extends ExBaseFragment implements View.OnClickListener, ExNetIble, ExReceiverIble {

    /**
     * onStart, onSuccess and onError branch on these codes to tell the start load from a pull-up
     * page.
     */
    private static final int WHAT_GET_FIRST_FRAGMENT = 1;
    private static final int WHAT_GET_FIRST_END_LIST = 2;

    @ViewInject(R.id.et_firstedittext)
    private TextView mFirstEdit;

    @ViewInject(R.id.iv_firstmessage)
    private ImageView iv_firstmessage;

    @ViewInject(R.id.ibvv_vp_pager)
    private ViewPager ibvv_vp_pager;

    @ViewInject(R.id.ibvv_cpi_indicator)
    private CirclePageIndicator ibvv_cpi_indicator;

    @ViewInject(R.id.first_icon_recycler)
    private RecyclerView first_icon_recycler;

    @ViewInject(R.id.my_linear_for_list_practice)
    private MyLinearLayoutForListView my_linear_for_list_practice;

    @ViewInject(R.id.myGridView1)
    private MyGridView myGridview1;

    @ViewInject(R.id.first_fragment_pull_refresh_scroll)
    private PullToRefreshScrollView first_fragment_pull_refresh_scroll;

    //总的首页
    private FirstBean mFirstBean;
    private IndexAdListBean mIndexAdListBean;
    private GoodTypeOneListBean mGoodTypeOneListBean;
    private ModelListBean mModelListBean;
    private SquareBean mSquareBean;

    private List<ModelListBean> modelList;
    private SquareBean squareBeanEnd;
    /**
     * Starts as an empty bean and is replaced by each parsed pull-up reply; its image and title
     * feed the model list header.
     */
    private ModelListBean modelListBeanEnd = new ModelListBean();

    private LayoutInflater mInflater;
    private FirstIconRecycerAdapter firstIconRecycerAdapter;
    private MyFirstAdapter myFirstAdapter;
    private FirstFooterViewAdapter firstFooterViewAdapter;


    private int addShopCarGoodPoistion;

    private RecyclerView.ItemDecoration lastItemDecoration = null;
    private HorizontalPageLayoutManager horizontalPageLayoutManager = null;
    private LinearLayoutManager hLinearLayoutManager = null;
    private LinearLayoutManager vLinearLayoutManager = null;
    private DividerItemDecoration hDividerItemDecoration = null;
    private DividerItemDecoration vDividerItemDecoration = null;
    private PagingItemDecoration pagingItemDecoration = null;

    /**
     * Banner count and current banner index used by mRun; the indicator listener also updates
     * mCImagePosition, so rotation resumes from a page the user swiped to.
     */
    private int mImageNum;
    private int mCImagePosition;

    /**
     * mContentBeanList accumulates the content of every pull-up page, while contentBeanList holds
     * only the latest page and is what the footer adapter receives.
     */
    public List<ContentBean> mContentBeanList = new ArrayList<>();
    public List<ContentBean> contentBeanList = new ArrayList<>();
    private ContentBean contentBeanEnd = new ContentBean();
    /**
     * Page number sent by pull-up requests; it starts at 0 and grows by one in GetDataTask after
     * each successful pull-up, so the first pull-up also sends 0, like the start request.
     */
    private int mPagenum = 0;

    /**
     * Header image and title for the model list; empty until a pull-up reply supplies them.
     */
    private String mImgUrltype6="";
    private String mTvHeaderType6="";
    private boolean mIsShow = false;

    PagingScrollHelper.onPageChangeListener onPageChangeListener = new PagingScrollHelper.onPageChangeListener() {
        @Override
        public void onPageChange(int index) {
        }
    };


    private int whichListOn = 0;
    private int upOrDpwn = 0;

    /**
     * Paging helper that doIconReclerViewOn attaches to the icon RecyclerView together with
     * onPageChangeListener, whose callback does nothing.
     */
    private PagingScrollHelper scrollHelper = new PagingScrollHelper();


    FirstViewPageCallback firstViewPageCallback = new FirstViewPageCallback() {

        // Opens the video screen for the tapped banner, reading appModel from
        // mFirstBean.indexAdList at the same position; mFirstBean is assigned before the banner
        // adapter receiving this callback is built.
        @Override
        public void ViewPagerTurnToActivity(int id, int position) {

            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("shipinid", "" + mFirstBean.indexAdList.get(position).appModel);//视频id
            AbLogUtil.e(TAG, "ViewPagerTurnToActivity" + mFirstBean.indexAdList.get(position).appModel);


            intent.putExtras(bundle);
            startActivity(intent);

        }

        // Ids 1 to 4 each open their own screen with goodType fixed at 0; any other id opens
        // FirstGridIconCommenActivity with goodType taken from whichitem, e.g. id 7 with whichitem
        // 3 sends type 7 and goodType 3.
        @Override
        public void GridViewTurnFenleiActivity(int id, int whichitem, int position) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (id == 1 || id == 2 || id == 3 || id == 4) {

                switch (id) {

                    case 1:

                        intent = new Intent(mActivity, NewShopDaoWeiActivity.class);

                        // Values are passed as strings by prefixing an empty string, so the
                        // receiving screens must read them with getString.
                        bundle.putString("type", "" + id);
                        bundle.putString("goodType", "" + 0);

                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 2:

                        intent = new Intent(mActivity, FirstFunnyVideoActivity.class);

                        bundle.putString("type", "" + id);
                        bundle.putString("goodType", "" + 0);

                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 3:

                        intent = new Intent(mActivity, GetTicketCenterActivity.class);
                        bundle.putString("type", "" + id);
                        bundle.putString("goodType", "" + 0);

                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 4:

                        intent = new Intent(mActivity, AllCategoriesOnClickActivity.class);
                        bundle.putString("type", "" + id);
                        bundle.putString("goodType", "" + 0);

                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;

                }

            } else {
                intent = new Intent(mActivity, FirstGridIconCommenActivity.class);
                bundle.putString("type", "" + id);
                bundle.putString("goodType", "" + whichitem);

                intent.putExtras(bundle);
                startActivity(intent);

            }


        }
    };

    public FirstFragment2() {
    }


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_my_2;
    }

    @Override
    protected void exInitBundle() {

        // Passes this fragment twice, once for each of the ExNetIble and ExReceiverIble roles it
        // implements.
        initIble(this, this);
    }

    @Override
    protected void exInitView(View view) {

        // The refresh view is then set to PULL_FROM_END, so only pull-up gestures start a refresh,
        // matching initScrollView where only onPullUpToRefresh does any work.
        mInflater = LayoutInflater.from(mActivity);

        /**
         * 设置刷新模式
         */

        first_fragment_pull_refresh_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);


    }

    @Override
    protected void exInitAfter() {


        //搜索框监听
        mFirstEdit.setOnClickListener(this);

        mFirstEdit.setOnClickListener(this);

        iv_firstmessage.setOnClickListener(this);

        // The footer adapter starts with contentBeanList, still empty here, and is refilled
        // through setData after each pull-up page.
        firstFooterViewAdapter = new FirstFooterViewAdapter(mActivity, contentBeanList, onTurnToGoodDetailCallBack);
        myGridview1.setAdapter(firstFooterViewAdapter);

        // The pull-up listener is installed before the start request is sent, but it only requests
        // more once mFirstBean exists.
        initScrollView();


        // Starts the home load; onStart builds its parameters with page 0 and onSuccess handles
        // the reply under WHAT_GET_FIRST_FRAGMENT.
        startTask("http://203.0.113.10/home/index/start", WHAT_GET_FIRST_FRAGMENT, NET_METHOD_POST);


    }


    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // Stays null for any other code; both known codes use the same helper and differ only in
        // the page number, 0 for the start load and mPagenum for pull-ups.
        Map<String, String> map = null;
        switch (what) {
            case WHAT_GET_FIRST_FRAGMENT:
                map = MgrNet.getFirstNet().getFirstDate(mActivity,0);
                break;
            case WHAT_GET_FIRST_END_LIST:
                map = MgrNet.getFirstNet().getFirstDate(mActivity,mPagenum);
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
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");

        // The reply is first parsed as a generic Result; only code 0 counts as success, and its
        // data is then parsed again into the bean for this request code.
        final Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {

            switch (what) {
                case WHAT_GET_FIRST_FRAGMENT:
                    // Sets mFirstBean, which the banner click callback and the pull-up listener
                    // read; the lines below read indexAdList's size, so they expect the list to be
                    // present.
                    mFirstBean = Ex.T().getStringT2Cls(net.data, FirstBean.class);

                    List<IndexAdListBean> indexAdList = mFirstBean.indexAdList;

                    final List<GoodTypeOneListBean> goodTypeOneList = mFirstBean.goodTypeOneList;
                    // Builds the icon grid from goodTypeOneList using the paged horizontal layout.
                    doIconReclerViewOn(goodTypeOneList, firstIconRecycerAdapter);///首页 联网获取goodTypeOne整数组


                    // Records the page the user lands on, so mRun continues from there instead of
                    // an older index.
                    ibvv_cpi_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                            //记录当前的页数
                            mCImagePosition = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    // 宽高比为 720*512，切图须按照这个比例
                    ViewGroup.LayoutParams params = ibvv_vp_pager.getLayoutParams();
                    // Sizes the banner to the full screen width at the 720:512 ratio; for a
                    // 1080-pixel width the height is 1080 * 512 / 720 = 768, with integer division
                    // dropping any fraction.
                    params.width = (int) KLApplication.getWidth();
                    params.height = params.width * 512 / 720;

                    //动态设置 首页轮播图 图片的宽高比 保持一致
                    ibvv_vp_pager.setLayoutParams(params);

                    final FirstBannerAdapter bannerAdapter = new FirstBannerAdapter(mActivity, indexAdList, firstViewPageCallback);

                    ibvv_vp_pager.setAdapter(bannerAdapter);

                    ibvv_cpi_indicator.setViewPager(ibvv_vp_pager);

                    modelList = mFirstBean.modelList;

                    mImageNum = indexAdList.size();
                    // Resets rotation to the first banner; the delayed post below runs mRun six
                    // seconds later, and mRun then reschedules itself.
                    mCImagePosition = 0;
                    //广告位启动定时器轮播
                    mHandler.postDelayed(mRun, 6000);

                    // Falls back to an empty list so the adapter below never receives null.
                    if (modelList == null) {
                        modelList = new ArrayList<>();
                    }

                    if (modelList == null) {
                        modelList = new ArrayList<>();
                    }


                    // The header values are still the empty defaults here unless a pull-up has
                    // already run.
                    myFirstAdapter = new MyFirstAdapter(mActivity, modelList, mImgUrltype6, mTvHeaderType6, false);
                    my_linear_for_list_practice.setAdapter(myFirstAdapter);


                    break;

                case WHAT_GET_FIRST_END_LIST:
                    //上拉加载后
                    modelListBeanEnd = Ex.T().getStringT2Cls(net.data, ModelListBean.class);
                    // A pull-up reply carries a single ModelListBean; its image and title become
                    // the model list header, while its content list goes to the footer grid.
                    mImgUrltype6 = modelListBeanEnd.image;
                    mTvHeaderType6 = modelListBeanEnd.title;
                    // Reuses the modelList from the start load and changes only the header values
                    // and the flag.
                    myFirstAdapter.setData(modelList, mImgUrltype6, mTvHeaderType6, true);

                    contentBeanList = modelListBeanEnd.content;

                    // Keeps a running total of every pulled page, while contentBeanList is
                    // replaced by each page.
                    mContentBeanList.addAll(contentBeanList);

                    // GetDataTask advances mPagenum, refills the footer and ends the refresh once
                    // this reply has been handled.
                    new GetDataTask().execute();

                    break;
            }

        } else if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, "请求结果为空");
            // Failure branches close the pull-up spinner only for end-list requests, because the
            // start load is not begun by a pull gesture.
            if (what == WHAT_GET_FIRST_END_LIST) {
                finishPullUp();
            }
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
            if (what == WHAT_GET_FIRST_END_LIST) {
                finishPullUp();
            }
        }
    }

    @Override
    public void onSuccess(int what, InputStream is, HashMap<String, String> Cookies, boolean onCache) {

    }

    @Override
    public void onError(int what, int state, String message) {
        // Only pull-up errors need handling here, to stop the spinner.
        if (what == WHAT_GET_FIRST_END_LIST) {
            finishPullUp();
        }
    }

    private void finishPullUp() {
        // Completion is posted to the scroll view's queue rather than run inline, so it happens on
        // the UI thread after the current callback returns.
        first_fragment_pull_refresh_scroll.post(new Runnable() {
            @Override
            public void run() {
                first_fragment_pull_refresh_scroll.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.et_firstedittext:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_firstmessage:
                Intent intent2 = new Intent(getContext(), MyMessageActivity.class);
                startActivity(intent2);

                break;


        }


    }

    OnTurnToGoodDetailCallBack onTurnToGoodDetailCallBack = new OnTurnToGoodDetailCallBack() {
        // Opens the goods detail screen for a footer grid item, passing its id as shangpinid.
        @Override
        public void OnTurnToGoodDetailListener(String id) {

            Bundle bundle = new Bundle();
            bundle.putString("shangpinid", "" + id);//商品详情id为页面商品id
            Ex.Activity(mActivity).start(GoodDetailActivity.class, bundle);
        }

    };


    //循环广告位轮播
    private Runnable mRun = new Runnable() {
        @Override
        public void run() {
            // Rotation stops when there is one banner or none, because the runnable is then not
            // posted again. Example with 3 banners: indexes go 0, 1, 2; at 2 the index is set to
            // -1 and pre-incremented to 0, wrapping to the first banner.
            if (ibvv_vp_pager != null && mImageNum > 1) {
                if (mCImagePosition == mImageNum - 1) {
                    mCImagePosition = -1;
                }
                ibvv_vp_pager.setCurrentItem(++mCImagePosition);
                // Removing pending copies before reposting keeps a single scheduled run of this
                // runnable even if it was posted more than once.
                mHandler.removeCallbacks(this);/**每次进入更新之前先remove*/
                mHandler.postDelayed(this, 6000);
            }
        }
    };


    private void doIconReclerViewOn(List<GoodTypeOneListBean> goodTypeOneList, FirstIconRecycerAdapter firstIconRecycerAdapter) {

        hLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        hDividerItemDecoration = new DividerItemDecoration(mActivity, LinearLayoutManager.HORIZONTAL);
        vDividerItemDecoration = new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL);
        vLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        // Of the managers and decorations built here, the paged horizontal one is the one
        // installed below.
        horizontalPageLayoutManager = new HorizontalPageLayoutManager(2, 5);
        pagingItemDecoration = new PagingItemDecoration(mActivity, horizontalPageLayoutManager);
        /**选择其中一种布局*/
        RecyclerView.LayoutManager layoutManager = horizontalPageLayoutManager;


        //设置adapter
        FirstIconRecycerAdapter firstIconRecycerAdapter1 = new FirstIconRecycerAdapter(mActivity, goodTypeOneList, firstViewPageCallback);
        first_icon_recycler.setAdapter(firstIconRecycerAdapter1);

        //set up
        scrollHelper.setUpRecycleView(first_icon_recycler);
        //set listener
        scrollHelper.setOnPageChangeListener(onPageChangeListener);

        // The helper is attached before the layout manager changes and refreshed through
        // updateLayoutManger after it is set.
        if (layoutManager != null) {

            first_icon_recycler.setLayoutManager(layoutManager);
            //reset item decoration
            first_icon_recycler.removeItemDecoration(lastItemDecoration);

            scrollHelper.updateLayoutManger();
        }

    }


    /**
     * 瀑布流刷新
     */

    private void initScrollView() {

        first_fragment_pull_refresh_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // mFirstBean is assigned only by the start load, so its is_next of 1 lets each
                // later pull-up request another page; before the start load, or with any other
                // value, the spinner is closed at once.
                if (mFirstBean != null && mFirstBean.is_next == 1) {
                    startTask("http://203.0.113.10/home/index/end", WHAT_GET_FIRST_END_LIST, NET_METHOD_POST);
                } else {
                    finishPullUp();
                }

            }
        });
    }


    /**
     * 上拉加载完成后更新底部列表并结束刷新
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // No background work is done; the task only defers onPostExecute to the main thread.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The page counter moves only after a successful reply, so a failed pull-up sends the
            // same page again next time.
            ++mPagenum;

            // The footer receives only this page's content list, not the mContentBeanList total.
            firstFooterViewAdapter.setData(contentBeanList);

            first_fragment_pull_refresh_scroll.onRefreshComplete();

        }
    }


}
