/*
 * This screen shows one seller's shop, identified by the "sellerId" extra, as three
 * pull-to-refresh tabs: goods, red videos and funny videos. It also lets the user follow or
 * unfollow the seller and add a good to the cart. Each user action stores a page number or item
 * position in a field and then calls startTask with a request code. The base class hands that code
 * back to onStart to build the parameters, and then to onSuccess with the JSON reply. onStart also
 * decides which of the three list views is visible. onSuccess parses the reply, fills the header
 * or rebuilds the matching adapter, and keeps a parallel list that item clicks read from.
 */
package com.example.fashion.ui.red;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.pulltorefrsh.ILoadingLayout;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshBase;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshGridView;
import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshListView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.callback.AddShopCarCallBack;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.first.FirstFunnyVideoPlayActivity;
import com.example.fashion.ui.red.adapter.FunnyVideoShopAdapter;
import com.example.fashion.ui.red.adapter.HerShopGoodItemAdapter;
import com.example.fashion.ui.red.adapter.HerShopRedVideoItemAdapter;
import com.example.fashion.ui.red.bean.FunnyVideoShopBean;
import com.example.fashion.ui.red.bean.HerShopDetailBean;
import com.example.fashion.ui.red.bean.HerShopItemGoodBean;
import com.example.fashion.ui.red.bean.HerShopItemRedVideoBean;
import com.example.fashion.ui.red.bean.HerShopRedVideoBean;
import com.example.fashion.ui.red.bean.ItemFunnyVideoShopBean;
import com.example.fashion.ui.shopping.ShoppingCarActivity;
import com.example.fashion.ui.videoplay.VideoPlayActivity;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 红人--个人小铺，类型：1精选商品，2红人视频，3搞笑视频
 */
