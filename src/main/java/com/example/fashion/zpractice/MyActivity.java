/*
 * A practice home screen that fills an 18-entry string list and shows it both in a linear list
 * view and in a grid, inside a pull-up scroll view. For request id WHAT_GET_FIRST_FRAGMENT,
 * onStart supplies the parameters from MgrNet. A successful response is parsed into a FirstBean,
 * the banner ViewPager and its circle indicator are wired up, and a six-second rotation driven by
 * mRun through mHandler starts. The indicator's page listener and mRun share mCImagePosition, so
 * manual swipes and automatic advances continue from the same page. Banner and grid clicks arrive
 * through firstViewPageCallback, which starts the next screen with string extras.
 */
package com.example.fashion.zpractice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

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
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.first.AllCategoriesOnClickActivity;
import com.example.fashion.ui.first.FirstFunnyVideoActivity;
import com.example.fashion.ui.first.GetTicketCenterActivity;
import com.example.fashion.ui.first.NewShopDaoWeiActivity;
import com.example.fashion.ui.first.adapter.FirstBannerAdapter;
import com.example.fashion.ui.first.adapter.FirstGridViewAdapter;
import com.example.fashion.ui.first.adapter.FirstIconRecycerAdapter;
import com.example.fashion.ui.first.callback.FirstViewPageCallback;
import com.example.fashion.ui.first.entry.FirstBean;
import com.example.fashion.ui.first.entry.GoodTypeOneListBean;
import com.example.fashion.ui.first.entry.IndexAdListBean;
import com.example.fashion.ui.first.entry.ModelListBean;
import com.example.fashion.ui.first.entry.SquareBean;
import com.example.fashion.ui.first.view.HorizontalPageLayoutManager;
import com.example.fashion.ui.first.view.PagingItemDecoration;
import com.example.fashion.ui.first.view.PagingScrollHelper;
import com.example.fashion.ui.videoplay.VideoPlayActivity;
import com.example.fashion.util.MyLinearLayoutForListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActivity extends ExBaseActivity implements ExNetIble, ExReceiverIble, View.OnClickListener, PagingScrollHelper.onPageChangeListener {

    @ViewInject(R.id.ptr_scrollview)
    private PullToRefreshScrollView ptr_scrollview;
    /**
     * Inner ScrollView of ptr_scrollview, fetched in exInitAfter and null before that.
     */
    private ScrollView scrollView;

    @ViewInject(R.id.my_linear_for_list_practice)
    private MyLinearLayoutForListView my_linear_for_list_practice;

    /**
     * Both adapters are built over the same mListItems list, so the linear list and the grid show
     * the same strings.
     */
    private PricticeLinearAdapter linearAdapter;
    private ArrayAdapter<String> mAdapter;

    @ViewInject(R.id.myGridView1)
    private MyGridView myGridview;
    /**
     * Request id used by onStart to build parameters and matched again in onSuccess to route the
     * response; both switches rely on this one value.
     */
    private final static int WHAT_GET_FIRST_FRAGMENT = 1;
    private ViewPager mVpImages;
    private CirclePageIndicator mCpiIndicator;
    private int mImageNum;//Banner中显示图片的数目
    private int mCImagePosition;//选中的ImagePosition
    private IndexAdListBean mIndexAdListBean;
    private SquareBean mSquareBean;
    private FirstBean mFirstBean;
    private GoodTypeOneListBean mGoodTypeOneListBean;
    private ModelListBean mModelListBean;
    private FirstGridViewAdapter mGridViewAdapter;
    private FirstIconRecycerAdapter firstIconRecycerAdapter;
    private RecyclerView first_icon_recycler;

    /**
     * List数据
     */
    private List<String> mListItems = new ArrayList<String>();
    /**
     * Number of placeholder strings initDatas generates, giving "0" through "17".
     */
    private int mItemCount = 18;


    private RecyclerView.ItemDecoration lastItemDecoration = null;

    /**
     * These stay null until doIconReclerViewOn builds them, unlike scrollHelper, which is created
     * with the activity.
     */
    private HorizontalPageLayoutManager horizontalPageLayoutManager = null;
    private LinearLayoutManager hLinearLayoutManager = null;
    private LinearLayoutManager vLinearLayoutManager = null;
    private DividerItemDecoration hDividerItemDecoration = null;
    private DividerItemDecoration vDividerItemDecoration = null;
    private PagingItemDecoration pagingItemDecoration = null;
    private PagingScrollHelper scrollHelper = new PagingScrollHelper();

    /**
     * Banner自动轮播，每6秒切换到下一张，到最后一张后回到第一张
     */
    private Runnable mRun = new Runnable() {
        @Override
        public void run() {
            // The rotation runs only after onSuccess has found the pager and with at least two
            // images; with zero or one image it returns without rescheduling, which ends the
            // chain.
            if (mVpImages != null && mImageNum > 1) {
                // Wrap-around: with mImageNum 3 and mCImagePosition 2, the position becomes -1 and
                // the pre-increment below selects page 0.
                if (mCImagePosition == mImageNum - 1) {
                    mCImagePosition = -1;
                }
                mVpImages.setCurrentItem(++mCImagePosition);
                // Removing any pending copy before reposting leaves a single rotation chain, even
                // if onSuccess has posted mRun again in the meantime.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 6000);
            }
        }
    };


    @Override
    protected int exInitLayout() {
        return R.layout.my_activity_main_layout;
    }

    @Override
    protected void exInitBundle() {
        this.initIble(this, this);
    }

    @Override
    protected void exInitView() {
        // initDatas replaces mListItems with a new list. It must therefore run before exInitAfter
        // hands the list to the adapters, or they would keep the earlier empty list.
        initDatas();
        first_icon_recycler = (RecyclerView) findViewById(R.id.first_icon_recycler);
    }

    @Override
    protected void exInitAfter() {

        //对ScrollView进行操作实现PullToRefreshScrollView上拉加载刷新
        ptr_scrollview.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // Only pull-up is enabled, and onRefresh ends the refresh at once, so pulling shows and
        // hides the indicator without reloading anything.
        ptr_scrollview.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        ptr_scrollview.onRefreshComplete();
                    }
                });

        scrollView = ptr_scrollview.getRefreshableView();

        // Tracks scroll offsets per gesture: isFirst marks the start of a drag so that the first
        // ACTION_MOVE records the starting Y, and ACTION_UP sets it back for the next gesture.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private int ScrollY_Up;
            private int ScrollY_Move;
            private int First_ScrollY_Move;//手指滑动滚动条第一次的Y坐标
            private int Cha;//差值
            //是否是第一次获取Y坐标
            boolean isFirst = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Cha is the distance scrolled since the drag began. For example, a drag from
                // scroll Y 100 to 130 gives Cha 30, and a drag back to 80 gives -20.
                switch (event.getAction()) {
                    //当手指抬起的时候
                    case MotionEvent.ACTION_UP:
                        //记录Y坐标（当前值）
                        ScrollY_Up = v.getScrollY();
                        //初始化第一次获取的Y坐标
                        isFirst = true;
                        if (ScrollY_Up == 0) {
                        }
                        break;
                    //当手指滑动的时候
                    case MotionEvent.ACTION_MOVE:
                        //如果是第一次则记录Y坐标
                        if (isFirst) {
                            //记录  第一次的Y坐标
                            First_ScrollY_Move = v.getScrollY();
                            //并设置第一次获取模式为false
                            isFirst = false;
                        }
                        //获取当前的Y坐标
                        ScrollY_Move = v.getScrollY();
                        //记录当前的Y-第一次的Y坐标
                        Cha = ScrollY_Move - First_ScrollY_Move;
                        //如果(第一次的Y坐标 >= 当前Y坐标) && 差值<=200 && 第一次的Y坐标 <= 当前的Y坐标 && 差值 >= -200 && 当前的Y<150
                        if (First_ScrollY_Move >= ScrollY_Move && Cha <= 200 &&
                                First_ScrollY_Move <= ScrollY_Move && Cha >= -200
                                && ScrollY_Move < 150) {
                        }
                        break;
                }
                // Returning false leaves the event to the ScrollView, so normal scrolling and
                // pull-to-refresh still work while the listener only observes.
                return false;
            }


        });


        linearAdapter = new PricticeLinearAdapter(mActivity, mListItems);
        my_linear_for_list_practice.setAdapter(linearAdapter);

        // For each string, the ArrayAdapter inflates R.layout.grid_item and sets the string into
        // its R.id.id_grid_item_text view.
        mAdapter = new ArrayAdapter<String>(this,
                R.layout.grid_item, R.id.id_grid_item_text, mListItems);
        myGridview.setAdapter(mAdapter);

    }

    @Override
    protected String[] exInitReceiver() {

        String[] receiverArray = new String[]{

        };
        return receiverArray;
    }

    @Override
    protected void exMessage(int what, Message net) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // Only WHAT_GET_FIRST_FRAGMENT has parameters; any other id falls through to null.
        switch (what) {
            case WHAT_GET_FIRST_FRAGMENT://主界面数据请求获取
                return MgrNet.getFirstNet().getFirstDate(mActivity, 0);
        }
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    /**
     * 1.请求成功,返回数据 && 2.net == null ,net.code :net.msg
     */
    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // The raw body is first read as a generic Result. Code 0 counts as success, and only then
        // is net.data converted again into the page bean.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {//请求成功
            switch (what) {
                case WHAT_GET_FIRST_FRAGMENT://主界面数据获取
                    // indexAdList from this bean feeds the banner adapter, and its size becomes
                    // mImageNum for the rotation.
                    mFirstBean = Ex.T().getStringT2Cls(net.data, FirstBean.class);
                    List<IndexAdListBean> indexAdList = mFirstBean.indexAdList;
                    List<GoodTypeOneListBean> goodTypeOneList = mFirstBean.goodTypeOneList;
                    mVpImages = (ViewPager) findViewById(R.id.ibvv_vp_pager);
                    mCpiIndicator = (CirclePageIndicator) findViewById(R.id.ibvv_cpi_indicator);
                    // The listener is set on the indicator, which is then bound to the pager. It
                    // keeps mCImagePosition equal to the page the user swiped to, so the next
                    // automatic advance moves to the following page.
                    mCpiIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            mCImagePosition = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // The adapter is given firstViewPageCallback, through which banner clicks
                    // reach ViewPagerTurnToActivity.
                    mVpImages.setAdapter(new FirstBannerAdapter(mActivity, indexAdList, firstViewPageCallback));
                    mCpiIndicator.setViewPager(mVpImages);

                    List<ModelListBean> modelList = mFirstBean.modelList;
                    // Rotation state restarts at page 0, and the first advance is scheduled six
                    // seconds later; after that, mRun reschedules itself.
                    mImageNum = indexAdList.size();
                    mCImagePosition = 0;
                    mHandler.postDelayed(mRun, 6000);

                    List<SquareBean> squareList;
                    if (modelList == null) {
                        squareList = new ArrayList<>();
                    }
                    break;
            }
        } else {
            // A null parse result and a nonzero code are reported separately: the first shows a
            // fixed toast, and the second shows the server's msg text.
            if (net == null) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
                AbToastUtil.showToast(mActivity, "请求结果为空");
            } else {
                //请求失败，code:msg
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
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

    @Override
    public void onClick(View v) {

    }


    /**
     * Builds horizontal and vertical linear layout managers with matching dividers, plus a paging
     * layout manager and its decoration, and stores each in its field.
     */
    private void doIconReclerViewOn(List<GoodTypeOneListBean> goodTypeOneList, FirstIconRecycerAdapter firstIconRecycerAdapter) {

        hLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);// 这里可以更换 HORIZONTAL  VERTICAL

        //横向分割线
        hDividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL);
        vDividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);

        vLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        //分页每页两行5列 每页10个
        horizontalPageLayoutManager = new HorizontalPageLayoutManager(2, 5);
        pagingItemDecoration = new PagingItemDecoration(mActivity, horizontalPageLayoutManager);

    }

    //页面切换回调
    @Override
    public void onPageChange(int index) {
    }


    /**
     * Replaces mListItems with a new list of mItemCount strings, "0" to "17" with the default
     * count.
     */
    private void initDatas() {
        mListItems = new ArrayList<String>();
        for (int i = 0; i < mItemCount; i++) {
            mListItems.add("" + i);
        }
    }

    /**
     * 界面回调
     */
    FirstViewPageCallback firstViewPageCallback = new FirstViewPageCallback() {
        /**
         * 点击跳转视频播放界面
         * @param type
         * @param id 被点击的Banner位置
         */
        @Override
        public void ViewPagerTurnToActivity(int type, int id) {
            // id is the index of the clicked banner in mFirstBean.indexAdList. Its appModel is
            // sent as the string "shipinid" inside a Bundle that is itself stored under the extra
            // "shipinid", so the receiving screen must read the Bundle first.
            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("shipinid", "" + mFirstBean.indexAdList.get(id).appModel);
            intent.putExtra("shipinid", bundle);
            startActivity(intent);
        }

        /**
         * 点击GridView跳转对应页面
         *
         * @param type     决定跳转页面的类型，2是视频
         * @param goodType
         * @param id
         */
        @Override
        public void GridViewTurnFenleiActivity(int type, int goodType, int id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // type picks the target: 1 NewShopDaoWeiActivity, 2 FirstFunnyVideoActivity, 3
            // GetTicketCenterActivity, 4 AllCategoriesOnClickActivity. Each receives type and
            // goodType as string extras.
            switch (type) {
                // Type 0 breaks out at once, and any unlisted value matches no case, so neither
                // starts an activity.
                case 0:
                    break;
                case 1:
                    intent = new Intent(mActivity, NewShopDaoWeiActivity.class);
                    bundle.putString("type", type + "");
                    bundle.putString("goodType", goodType + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(mActivity, FirstFunnyVideoActivity.class);
                    bundle.putString("type", type + "");
                    bundle.putString("goodType", goodType + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(mActivity, GetTicketCenterActivity.class);
                    bundle.putString("type", type + "");
                    bundle.putString("goodType", goodType + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(mActivity, AllCategoriesOnClickActivity.class);
                    bundle.putString("type", type + "");
                    bundle.putString("goodType", goodType + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    };

}