public class RedPersonalShopActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    /**
     * Request codes travel through startTask into onStart and onSuccess. All list codes post to
     * the same seller-detail endpoint and differ only in the type and page that onStart sends.
     */
    private static final int WHAT_GET_HER_SHOP_DETA = 1;//获取他的小铺详情
    private static final int WHAT_GET_RED_VIDEO_DETA = 2;//获取红人视频列表
    private static final int WHAT_GET_FUNNY_VIDEO_DETA = 3;//获取搞笑视频列表
    private static final int WHAT_DO_ADD_SHOP_CAR = 4;
    private static final int WHAT_GET_GOOD_PULL_MORE = 5;//获取商铺拉商的更多
    private static final int WHAT_GET_RED_VIDEO_PULL_MORE = 6;//商铺红人视频拉更多
    private static final int WHAT_GET_FUNNY_VIDEO_PULL_MORE = 7;//商铺搞笑视频的拉更多
    /**
     * Follow and unfollow share one endpoint. onStart tells them apart by the last doAttition
     * argument, 1 for follow and 0 for unfollow.
     */
    private static final int WHAT_DO_ATTITION=8;
    private static final int WHAT_DO_UN_ATTITION=9;


    @ViewInject(R.id.iv_back_shop)
    private ImageView iv_back_shop;//后退
    @ViewInject(R.id.iv_headportrait_shop)
    private ImageView iv_headportrait_shop;//头像
    @ViewInject(R.id.iv_share_shop)
    private ImageView iv_share_shop;//分享
    @ViewInject(R.id.iv_shopcar_shop)
    private ImageView iv_shopcar_shop;//购物车



    @ViewInject(R.id.iv_follow_shop)
    private ImageView iv_follow_shop;//关注
    @ViewInject(R.id.tv_name_shop)
    private TextView tv_name_shop;//名称
    @ViewInject(R.id.tv_desc_shop)
    private TextView tv_desc_shop;//描述
    @ViewInject(R.id.tv_fun_num_shop)
    private TextView tv_fun_num_shop;//粉丝
    @ViewInject(R.id.tv_video_count_shop)
    private TextView tv_video_count_shop;//作品视频数量

    /**
     * Each tab is a group of four injected views: icon, label, underline and the clickable
     * container. switchViewShow and initTittlBar recolor the first three together.
     */
    @ViewInject(R.id.rediobt_iv_heshop)
    private ImageView rediobt_iv_heshop;
    @ViewInject(R.id.rediobt_tv_heshop)
    private TextView rediobt_tv_heshop;
    @ViewInject(R.id.view_rediobt_tv_heshop)
    private View view_rediobt_tv_heshop;
    @ViewInject(R.id.rela_rediobt_tv_heshop)
    private RelativeLayout rela_rediobt_tv_heshop;//她的小铺


    @ViewInject(R.id.rediobt_iv_red_video)
    private ImageView rediobt_iv_red_video;
    @ViewInject(R.id.rediobt_tv_red_video)
    private TextView rediobt_tv_red_video;
    @ViewInject(R.id.view_rediobt_tv_red_video)
    private View view_rediobt_tv_red_video;
    @ViewInject(R.id.rela_rediobt_tv_red_video)
    private RelativeLayout rela_rediobt_tv_red_video;//红人视频

    @ViewInject(R.id.rediobt_iv_funny_video)
    private ImageView rediobt_iv_funny_video;
    @ViewInject(R.id.rediobt_tv_funny_video)
    private TextView rediobt_tv_funny_video;
    @ViewInject(R.id.view_rediobt_tv_funny_video)
    private View view_rediobt_tv_funny_video;
    @ViewInject(R.id.rela_rediobt_tv_funny_video)
    private RelativeLayout rela_rediobt_tv_funny_video;//搞笑视频


    /**
     * Goods grid. It is shown by default and for goods requests.
     */
    @ViewInject(R.id.grid_shop_hershop)
    private PullToRefreshGridView grid_shop_hershop;

    @ViewInject(R.id.xlistview_person_shop)
    private PullToRefreshListView xlistview_person_shop;//小铺红人视频

    @ViewInject(R.id.grid_funny_video)
    private PullToRefreshGridView grid_funny_video;//小铺搞笑视频


    /**
     * Read once in exInitBundle and sent with every list and follow request. If the extra is
     * absent it stays null and requests go out with a null seller.
     */
    private String sellerId;
    private HerShopDetailBean herShopDetailBean;
    private HerShopRedVideoBean herShopRedVideoBean;
    private FunnyVideoShopBean funnyVideoShopBean;
    /**
     * Holds only the page most recently parsed; for the first page it is also the list handed to
     * the goods adapter.
     */
    private List<HerShopItemGoodBean> herShopItemGoodBeanList;
    private   HerShopGoodItemAdapter herShopGoodItemAdapter ;
    private   HerShopRedVideoItemAdapter herShopItemRedVideoAdapter ;
    /**
     * Accumulated goods across pages, used by item clicks and by the add-to-cart request to find
     * proId. A first-page reply clears it, and each pull-more reply appends to it.
     */
    private List<HerShopItemGoodBean> mHerShopItemGoodBeanList = new ArrayList<HerShopItemGoodBean>();//上下拉刷新
    private List<HerShopItemRedVideoBean> redvideoList;//小铺红人视频
    /**
     * Accumulated red videos: the first page replaces the contents, later pages are appended. Item
     * clicks read videoId from here.
     */
    private List<HerShopItemRedVideoBean> mRedvideoList=new ArrayList<HerShopItemRedVideoBean>();
    private List<ItemFunnyVideoShopBean> funnyvideoList;
    /**
     * After a first-page reply this is the same list object as funnyvideoList, so clearing one
     * clears the other.
     */
    private List<ItemFunnyVideoShopBean> mFunnyvideoList;
    private FunnyVideoShopAdapter funnyVideoShopAdapter;
    /**
     * Zero-based page counters, one per tab. A first-page request or a tab click resets a counter
     * to 0, and each pull-up increments it before the request, so two pull-ups ask for page 2.
     */
    private int mPagenumGood;
    private int mPagenumRedVideo ;
    private int mPagenumFunnyVideo ;
    /**
     * Set to 0 on pull-down and to 1 on pull-up.
     */
    private int upOrDpwn;
    private int whichListOn = 0;//0-3,初始为0,商品，红人视频，搞笑视频
    /**
     * Index into mHerShopItemGoodBeanList. It must be set before the add-to-cart task starts,
     * because onStart reads it to build the request.
     */
    private int addShopCarGoodPoistion;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_red_people_page;
    }

    @Override
    protected void exInitBundle() {
        // Extras can be absent; in that case sellerId keeps its default null.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            sellerId = bundle.getString("sellerId");
            AbLogUtil.e(TAG, sellerId + "");
        }
        // This activity is passed in both positions because it implements both ExNetIble and
        // ExReceiverIble.
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        // Initial state shows only the goods grid and highlights the first tab.
        grid_shop_hershop.setVisibility(View.VISIBLE);
        xlistview_person_shop.setVisibility(View.GONE);
        grid_funny_video.setVisibility(View.GONE);
        switchViewShow(1);
        // Labels must be set before the listeners attach, so that the first pull already shows
        // them.
        initIndicator();
        //创建上下拉监听器
        setPullListener();
    }

    @Override
    protected void exInitAfter() {
        // Loads the header and the goods page 0; mPagenumGood is still 0 at this point.
        doMyTask(WHAT_GET_HER_SHOP_DETA);
        switchViewShow(1);
        iv_back_shop.setOnClickListener(this);
        iv_follow_shop.setOnClickListener(this);
        iv_shopcar_shop.setOnClickListener(this);
        rela_rediobt_tv_heshop.setOnClickListener(this);
        rela_rediobt_tv_red_video.setOnClickListener(this);
        rela_rediobt_tv_funny_video.setOnClickListener(this);
    }

    @Override
    protected void exMessage(int _what, Message msg) {

    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    /**
     * Builds the POST parameters for a request code. For list codes it also switches the visible
     * list, so the view changes as soon as a request starts, before any reply arrives. A code with
     * no case returns null.
     */
    @Override
    public Map<String, String> onStart(int _what) {
        Map<String, String> parmas = null;
        switch (_what) {
            case WHAT_DO_ADD_SHOP_CAR:
                 // Looks up the product at the position stored by the add-to-cart callback in the
                 // accumulated goods list, with a fixed count argument of 1 and the logged-in
                 // member id.
                 parmas = MgrNet.getActionNet().doAddShopCar(mActivity, mHerShopItemGoodBeanList.get(addShopCarGoodPoistion).proId, 1,KLApplication.getAdminUser().memberId);
                break;
            // The first-page and pull-more codes share parameters; only the page counter differs
            // between calls, and type 1 selects goods.
            case WHAT_GET_HER_SHOP_DETA:
            case WHAT_GET_GOOD_PULL_MORE:
                grid_shop_hershop.setVisibility(View.VISIBLE);
                xlistview_person_shop.setVisibility(View.GONE);
                grid_funny_video.setVisibility(View.GONE);
                 parmas = MgrNet.getShopNet().getHerShopData(mActivity, mPagenumGood, sellerId, 1,KLApplication.getAdminUser().memberId);
                break;
            case WHAT_GET_RED_VIDEO_DETA:
            case WHAT_GET_RED_VIDEO_PULL_MORE:
                grid_shop_hershop.setVisibility(View.GONE);
                xlistview_person_shop.setVisibility(View.VISIBLE);
                grid_funny_video.setVisibility(View.GONE);
                 // Type 2 selects red videos, paged by mPagenumRedVideo.
                 parmas = MgrNet.getShopNet().getHerShopData(mActivity, mPagenumRedVideo, sellerId, 2,KLApplication.getAdminUser().memberId);
                break;
            case WHAT_GET_FUNNY_VIDEO_DETA:
            case WHAT_GET_FUNNY_VIDEO_PULL_MORE:
                // Detaches the goods adapter as well as hiding its grid; the goods adapter is
                // attached again when the next goods first-page reply arrives.
                grid_shop_hershop.setAdapter(null);
                grid_shop_hershop.setVisibility(View.GONE);
                xlistview_person_shop.setVisibility(View.GONE);
                grid_funny_video.setVisibility(View.VISIBLE);
                 parmas = MgrNet.getShopNet().getHerShopData(mActivity, mPagenumFunnyVideo, sellerId, 3,KLApplication.getAdminUser().memberId);
                break;
            case WHAT_DO_ATTITION:
                parmas = MgrNet.getActionNet().doAttition(mActivity, KLApplication.getAdminUser().memberId, sellerId, 1);
                break;
            case WHAT_DO_UN_ATTITION:
                // The seller id is concatenated with an empty string here, unlike the follow case.
                parmas = MgrNet.getActionNet().doAttition(mActivity, KLApplication.getAdminUser().memberId, sellerId + "", 0);

                break;
        }
        return parmas;
    }

    @Override
    public Map<String, Object> onStartNetParam(int _what) {
        return null;
    }

    /**
     * Handles every text reply. It parses the Result envelope first, then reparses net.data
     * through Gson into the bean for the request code. Only a non-null envelope with code 0
     * reaches the switch; other replies are logged, and a toast of net.msg is shown when the
     * envelope parsed.
     */
    @Override
    public void onSuccess(int _what, String _result, boolean _isCache) {
        AbLogUtil.e(TAG, " ====> result:{" + _result + "}/what:{" + _what + "}");
        // An empty reply only shows a toast; parsing still continues below, and a null envelope
        // ends up in the failure branch.
        if(TextUtils.isEmpty(_result)){
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(_result, Result.class);
        // For the replies that actually reach the switch, this condition is true exactly when net
        // is non-null and net.code is 0.
        if(_what == WHAT_DO_ATTITION&&_what == WHAT_DO_UN_ATTITION||(net != null && net.code == 0)){
                switch (_what) {
                    case WHAT_GET_FUNNY_VIDEO_DETA:
                        //搞笑视频
                        funnyVideoShopBean = Ex.T().getString2Cls(new Gson().toJson(net.data), FunnyVideoShopBean.class);
                        // dealNull runs before the list is read, for the funny, goods and goods
                        // pull-more beans.
                        funnyVideoShopBean.dealNull();
                        funnyvideoList = funnyVideoShopBean.list;
                        // mFunnyvideoList is aliased here rather than copied, so both fields point
                        // at the new page list.
                        mFunnyvideoList = funnyvideoList;
                        funnyVideoShopAdapter = new FunnyVideoShopAdapter(mActivity, funnyvideoList);
                        grid_funny_video.setAdapter(funnyVideoShopAdapter);
                        grid_funny_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(mActivity, FirstFunnyVideoPlayActivity.class);
                                Bundle bundle = new Bundle();
                                // The position indexes mFunnyvideoList, which holds only the last
                                // first-page reply; pull-more replies go to the adapter only.
                                bundle.putString("shipinid", "" + mFunnyvideoList.get(position).videoId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        break;
                case WHAT_GET_HER_SHOP_DETA:
                    //全部商品
                    herShopDetailBean = Ex.T().getString2Cls(new Gson().toJson(net.data), HerShopDetailBean.class);
                    herShopDetailBean.dealNull();
                    herShopItemGoodBeanList = herShopDetailBean.list;
                    // Clears and refills the accumulated list so that a refresh or tab switch
                    // starts again from this page. The adapter, however, receives
                    // herShopItemGoodBeanList, a separate list.
                    mHerShopItemGoodBeanList.clear();
                    mHerShopItemGoodBeanList.addAll(herShopItemGoodBeanList);
                    Glide.with(mActivity).load(herShopDetailBean.headImg).into(iv_headportrait_shop);
                    tv_name_shop.setText(herShopDetailBean.nickName);

                    tv_desc_shop.setText(herShopDetailBean.desc);
                    tv_video_count_shop.setText(herShopDetailBean.videoCount + "");
                    tv_fun_num_shop.setText(herShopDetailBean.collectNum + "");
                    // isFlow 0 means not followed: onClick sends a follow request for 0, and a
                    // successful follow sets it to 1 with the followed image.
                    if (herShopDetailBean.isFlow == 0) {
                        iv_follow_shop.setImageResource(R.mipmap.hongren_guanzhu_dianjishi);
                    } else {
                        iv_follow_shop.setImageResource(R.mipmap.hongren_guanzhu_yiguanzhu);
                    }
                    // Detaches the old adapter before the new one is built, so the grid never
                    // briefly shows stale goods.
                    if (grid_shop_hershop != null) {
                        grid_shop_hershop.setAdapter(null);
                    }
                    // The callback lets each cell's add-to-cart control report its position back
                    // to this activity.
                    herShopGoodItemAdapter = new HerShopGoodItemAdapter(mActivity, herShopItemGoodBeanList,addShopCarCallBack);
                    grid_shop_hershop.setAdapter(herShopGoodItemAdapter);
                    grid_shop_hershop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(mActivity, GoodDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // The click position is looked up in the accumulated list. For
                            // example, after page 0 with 10 goods and page 1 with 10 more,
                            // position 15 is the sixth good of page 1.
                            bundle.putString("shangpinid", "" + mHerShopItemGoodBeanList.get(position).proId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    break;
                case WHAT_GET_GOOD_PULL_MORE:
                    herShopDetailBean = Ex.T().getString2Cls(new Gson().toJson(net.data), HerShopDetailBean.class);
                    herShopDetailBean.dealNull();
                    herShopItemGoodBeanList = herShopDetailBean.list;
                    // Only the new page is appended here, and only that page is handed to setdata;
                    // the adapter keeps its own handling of the list.
                    mHerShopItemGoodBeanList.addAll(herShopItemGoodBeanList);
                    if (herShopGoodItemAdapter != null) {
                        // If the first page has not been loaded yet, the adapter is null and the
                        // rows only reach mHerShopItemGoodBeanList.
                        herShopGoodItemAdapter.setdata(herShopItemGoodBeanList);
                    }
                    break;

                case WHAT_GET_RED_VIDEO_DETA:
                    // No dealNull call is made for red-video beans before reading list.
                    herShopRedVideoBean = Ex.T().getString2Cls(new Gson().toJson(net.data), HerShopRedVideoBean.class);
                    redvideoList = herShopRedVideoBean.list;
                    mRedvideoList.clear();
                    mRedvideoList.addAll(redvideoList);
                    // A new adapter replaces the old one on every red-video first-page reply.
                    herShopItemRedVideoAdapter = new HerShopRedVideoItemAdapter(mActivity, redvideoList);
                    xlistview_person_shop.setAdapter(herShopItemRedVideoAdapter);
                    xlistview_person_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("shipinid", "" + mRedvideoList.get(position).videoId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    //红人视频
                    break;
                case WHAT_GET_RED_VIDEO_PULL_MORE:
                    herShopRedVideoBean = Ex.T().getString2Cls(new Gson().toJson(net.data), HerShopRedVideoBean.class);
                    redvideoList = herShopRedVideoBean.list;
                    // The new red-video page is appended to the click list and passed to the
                    // existing adapter, if there is one.
                    mRedvideoList.addAll(redvideoList);
                    if (herShopItemRedVideoAdapter != null) {
                        herShopItemRedVideoAdapter.setdata(redvideoList);
                    }
                    break;
                case WHAT_GET_FUNNY_VIDEO_PULL_MORE:
                    funnyVideoShopBean = Ex.T().getString2Cls(new Gson().toJson(net.data), FunnyVideoShopBean.class);
                    // Funny pull-more updates only the adapter; the click list mFunnyvideoList is
                    // left unchanged.
                    funnyVideoShopBean.dealNull();
                    funnyvideoList = funnyVideoShopBean.list;
                    if (funnyVideoShopAdapter != null) {
                        funnyVideoShopAdapter.setdata(funnyvideoList);
                    }
                    break;
                case WHAT_DO_ADD_SHOP_CAR:
                    AbToastUtil.showToast(mActivity,"恭喜添加成功");
                    break;
                // The follow state is flipped only on success, so the button keeps its state when
                // a request fails.
                case WHAT_DO_ATTITION:
                    AbToastUtil.showToast(mActivity,"关注成功");
                    herShopDetailBean.isFlow=1;
                    iv_follow_shop.setImageResource(R.mipmap.hongren_guanzhu_yiguanzhu);
                    break;
                case WHAT_DO_UN_ATTITION:
                    AbToastUtil.showToast(mActivity,"取消关注");
                    iv_follow_shop.setImageResource(R.mipmap.hongren_guanzhu_dianjishi);
                    // Resetting isFlow to 0 makes the next button press send a follow request.
                    herShopDetailBean.isFlow=0;
                    break;
            }
        } else {
            //请求失败---
            if(net==null){
                AbLogUtil.e(TAG," ====> 操作失败：net == null");
            }else{
                // net.msg is shown to the user as sent by the server.
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        }
    }

    @Override
    public void onSuccess(int _what, InputStream _result, HashMap<String, String> _hashCookies, boolean _isCache) {

    }

    /**
     * Transport errors produce no message here; only replies that arrive are reported, through the
     * else branch of onSuccess.
     */
    @Override
    public void onError(int _what, int _netCode, String _errorMsg) {

    }

    @Override
    public void onReceiver(Intent _intent) {

    }

    /**
     * Handles the back, cart, follow and tab controls. Each tab click resets that tab's page
     * counter to 0, requests page 0 and highlights the tab; the new list becomes visible when
     * onStart runs.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back_shop:
                finish();
                break;
            case R.id.iv_shopcar_shop:
                // The toast is shown before the cart screen is opened.
                AbToastUtil.showToast(mActivity,"click");
                Intent intent=new Intent(mActivity, ShoppingCarActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_follow_shop:
                // A guest is sent to the login prompt; a follow request needs the member id of the
                // logged-in user.
                if(!KLApplication.isLogin()){
                    KLApplication.showNoLogin(mActivity);
                }else if (herShopDetailBean != null) {
                // isFlow 0 sends a follow request and 1 sends an unfollow request; any other value
                // sends nothing.
                if(herShopDetailBean.isFlow==0){
                    startTask("http://203.0.113.1/home/doAttend",WHAT_DO_ATTITION, NET_METHOD_POST);
                }
                if(herShopDetailBean.isFlow==1){
                    startTask("http://203.0.113.1/home/doAttend",WHAT_DO_UN_ATTITION, NET_METHOD_POST);
                }
                }
                break;

            case R.id.rela_rediobt_tv_heshop:
                // Tab clicks reset only their own counter; the other tabs keep their pages until
                // their own reset.
                mPagenumGood=0;
            //做切换显示
                whichListOn=1;
                doMyTask(WHAT_GET_HER_SHOP_DETA);
                switchViewShow(1);
                break;
            case R.id.rela_rediobt_tv_red_video:
                mPagenumRedVideo=0;
                whichListOn=2;
                doMyTask(WHAT_GET_RED_VIDEO_DETA);
                switchViewShow(2);
                break;
            case R.id.rela_rediobt_tv_funny_video:
                mPagenumFunnyVideo=0;
                whichListOn=3;
                doMyTask(WHAT_GET_FUNNY_VIDEO_DETA);
                switchViewShow(3);
                break;
            default:
                break;
        }

    }

    /**
     * Called by the goods adapter with a cell position. The position is stored first, because the
     * request's onStart reads it when building the parameters.
     */
    AddShopCarCallBack addShopCarCallBack=new AddShopCarCallBack() {
        @Override
        public void onAddShopCarListener(int poistion) {
            addShopCarGoodPoistion = poistion;
            startTask("http://203.0.113.1/home/addToCart",WHAT_DO_ADD_SHOP_CAR, NET_METHOD_POST);
        }
    };


    /**
     * Resets all three tabs to their unselected look, then highlights one. Value 1 selects goods,
     * 2 selects red videos, and any other value, for example 3 or 0, selects funny videos.
     */
    private void switchViewShow(int i) {
        initTittlBar();
        if (i == 1) {
            view_rediobt_tv_heshop.setBackgroundColor(getResources().getColor(R.color.price_item_video_play));
            rediobt_tv_heshop.setTextColor(getResources().getColor(R.color.kl_EE99AF));
            rediobt_iv_heshop.setImageResource(R.mipmap.hongrenzhuye_tadexiaopu_xuanzhong);
        } else if (i == 2) {
            view_rediobt_tv_red_video.setBackgroundColor(getResources().getColor(R.color.price_item_video_play));
            rediobt_tv_red_video.setTextColor(getResources().getColor(R.color.kl_EE99AF));
            rediobt_iv_red_video.setImageResource(R.mipmap.wodeshoucang_shipin_xuanzhong);
        } else {
            rediobt_tv_funny_video.setTextColor(getResources().getColor(R.color.kl_EE99AF));
            view_rediobt_tv_funny_video.setBackgroundColor(getResources().getColor(R.color.price_item_video_play));
            rediobt_iv_funny_video.setImageResource(R.mipmap.hongrenzhuye_quweishipin_xuanzhong);
        }
    }

    /**
     * Every list request, first page or more, goes to the same endpoint; the request code alone
     * decides the type and page in onStart.
     */
    private void doMyTask(int whatGetHerShopDeta) {
        startTask("http://203.0.113.1/home/seller_detail", whatGetHerShopDeta, NET_METHOD_POST);
    }

    /**
     * Start labels belong to the pull-down header and end labels to the pull-up footer, set the
     * same way on each of the three lists.
     */
    private void initIndicator() {
        // 商品
        ILoadingLayout startLabels = grid_shop_hershop.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 释放时
        ILoadingLayout endLabels = grid_shop_hershop.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉2...");// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新2...");// 释放时

        //红人视频
        ILoadingLayout startLabelsredvideo = xlistview_person_shop.getLoadingLayoutProxy(true, false);
        startLabelsredvideo.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabelsredvideo.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabelsredvideo.setReleaseLabel("你敢放，我就敢刷新...");// 释放时
        ILoadingLayout endLabelsredvideo = xlistview_person_shop.getLoadingLayoutProxy(false, true);
        endLabelsredvideo.setPullLabel("你可劲拉，拉2...");// 刚下拉时，显示的提示
        endLabelsredvideo.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
        endLabelsredvideo.setReleaseLabel("你敢放，我就敢刷新2...");// 释放时

        //搞笑视频
        ILoadingLayout startLabelsfunnyvideo = grid_funny_video.getLoadingLayoutProxy(true, false);
        startLabelsfunnyvideo.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabelsfunnyvideo.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabelsfunnyvideo.setReleaseLabel("你敢放，我就敢刷新...");// 释放时
        ILoadingLayout endLabelsfunnyvideo = grid_funny_video.getLoadingLayoutProxy(false, true);
        endLabelsfunnyvideo.setPullLabel("你可劲拉，拉2...");// 刚下拉时，显示的提示
        endLabelsfunnyvideo.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
        endLabelsfunnyvideo.setReleaseLabel("你敢放，我就敢刷新2...");// 释放时
    }

    private void setPullListener() {
        // Each list has a pull-down listener that reloads page 0 and a pull-up listener that
        // requests the next page. Both pair the request with a GetDataTask that ends the refresh
        // animation.
        grid_shop_hershop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Page 0 with the first-page code makes the reply replace the adapter rather than
                // append to it.
                mPagenumGood = 0;
                upOrDpwn = 0;
                whichListOn = 1;
                // The reply clears this list again; clearing it here empties click lookups while
                // the request is in flight.
                mHerShopItemGoodBeanList.clear();
                doMyTask(WHAT_GET_HER_SHOP_DETA);
                // Do work to refresh the list here.
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                upOrDpwn = 1;
                // The counter is incremented before the request, so onStart reads the new page:
                // from 0 the first pull-up asks for page 1.
                mPagenumGood++;
                whichListOn = 1;
                doMyTask(WHAT_GET_GOOD_PULL_MORE);
                // Do work to refresh the list here.
                new GetDataTask().execute();
            }
        });
        xlistview_person_shop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // Red videos are not cleared locally; the first-page reply replaces mRedvideoList.
                mPagenumRedVideo = 0;
                upOrDpwn = 0;
                whichListOn = 2;
                doMyTask(WHAT_GET_RED_VIDEO_DETA);
                // Do work to refresh the list here.
                new GetDataTask().execute();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                upOrDpwn = 1;
                mPagenumRedVideo++;
                whichListOn = 2;
                doMyTask(WHAT_GET_RED_VIDEO_PULL_MORE);
                new GetDataTask().execute();
                // Do work to refresh the list here.
            }
        });

        grid_funny_video.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mPagenumFunnyVideo = 0;
                upOrDpwn = 0;
                whichListOn = 3;
                // Null before the first funny reply. Clearing this list also empties
                // mFunnyvideoList, which points at the same object.
                if (funnyvideoList != null) {
                    funnyvideoList.clear();
                }
                doMyTask(WHAT_GET_FUNNY_VIDEO_DETA);
                // Do work to refresh the list here.
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                upOrDpwn = 1;
                // Page 1 is requested by the first pull-up after any reset.
                mPagenumFunnyVideo++;
                whichListOn = 3;
                doMyTask(WHAT_GET_FUNNY_VIDEO_PULL_MORE);
                // Do work to refresh the list here.
                new GetDataTask().execute();
            }
        });
    }
    /**
     * Ends the refresh animation after a fixed one-second delay, whether or not the network reply
     * has arrived. It runs the wait in the background and the completion on the main thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupt cuts the wait short; the exception is swallowed and completion
                // still follows.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Completion is called on all three lists, whichever one started the refresh.
            grid_shop_hershop.onRefreshComplete();
            xlistview_person_shop.onRefreshComplete();
            grid_funny_video.onRefreshComplete();
            // Call onRefreshComplete when the list has been refreshed.
        }
    }

    /**
     * Puts all three tabs in the unselected color, background and icon; switchViewShow then
     * highlights exactly one of them.
     */
    private void initTittlBar() {
        rediobt_tv_heshop.setTextColor(getResources().getColor(R.color.colortv545454));
        view_rediobt_tv_heshop.setBackgroundColor(getResources().getColor(R.color.white));
        rediobt_iv_heshop.setImageResource(R.mipmap.hongrenzhuye_tadexiaopu_weixuan);

        rediobt_tv_red_video.setTextColor(getResources().getColor(R.color.colortv545454));
        view_rediobt_tv_red_video.setBackgroundColor(getResources().getColor(R.color.white));
        rediobt_iv_red_video.setImageResource(R.mipmap.wodeshoucang_shipin_weixuan);
        rediobt_tv_funny_video.setTextColor(getResources().getColor(R.color.colortv545454));
        view_rediobt_tv_funny_video.setBackgroundColor(getResources().getColor(R.color.white));
        rediobt_iv_funny_video.setImageResource(R.mipmap.hongrenzhuye_quweishipin_weixuan);
    }
}
