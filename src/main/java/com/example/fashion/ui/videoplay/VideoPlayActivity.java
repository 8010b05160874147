/*
 * Plays one short video with a timeline of tagged goods, and lets the viewer add those goods to a
 * cart. The video id from the intent drives a detail request: onStart supplies the parameters for
 * each request code, and onSuccess binds the returned DataBean to the header, the bottom list and
 * the player. The player's asynchronous prepare then starts two one-second Handler loops: one
 * refreshes both seek bars, and the other appends to a side list the good whose tag second matches
 * the playback second. Touches route through one onTouch switch keyed by view id, and goods added
 * from ticks or from tag taps open the same inflated cart popup, whose quantity is shared.
 */
package com.example.fashion.ui.videoplay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.callback.AddShopCarCallBack;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.mine.ShareActivity;
import com.example.fashion.ui.mine.bean.ShareContentBean;
import com.example.fashion.ui.red.RedPersonalShopActivity;
import com.example.fashion.ui.shopping.ShoppingCarActivity;
import com.example.fashion.ui.videoplay.adapter.VideoPlayBottomListAdapter;
import com.example.fashion.ui.videoplay.entry.DataBean;
import com.example.fashion.ui.videoplay.entry.GoodListBean1;
import com.example.fashion.ui.videoplay.entry.LocationBean;
import com.example.fashion.ui.videoplay.utils.VideoSurfaceView;
import com.example.fashion.util.Strings;
import com.example.fashion.weight.MyImageView;
import com.google.gson.Gson;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import jameson.io.library.util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function :短视频界面
 */
public class VideoPlayActivity extends ExBaseActivity implements ExNetIble, ExReceiverIble, View.OnTouchListener {
    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    @ViewInject(R.id.surfaceview_normal)
    private VideoSurfaceView mVideoSurfaceView; // 视频播放播放界面
    @ViewInject(R.id.iv_above_video_surface)
    private ImageView mIvAboveSurfaceView; // 视频覆盖界面

    @ViewInject(R.id.avd_iv_n_play)
    private ImageView mIvPlay; // 播放暂停按钮
    /**
     * Large centre play button; it is shown whenever playback is paused by a tap or by onPause,
     * and hidden while playing.
     */
    @ViewInject(R.id.iv_play_bt_center_video_play)
    private ImageView iv_play_bt_center_video_play;
    /**
     * Tap target in the full-screen controls that returns the player area to the half-screen
     * layout and height.
     */
    @ViewInject(R.id.icon_cancle_full)
    private TextView icon_cancle_full;

    @ViewInject(R.id.sum_time_tv_n_full_screen)
    private TextView mTvSumTime; // 当前播放总时间
    @ViewInject(R.id.avd_tv_n_full_screen)
    private TextView mTvHalfVideoTime; // 半屏播放
    @ViewInject(R.id.full_tv_current_time)
    private TextView mTvCurrentTime; // 当前播放时间
    @ViewInject(R.id.full_sb_n_video)
    private SeekBar mFullSeerBar; // 全屏播放 seekBar
    @ViewInject(R.id.seek_not_full)
    private SeekBar seek_not_full; // 非全屏播放,seekBar

    @ViewInject(R.id.activity_video_play_frame_arrow)
    private ImageView mIvBackArrow; // 短视频界面返回箭头

    @ViewInject(R.id.layout_not_full)
    private RelativeLayout layout_not_full;//非全屏情况果控制层
    @ViewInject(R.id.layout_full)
    private RelativeLayout layout_full;//全屏下的控制层

    @ViewInject(R.id.rela_activity_video_play)
    private RelativeLayout mPlayView; // 播放界面根布局
    @ViewInject(R.id.video_play_shop_car_icon)
    private ImageView video_play_shop_car_icon;//视频播放界面购物车图标
    @ViewInject(R.id.iv_video_play_to_pay)
    private ImageView iv_video_play_to_pay;//视频播放界面 付款
    /**
     * Set to this activity in exInitView; it is used for inflating, Glide loads and toasts.
     */
    private Context mContext;
    @ViewInject(R.id.layout_goods)
    private LinearLayout layout_goods;//添加商品布局
    @ViewInject(R.id.layout_imgs)
    private RelativeLayout layout_imgs;//添加图标布局

    private LayoutInflater layoutInflater;
    /**
     * Inflated once. Every PopupWindow created on a row tap wraps this same view, so its text
     * fields and button listeners are overwritten by the latest tap.
     */
    private View AddShopCarPopup;
    private ImageView iv_head_img_add_car_popup;//添加购物车的界面头像
    private TextView tv_good_name_addshop_popup;//添加购物车的界面商品名称
    private TextView tv_good_des_add_popup;
    private TextView tv_real_price_add_popup;
    private TextView tv_shop_price_add_popup;
    private TextView tv_guige_add_popup;
    private TextView tv_num_good;
    private TextView tv__jianhao;
    private TextView tv__jiahao;
    private TextView iv_add_to_shop_car;//加入购物车

    /**
     * Created by mVideoSurfaceView.init() in exInitAfter, and set to null in onBackPressed after
     * release; most callbacks check it for null before use.
     */
    private KSYMediaPlayer ksyMediaPlayer;
    /**
     * Used only to post the scroll-to-bottom at the end of addGoods.
     */
    Handler handler = new Handler();
    private boolean isPause = true;
    private long mCurrentTime = 0;

    /**
     * Decoded video size, 0 until onPrepared records it; the size-change listener ignores events
     * while either value is still 0.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    public static final int UPDATE_SEEKBAR = 100;
    public String mVideoId = "";
    /**
     * Full stream address built on detail load; the info listener reuses it for the fast reload.
     */
    public String playPath = "";
    public String mPicUrl = "http://img.cdn.example//";
    public String mLocation = "";//添加商品的json串
    /**
     * Goods currently shown as rows in layout_goods, in display order. It is kept index-parallel
     * with mGoodViewAddedList, which holds the matching row views.
     */
    private List<GoodListBean1> AddGoodList = new ArrayList<>();
    private List<View> mGoodViewAddedList = new ArrayList<>();
    private boolean shouldAddGood = true;
    private View headview;//listview的添加的头部界面
    /**
     * Quantity shown in the cart popup, from 1 upward. It is not reset between goods or after a
     * successful add, so the last chosen count carries over.
     */
    private int addShopCarNum = 1;//商品的数量
    /**
     * Good targeted by the next add-to-cart request; it is written just before each startTask and
     * read in onStart.
     */
    private int mGoodid;//将要添加商品的id
    private int mCartNum;
    /**
     * Most recently opened cart popup; it is dismissed and cleared after a successful popup add.
     */
    private PopupWindow mPopAddShopCar;
    private TextView header_tv_shoucang;//收藏
    private ImageView header_iv_shoucang;//收藏
    @ViewInject(R.id.mAddShopCarLinearl)
    private RelativeLayout mAddShopCarLinearl;
    @ViewInject(R.id.tv_car_num_video_play)
    private TextView tv_car_num_video_play;
    /**
     * Request codes for cart adds: 3 for list-row adds at quantity 1, and 4 for popup adds at the
     * chosen quantity.
     */
    private static final int WAHT_ADD_SHOP_CAR = 3;
    private static final int WAHT_ADD_SHOP_CAR_POPU = 4;
    private Result net;
    private int mImgWidth;
    /**
     * Pixels of tag strip per second of video, computed in addView and reused by addItemView.
     */
    private float danweiSize;
    private LinearLayout header_good_rl_shoucang;
    private LinearLayout header_good_rl_fenxiang;

    private static final int GET_RED_VIDEO = 101;
    /**
     * Request codes travel through startTask, onStart and onSuccess, while HANDLE_ADD_VIEW,
     * UPDATE_SEEKBAR and WHAT_AUTO_ADD_GOOD travel only through mHandler.
     */
    public static final int WHAT_POST_GET_VIDEO = 2;
    public static final int HANDLE_ADD_VIEW = 1001;
    private static final int WHAT_AUTO_ADD_GOOD = 5;
    private static final int WHAT_DO_ATTENTION = 6;
    private static final int WAHT_DO_COLLECT = 7;

    @ViewInject(R.id.good_listview_below_video_play)
    private ListView mListView; // 短视频播放下面的listView
    //用来描述视频播放区域头部的类
    public LinearLayout rlFenxiang;
    public LinearLayout rlShoucang;
    public TextView tvGoodTitle;
    public TextView tvDescr;
    public ImageView ivHeadimg;
    public TextView tvRedName;
    public TextView tvPeopleDesc;
    public ImageView ivFollow;
    /**
     * Seller id taken from the detail load and sent with follow requests.
     */
    private String sellerId;

    /**
     * Tag strip width in pixels captured in addView; addItemView reuses it for clamping.
     */
    private int mWidth;
    /**
     * Video length in seconds, parsed from the detail's videoTime string.
     */
    private float mVideoLength;
    /**
     * Goods carrying tag times. It is set on detail load and read by addView, which draws no icons
     * while it is null.
     */
    List<GoodListBean1> mListBeen;
    /**
     * Screen-space hit boxes for the tag icons, replaced on every addView call and tested in
     * onTouchEvent.
     */
    private List<LocationBean> list;
    /**
     * Video id from the intent; it is sent with the detail and collect requests and embedded in
     * the share link.
     */
    private String shipinid;
    private VideoPlayBottomListAdapter mBottomAdapter;
    /**
     * Loaded video detail, null until the detail request succeeds. Follow and collect toggles flip
     * its isFlow and isCollect flags locally after each successful request.
     */
    private DataBean dataBean;
    private DataBean dataBeanAddShopCar;

    /**
     * Flags the window to keep the screen on while this activity is shown, then gives the base
     * class the layout to inflate.
     */
    @Override
    protected int exInitLayout() {
        // 设置当前界面常亮
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        return R.layout.activity_video_play;
    }


    /**
     * Reads the video id stored under "shipinid". This activity is handed to initIble as both its
     * network and its receiver callback only when extras exist; without extras shipinid stays
     * null.
     */
    @Override
    protected void exInitBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            shipinid = bundle.getString("shipinid");
            initIble(this, this);
        }
    }

    /**
     * Builds the views that annotations do not inject. The cart popup content and the list header
     * are inflated once here and reused later by every popup and by addHeaderView. The video
     * detail request then starts, and its result fills those header views in onSuccess. Finally
     * the player area is sized from the screen width.
     */
    @Override
    protected void exInitView() {
        mContext = this;
        // LayoutInflater.from is a static method, so calling it through the layoutInflater field
        // reads no field value; the same form is used wherever item rows are inflated.
        AddShopCarPopup = layoutInflater.from(mActivity).inflate(R.layout.popup_add_shop_car_layout, null);
        iv_head_img_add_car_popup = (ImageView) AddShopCarPopup.findViewById(R.id.iv_head_img_add_car_popup);//购物车界面头像
        tv_good_name_addshop_popup = (TextView) AddShopCarPopup.findViewById(R.id.tv_good_name_addshop_popup);//物品名字
        tv_good_des_add_popup = (TextView) AddShopCarPopup.findViewById(R.id.tv_good_des_add_popup);//物品描述
        tv_real_price_add_popup = (TextView) AddShopCarPopup.findViewById(R.id.tv_real_price_add_popup);
        tv_shop_price_add_popup = (TextView) AddShopCarPopup.findViewById(R.id.tv_shop_price_add_popup);
        tv_guige_add_popup = (TextView) AddShopCarPopup.findViewById(R.id.tv_guige_add_popup);//规格
        tv__jianhao = (TextView) AddShopCarPopup.findViewById(R.id.tv__jianhao);
        tv__jiahao = (TextView) AddShopCarPopup.findViewById(R.id.tv__jiahao);
        tv_num_good = (TextView) AddShopCarPopup.findViewById(R.id.tv_num_good);
        iv_add_to_shop_car = (TextView) AddShopCarPopup.findViewById(R.id.iv_add_to_shop_car);

        headview = getLayoutInflater().inflate(R.layout.head_video_play_good_list, null);
        rlFenxiang = (LinearLayout) headview.findViewById(R.id.header_good_rl_fenxiang);
        rlShoucang = (LinearLayout) headview.findViewById(R.id.header_good_rl_shoucang);
        tvGoodTitle = (TextView) headview.findViewById(R.id.header_good_title);
        tvDescr = (TextView) headview.findViewById(R.id.header_good_describ);
        ivHeadimg = (ImageView) headview.findViewById(R.id.iv_headimg_good_header);
        tvRedName = (TextView) headview.findViewById(R.id.tv_header_redpeople_name);
        tvPeopleDesc = (TextView) headview.findViewById(R.id.tv_header_redpeople_desc);
        ivFollow = (ImageView) headview.findViewById(R.id.iv_header_redpeople_follow);
        header_tv_shoucang = (TextView) headview.findViewById(R.id.header_tv_shoucang);
        header_iv_shoucang = (ImageView) headview.findViewById(R.id.header_iv_shoucang);
        mListView = (ListView) findViewById(R.id.good_listview_below_video_play);
        // onStart(WHAT_POST_GET_VIDEO) supplies the parameters for this request: shipinid and the
        // logged-in member id.
        startTask("http://203.0.113.10/home/videoDetail", WHAT_POST_GET_VIDEO, NET_METHOD_POST);
        video_play_shop_car_icon.setOnTouchListener(this);
        iv_video_play_to_pay.setOnTouchListener(this);
        mIvPlay.setOnTouchListener(this);
        iv_play_bt_center_video_play.setOnTouchListener(this);
        mIvBackArrow.setOnTouchListener(this);
        icon_cancle_full.setOnTouchListener(this);
        mTvHalfVideoTime.setOnTouchListener(this);

        rlShoucang.setOnTouchListener(this);
        rlFenxiang.setOnTouchListener(this);

        // Tag icon width in pixels, used to centre and clamp icons on the strip; 50dp at density
        // 3.0 gives 150 px.
        mImgWidth = dp2px(50);
        layout_full.setVisibility(View.GONE);
        layout_not_full.setVisibility(View.VISIBLE);
        //动态改变根布局的高度
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mPlayView.getLayoutParams();//取播放界面当前的布局参数
        // Integer arithmetic: a 1080 px wide screen gives 1080 * 3 = 3240, then / 5 = 648 px. A
        // successful detail load later replaces this with one third of the screen height.
        param.height = (int) (getResources().getDisplayMetrics().widthPixels * 3/5);// 高度设为屏宽的3/5
        mPlayView.setLayoutParams(param);
    }

    /**
     * Connects every player callback to the surface view, shows the cover image and centre play
     * button, and gives both seek bars one shared listener. ksyMediaPlayer comes from
     * mVideoSurfaceView.init(). onSuccess, the touch handlers and setVideoProgress all act on that
     * one instance.
     */
    @Override
    protected void exInitAfter() {
        //设置视频事件监听
        mVideoSurfaceView.setOnPreparedListener(mOnPreparedListener);
        mVideoSurfaceView.setOnCompletionListener(mOnCompletionListener);
        mVideoSurfaceView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoSurfaceView.setOnSeekCompleteListener(mOnSeekCompletedListener);
        mVideoSurfaceView.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        mVideoSurfaceView.setOnInfoListener(mOnInfoListener);
        mVideoSurfaceView.setOnErrorListener(mOnErrorListener);
        layout_not_full.setVisibility(View.VISIBLE);
        mVideoSurfaceView.setVisibility(View.VISIBLE);
        iv_play_bt_center_video_play.setVisibility(View.VISIBLE);
        mIvAboveSurfaceView.setVisibility(View.VISIBLE);
        // One listener serves both bars, because setVideoProgress always gives them the same max
        // and progress.
        seek_not_full.setOnSeekBarChangeListener(mSeekBarListener);
        mFullSeerBar.setOnSeekBarChangeListener(mSeekBarListener);
        ksyMediaPlayer = mVideoSurfaceView.init();
        ksyMediaPlayer.setVideoScalingMode(1);// 等比缩放
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {

    }

    /**
     * Supplies the parameter map for each request code passed to startTask; the same code comes
     * back in onSuccess. Each branch reads the logged-in member id from KLApplication, and a code
     * without a case yields null.
     */
    @Override
    public Map<String, String> onStart(int what) {
        HashMap<String, String> data = null;
        switch (what) {
            case WHAT_POST_GET_VIDEO:
                data = MgrNet.getRedPeopleNet().getRedPeopleVideo(mContext, shipinid, KLApplication.getAdminUser().memberId + "");//视频id，用户id
                break;
            // List-row adds always send quantity 1, whereas the popup branch sends the user-chosen
            // addShopCarNum. Both send mGoodid, which the caller sets just before startTask.
            case WAHT_ADD_SHOP_CAR:
                data = MgrNet.getRedPeopleNet().doAddShopCar(mActivity, mGoodid, 1, KLApplication.getAdminUser().memberId);
                break;

            case WAHT_ADD_SHOP_CAR_POPU:
                data = MgrNet.getRedPeopleNet().doAddShopCar(mActivity, mGoodid, addShopCarNum, KLApplication.getAdminUser().memberId);
                break;
            // The flag sent is the opposite of the current isCollect: 0 asks to collect with 1,
            // and any other value asks to uncollect with 0. onSuccess flips isCollect afterwards,
            // so the next tap sends the reverse. dataBean must already be loaded.
            case WAHT_DO_COLLECT:
                if (dataBean.isCollect == 0) {
                    data = MgrNet.getActionNet().doCollect(mActivity, 1, shipinid + "", KLApplication.getAdminUser().memberId, 2);
                } else {
                    data = MgrNet.getActionNet().doCollect(mActivity, 0, shipinid, KLApplication.getAdminUser().memberId, 2);
                }
                break;
            // Same toggle scheme as collecting, driven by isFlow and keyed to the sellerId saved
            // from the detail load.
            case WHAT_DO_ATTENTION:
                if (dataBean.isFlow == 0) {//用户没有关注
                    data = MgrNet.getActionNet().doAttition(mActivity, KLApplication.getAdminUser().memberId, sellerId + "", 1);
                } else {
                    data = MgrNet.getActionNet().doAttition(mActivity, KLApplication.getAdminUser().memberId, sellerId + "", 0);
                }
                break;
            case GET_RED_VIDEO:
                data = new HashMap<>();
                data.put(dataBean.videoUrl, "33");
                break;
        }
        return data;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    /**
     * Parses the body into Result first. A null parse is logged and dropped, and a nonzero code
     * shows the server message and returns, so every case below runs only with code 0. An empty
     * body only adds a toast; parsing is still attempted.
     */
    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result net = (Result) Ex.T().getString2Cls(result, Result.class);
        if (net != null) {
            if (0 != net.code) {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
                return;
            }
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            return;
        }

        switch (what) {

            case WHAT_POST_GET_VIDEO: //根据视频id获取红人视频
                // net.data is re-serialised with Gson and parsed again as DataBean, which turns
                // the generic payload into the typed bean. dealNull runs before any field is read
                // below.
                dataBean = (DataBean) Ex.T().getString2Cls(new Gson().toJson(net.data), DataBean.class);
                dataBean.dealNull();
                //初始化动态信息（全局变量）
                //时间格式 mm：ss
                mVideoLength = parseStringToSecond(dataBean.videoTime);
                mTvSumTime.setText(dataBean.videoTime);
                if (dataBean.title != null) {
                    tvGoodTitle.setText(dataBean.title);
                }
                tvDescr.setText(dataBean.videoContent);
                Glide.with(mContext).load((dataBean.headImg)).into(ivHeadimg);
                // Tapping the avatar opens the seller's shop with sellerId. The listener returns
                // false, so the touch is not consumed, and it runs for each touch event delivered,
                // not only for the press.
                ivHeadimg.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Bundle bundle = new Bundle();
                        bundle.putString("sellerId", dataBean.sellerId + "");
                        Ex.Activity(mActivity).start(RedPersonalShopActivity.class, bundle);
                        return false;
                    }
                });
                tvRedName.setText(dataBean.sellerUser);
                tvPeopleDesc.setText(dataBean.content);
                Glide.with(mActivity).load("http://img.cdn.example/" + dataBean.imgUrl).into(mIvAboveSurfaceView);
                sellerId = dataBean.sellerId;
                // Any isFlow value other than 1 shows the plain follow icon.
                if (dataBean.isFlow == 1) {//用户关注了，应该显示已关注
                    Glide.with(mContext).load((R.mipmap.hongren_guanzhu_yiguanzhu)).into(ivFollow);
                } else {
                    Glide.with(mContext).load((R.mipmap.guanzhu)).into(ivFollow);
                }
                // The follow button sends its request without a login check, unlike the collect
                // row below.
                ivFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTask("http://203.0.113.10/home/doAttend", WHAT_DO_ATTENTION, NET_METHOD_POST);
                    }
                });
                // isCollect values other than 0 and 1 leave the header text and icon as laid out.
                if (dataBean.isCollect == 0) {//没有收藏
                    header_tv_shoucang.setText("收藏");
                    Glide.with(mContext).load(R.mipmap.shipintanchuang_shoucang).into(header_iv_shoucang);
                } else if (dataBean.isCollect == 1) {//收藏
                    header_tv_shoucang.setText("已收藏");
                    Glide.with(mContext).load(R.mipmap.shipin_shoucangi).into(header_iv_shoucang);
                }
                // Collecting needs a login; when logged out, the login screen opens and no request
                // is sent.
                rlShoucang.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!KLApplication.isLogin()) {
                            KLApplication.showLoginActivity(mActivity);
                        } else {
                            startTask("http://203.0.113.10/home/doCollect", WAHT_DO_COLLECT, NET_METHOD_GET);
                        }
                    }
                });
                tv_car_num_video_play.setText(dataBean.cartNum + "");
                mListBeen = dataBean.mListBeen;//list商品信息
                // The adapter receives the whole bean plus addShopCarCallBack, which reports a row
                // position back as an index into dataBean.mListBeen.
                mBottomAdapter = new VideoPlayBottomListAdapter(mContext, dataBean, addShopCarCallBack);
                // The header is added before setAdapter, so it sits above the goods rows.
                mListView.addHeaderView(headview);
                mListView.setAdapter(mBottomAdapter);
                // The cover image becomes a play toggle only once data is bound, through onTouch's
                // play case.
                mIvAboveSurfaceView.setOnTouchListener(this);

                try {
                    // prepareAsync returns at once; mOnPreparedListener fires when the stream is
                    // ready and starts the tick loops. If setDataSource throws, only the stack
                    // trace is printed: the cover stays up and no loop starts.
                    playPath = "http://video.cdn.example/" + dataBean.videoUrl;
                    ksyMediaPlayer.setDataSource(playPath);
                    ksyMediaPlayer.prepareAsync();
                    //设置显示播放界面控制层为半屏模式
                    layout_full.setVisibility(View.GONE);
                    layout_not_full.setVisibility(View.VISIBLE);
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayView.getLayoutParams();
                    params.width = dm.widthPixels;
                    // Integer division: a 1920 px tall screen gives a 640 px player area,
                    // replacing the 3/5-of-width height from exInitView.
                    params.height = (int) dm.heightPixels / 3;
                    mPlayView.setLayoutParams(params);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Row adds show only a toast, since no popup is open on this path.
            case WAHT_ADD_SHOP_CAR:
                if (net.code == 0) {
                    AbToastUtil.showToast(mActivity, "添加成功");
                } else {
                    AbToastUtil.showToast(mActivity, "添加失败,稍后重试");
                }
                break;
            case WHAT_DO_ATTENTION://关注
                // The response is parsed and stored, but the outcome shown is decided by the
                // isFlow value held before the request, which is flipped here.
                dataBeanAddShopCar = (DataBean) Ex.T().getString2Cls(new Gson().toJson(net.data), DataBean.class);
                if (dataBean.isFlow == 0) {//用户没有关注
                    dataBean.isFlow = 1;
                    ivFollow.setImageResource(R.mipmap.hongren_guanzhu_yiguanzhu);
                    AbToastUtil.showToast(mActivity, "关注成功!");
                } else {
                    dataBean.isFlow = 0;
                    ivFollow.setImageResource(R.mipmap.guanzhu);
                    AbToastUtil.showToast(mActivity, "已取消!");
                }
                break;
            // On uncollect, the icon uses a different drawable from the one the detail branch
            // picks for the not-collected state.
            case WAHT_DO_COLLECT://播放界面收藏
                if (dataBean.isCollect == 0) {//没有收藏
                    AbToastUtil.showToast(mActivity, "已收藏");
                    dataBean.isCollect = 1;
                    header_tv_shoucang.setText("已收藏");
                    header_iv_shoucang.setImageResource(R.mipmap.shipin_shoucangi);
                } else {
                    dataBean.isCollect = 0;
                    header_tv_shoucang.setText("收藏");
                    header_iv_shoucang.setImageResource(R.mipmap.shipintanchuang_shoucang_dianji);
                }
                break;
            // Closes the popup that sent the request. Dismissing it runs any OnDismissListener set
            // on it, which restores full window alpha for popups opened from the tick loop's
            // append branch.
            case WAHT_ADD_SHOP_CAR_POPU:
                if (net.code == 0) {
                    AbToastUtil.showToast(mActivity, "添加成功");
                    if (mPopAddShopCar != null) {
                        mPopAddShopCar.dismiss();
                        mPopAddShopCar = null;
                    }
                } else {
                    AbToastUtil.showToast(mActivity, "添加失败,稍后重试");
                }
                break;
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {
    }

    /**
     * Each request failure only shows the message; there is no per-code handling or retry.
     */
    @Override
    public void onError(int what, int errorCode, String message) {
        AbToastUtil.showToast(mContext, message);
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    /**
     * 设置视频准备完成的监听事件
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        // Records the decoded size so the size-change listener can compare later sizes, then
        // pauses so playback waits for a tap on a play control. It posts the first
        // WHAT_AUTO_ADD_GOOD tick at once and calls setVideoProgress(0), which sets both bars and
        // schedules the first UPDATE_SEEKBAR. Both messages then reschedule themselves every
        // second.
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (ksyMediaPlayer != null) {
                mVideoWidth = ksyMediaPlayer.getVideoWidth();
                mVideoHeight = ksyMediaPlayer.getVideoHeight();
                ksyMediaPlayer.setVideoScalingMode(1);// 等比缩放
                ksyMediaPlayer.pause();
                mHandler.sendEmptyMessage(WHAT_AUTO_ADD_GOOD);
                setVideoProgress(0);
                //非竖屏时切换为横屏
                if (isConfigurationLand()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    };

    /**
     * 设置视频播放滚动条监听器
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Only user drags seek. Progress is in milliseconds because setVideoProgress sets each
        // bar's max to the duration, so a drag to 30000 seeks to 30 s. Programmatic setProgress
        // calls arrive with fromUser false, so they do not loop back into seekTo. A drag to
        // exactly 0 reaches setVideoProgress(0), which then reads the player's position instead.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                ksyMediaPlayer.seekTo(progress);
                setVideoProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * 视频播放结束监听器事件(视频播放结束后重新播放)
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener =
            new IMediaPlayer.OnCompletionListener() {
                // Restarts playback at completion so the video loops, without touching the play
                // button or cover state.
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    ksyMediaPlayer.start();
                }
            };
    /**
     * 缓冲更新回调事件
     */
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener =
            new IMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                }
            };

    /**
     * 拖动条走完触发事件
     */
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener =
            new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IMediaPlayer mp) {
                    Log.e(TAG, "onSeekComplete...............");
                }
            };

    /**
     * 视频尺寸变化事件
     */
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener =
            new IMediaPlayer.OnVideoSizeChangedListener() {
                // Acts only after onPrepared has recorded a nonzero width and height. A later
                // event with a different size rereads both values from the player and switches the
                // scaling mode.
                @Override
                public void onVideoSizeChanged(
                        IMediaPlayer mp,
                        int width,
                        int height,
                        int sarNum,
                        int sarDen
                ) {
                    if ((mVideoWidth > 0 && mVideoHeight > 0)) {
                        if (width != mVideoWidth || height != mVideoHeight) {
                            mVideoWidth = mp.getVideoWidth();
                            mVideoHeight = mp.getVideoHeight();
                            if (ksyMediaPlayer != null) {
                                ksyMediaPlayer.setVideoScalingMode(2);// 等比缩放并裁剪
                            }
                        }
                    }
                }
            };

    /**
     * 视频播放过程中的信息回调（缓存开始/结束等）
     */
    public IMediaPlayer.OnInfoListener mOnInfoListener =
            new IMediaPlayer.OnInfoListener() {
                // Codes 701 and 702 are only logged with the messages shown, and 40020 reloads the
                // same playPath in fast mode; any other code is only logged above. The method
                // returns false in every case.
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "onInfo, what:" + what + ",extra:" + extra);
                    switch (what) {
                        case 701:
                            AbLogUtil.e("neterror", "开始缓存");
                            break;
                        case 702:
                            AbLogUtil.e("neterror", "缓存结束");
                            break;
                        case 40020:
                            if (ksyMediaPlayer != null) {
                                ksyMediaPlayer.reload(playPath, true, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_FAST);
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            };

    @ViewInject(R.id.scrollview_good)
    private ScrollView scrollview_good;//listview头部滚动


    /**
     * VideoPlayBottomListAdapter calls this with a row position, used as an index into
     * dataBean.mListBeen. The goodId is stored in mGoodid before the request so that onStart can
     * read it. No login check is made on this path.
     */
    private AddShopCarCallBack addShopCarCallBack = new AddShopCarCallBack() {
        @Override
        public void onAddShopCarListener(int position) {
            mGoodid = dataBean.mListBeen.get(position).goodId;
            startTask("http://203.0.113.10/home/addToCart", WAHT_ADD_SHOP_CAR, NET_METHOD_POST);
        }
    };

    /**
     * 视频播放遇到问题
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener =
            new IMediaPlayer.OnErrorListener() {
                // Only -1004 shows a toast. -10001 and -1010 are ignored silently, and any other
                // code is logged with its extra value. The listener returns false in every case.
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    boolean error_is_handled = false;
                    switch (what) {
                        case -1004://网络问题
                            AbToastUtil.showToast(mContext, "文件或网络相关问题错误");
                            break;
                        case -10001:
                            break;
                        case -1010:
                            break;
                        default:
                            Log.e(TAG, "OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
                    }
                    return error_is_handled;
                }
            };

    /**
     * 播放结束后提示框
     */
    private void endDialogView() {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("视频播放结束")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }).setCancelable(false)
                .show();
    }

    /**
     * 设置视频播放滚动条当前进度
     *
     * @param currentProgress
     * @return 当前滚动条播放的时间差
     */
    public int setVideoProgress(int currentProgress) {

        // Refreshes both seek bars and the time labels, then reschedules itself through
        // UPDATE_SEEKBAR one second later, so a single call starts a self-sustaining refresh loop.
        // A positive argument is taken as the position in ms (for example 45000 after a tag tap),
        // while 0 or less reads the player's current position. With no player it returns -1 and
        // schedules nothing, which ends the loop; otherwise it returns the position in ms as an
        // int.
        if (ksyMediaPlayer == null)
            return -1;

        long position = 0l;
        if (currentProgress > 0) {
            position = currentProgress;
        } else {
            position = ksyMediaPlayer.getCurrentPosition();
        }
        // getDuration is in milliseconds and is cast to int for setMax, so both bars count
        // milliseconds. The half-screen label receives the total length, not the current time.
        long length = ksyMediaPlayer.getDuration();
        if (position >= 0) {
            String progressText = Strings.millisToString(position) + "/" + Strings.millisToString(length);
            seek_not_full.setMax((int) length);
            seek_not_full.setProgress((int) position);
            mFullSeerBar.setMax((int) length);
            mFullSeerBar.setProgress((int) position);
            mTvCurrentTime.setText(Strings.millisToString(position));
            mTvHalfVideoTime.setText(Strings.millisToString(length));
        }
        // Removing first keeps at most one pending UPDATE_SEEKBAR, even when drags, tag taps and
        // the loop all call this method.
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_SEEKBAR);
            mHandler.sendEmptyMessageDelayed(UPDATE_SEEKBAR, 1000);
        }
        return (int) position;
    }

    /**
     * 判断是否横竖屏状态
     *
     * @return true(非竖屏)，false(竖屏)
     */
    private boolean isConfigurationLand() {
        // True for any orientation other than portrait.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Main-thread handler running three jobs: the once-a-second tag tick, the seek bar refresh,
     * and the delayed full-screen rebuild of the tag strip.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The tick compares the whole playback second with each good's time in seconds.
                // dataBean is assigned before prepareAsync, so it is set by the time onPrepared
                // posts the first tick. The tick is rescheduled every second whatever the player
                // state, and only removeMessages in onBackPressed and onDestroy stops it.
                case WHAT_AUTO_ADD_GOOD:
                    if (ksyMediaPlayer != null) {
                        if (dataBean.mListBeen != null) {
                            //ksyMediaPlayer获取视频的实时时间是毫秒
                            int currentTime = (int) (ksyMediaPlayer.getCurrentPosition() / 1000);
                            for (int i = 0; i < dataBean.mListBeen.size(); i++) {
                                // Example: at 12.8 s, currentTime is 12 and matches a good with
                                // time 12. The same second can be matched on more than one tick,
                                // and while playback is paused on it, every tick matches again.
                                if (currentTime == dataBean.mListBeen.get(i).time) {
                                    GoodListBean1 tempBean = dataBean.mListBeen.get(i);
                                    // AddGoodList and mGoodViewAddedList are parallel: the view at
                                    // index j is the row for the good at index j, so each removal
                                    // hits both lists at the same index.
                                    if (AddGoodList.size() > 0) {

                                        for (int j = 0; j < AddGoodList.size(); j++) {
                                            // A good already listed is removed from both lists and
                                            // from the layout. The row built inside this branch
                                            // gets a listener but is never added to layout_goods,
                                            // and the append after the loop re-adds the good. A
                                            // repeat match therefore moves its row to the bottom
                                            // and keeps one row per goodId.
                                            if ((AddGoodList.get(j).goodId == tempBean.goodId)) {
                                                shouldAddGood = false;
                                                AddGoodList.remove(j);
                                                layout_goods.removeView(mGoodViewAddedList.get(j));
                                                mGoodViewAddedList.remove(j);

                                                View good_item = layoutInflater.from(mContext).inflate(R.layout.item_good, null);
                                                LinearLayout.LayoutParams good_item_LL =
                                                        new LinearLayout.LayoutParams(
                                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                                        );
                                                ImageView good_img = (ImageView) good_item.findViewById(R.id.good_img);
                                                Glide.with(mActivity).load("http://img.cdn.example/" + tempBean.pic).into(good_img);
                                                good_item.setLayoutParams(good_item_LL);
                                                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ex_in_from_left);
                                                good_item.setAnimation(animation);

                                                good_item.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mGoodid = tempBean.goodId;
                                                        // Each tap creates a new PopupWindow around the
                                                        // single AddShopCarPopup view and rebinds the shared
                                                        // minus, plus and add buttons, so the buttons always
                                                        // act on the good tapped last.
                                                        mPopAddShopCar = new PopupWindow(AddShopCarPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        mPopAddShopCar.setOutsideTouchable(true);
                                                        mPopAddShopCar.setFocusable(true);
                                                        mPopAddShopCar.showAtLocation(mAddShopCarLinearl, Gravity.CENTER_HORIZONTAL, 0, 0);

                                                        Glide.with(mActivity).load("http://img.cdn.example/" + tempBean.pic).into(iv_head_img_add_car_popup);
                                                        tv_good_name_addshop_popup.setText(tempBean.goodName);
                                                        tv_good_des_add_popup.setText(tempBean.desc);
                                                        tv_real_price_add_popup.setText(tempBean.price);
                                                        tv_shop_price_add_popup.setText(tempBean.price);
                                                        tv_num_good.setText(addShopCarNum + "");
                                                        tv__jianhao.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // Minus stops at 1 with a toast; plus has no upper
                                                                // bound.
                                                                if (addShopCarNum > 1) {
                                                                    addShopCarNum--;
                                                                    tv_num_good.setText(addShopCarNum + "");
                                                                } else {
                                                                    AbToastUtil.showToast(mActivity, "加入购物车数量不能小于1");
                                                                }
                                                            }
                                                        });
                                                        tv__jiahao.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                addShopCarNum++;
                                                                tv_num_good.setText(addShopCarNum + "");
                                                            }
                                                        });
                                                        iv_add_to_shop_car.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {

                                                                mGoodid = tempBean.goodId;
                                                                // Login is checked when the add button is pressed,
                                                                // not when the popup opens. When logged out, the
                                                                // login screen opens and the popup stays.
                                                                if (!KLApplication.isLogin()) {
                                                                    KLApplication.showLoginActivity(mActivity);
                                                                } else {
                                                                    startTask("http://203.0.113.10/home/addToCart", WAHT_ADD_SHOP_CAR_POPU, NET_METHOD_POST);
                                                                }
                                                            }
                                                        });
                                                        // Shows the good's id as a toast on every row tap.
                                                        ToastUtils.show(mActivity, tempBean.goodId + "");

                                                    }
                                                });
                                            }
                                        }
                                        // Append step, run after the duplicate scan: a new row is
                                        // inflated, slides in from the left, is added last to
                                        // layout_goods, and is recorded at the same index in both
                                        // parallel lists.
                                        View good_item = layoutInflater.from(mContext).inflate(R.layout.item_good, null);
                                        LinearLayout.LayoutParams good_item_LL =
                                                new LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                                );
                                        ImageView good_img = (ImageView) good_item.findViewById(R.id.good_img);
                                        Glide.with(mActivity).load("http://img.cdn.example/" + tempBean.pic).into(good_img);
                                        good_item.setLayoutParams(good_item_LL);
                                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ex_in_from_left);
                                        good_item.setAnimation(animation);
                                        layout_goods.addView(good_item);

                                        AddGoodList.add(tempBean);
                                        mGoodViewAddedList.add(good_item);

                                        good_item.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mGoodid = tempBean.goodId;
                                                mPopAddShopCar = new PopupWindow(AddShopCarPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                mPopAddShopCar.setOutsideTouchable(true);
                                                mPopAddShopCar.setFocusable(true);
                                                mPopAddShopCar.showAtLocation(mAddShopCarLinearl, Gravity.CENTER_HORIZONTAL, 0, 0);

                                                // Only rows appended by this branch dim the window
                                                // to 0.7 alpha while the popup shows, and the
                                                // dismiss listener resets it to 1.0. Rows built in
                                                // the other branches and in addGoods open the popup
                                                // without dimming.
                                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                                //当PopupWindow显示的时候，背景变暗
                                                lp.alpha = 0.7f;
                                                getWindow().setAttributes(lp);
                                                mPopAddShopCar.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss() {
                                                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                                                        //当PopupWindow消失的时候，恢复背景
                                                        lp.alpha = 1.0f;
                                                        getWindow().setAttributes(lp);
                                                    }
                                                });
                                                Glide.with(mActivity).load("http://img.cdn.example/" + tempBean.pic).into(iv_head_img_add_car_popup);
                                                tv_good_name_addshop_popup.setText(tempBean.goodName);
                                                tv_good_des_add_popup.setText(tempBean.desc);
                                                tv_real_price_add_popup.setText(tempBean.price);
                                                tv_shop_price_add_popup.setText(tempBean.price);
                                                tv_num_good.setText(addShopCarNum + "");
                                                tv__jianhao.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (addShopCarNum > 1) {
                                                            addShopCarNum--;
                                                            tv_num_good.setText(addShopCarNum + "");
                                                        } else {
                                                            AbToastUtil.showToast(mActivity, "加入购物车数量不能小于1");
                                                        }
                                                    }
                                                });
                                                tv__jiahao.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        addShopCarNum++;
                                                        tv_num_good.setText(addShopCarNum + "");
                                                    }
                                                });
                                                iv_add_to_shop_car.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        mGoodid = tempBean.goodId;
                                                        if (!KLApplication.isLogin()) {
                                                            KLApplication.showLoginActivity(mActivity);
                                                        } else {
                                                            startTask("http://203.0.113.10/home/addToCart", WAHT_ADD_SHOP_CAR_POPU, NET_METHOD_POST);
                                                        }
                                                    }
                                                });
                                                ToastUtils.show(mActivity, tempBean.goodId + "");
                                            }
                                        });
                                    } else {
                                        // First match while the list is empty: the row is appended
                                        // without a duplicate scan.
                                        View good_item = layoutInflater.from(mContext).inflate(R.layout.item_good, null);
                                        LinearLayout.LayoutParams good_item_LL =
                                                new LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                                );
                                        ImageView good_img = (ImageView) good_item.findViewById(R.id.good_img);
                                        Glide.with(mActivity).load("http://img.cdn.example/" + tempBean.pic).into(good_img);
                                        good_item.setLayoutParams(good_item_LL);
                                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ex_in_from_left);
                                        good_item.setAnimation(animation);
                                        layout_goods.addView(good_item);

                                        AddGoodList.add(tempBean);
                                        mGoodViewAddedList.add(good_item);

                                        good_item.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mGoodid = tempBean.goodId;
                                                // Same popup binding as the append branch above, but
                                                // without dimming the window.
                                                mPopAddShopCar = new PopupWindow(AddShopCarPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                mPopAddShopCar.setOutsideTouchable(true);
                                                mPopAddShopCar.setFocusable(true);
                                                mPopAddShopCar.showAtLocation(mAddShopCarLinearl, Gravity.CENTER_HORIZONTAL, 0, 0);

                                                Glide.with(mActivity).load("http://img.cdn.example/" + tempBean.pic).into(iv_head_img_add_car_popup);
                                                tv_good_name_addshop_popup.setText(tempBean.goodName);
                                                tv_good_des_add_popup.setText(tempBean.desc);
                                                tv_real_price_add_popup.setText(tempBean.price);
                                                tv_shop_price_add_popup.setText(tempBean.price);
                                                tv_num_good.setText(addShopCarNum + "");
                                                tv__jianhao.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (addShopCarNum > 1) {
                                                            addShopCarNum--;
                                                            tv_num_good.setText(addShopCarNum + "");
                                                        } else {
                                                            AbToastUtil.showToast(mActivity, "加入购物车数量不能小于1");
                                                        }
                                                    }
                                                });
                                                tv__jiahao.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        addShopCarNum++;
                                                        tv_num_good.setText(addShopCarNum + "");
                                                    }
                                                });
                                                iv_add_to_shop_car.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mGoodid = tempBean.goodId;
                                                        if (!KLApplication.isLogin()) {
                                                            KLApplication.showLoginActivity(mActivity);
                                                        } else {
                                                            startTask("http://203.0.113.10/home/addToCart", WAHT_ADD_SHOP_CAR_POPU, NET_METHOD_POST);
                                                        }
                                                    }
                                                });
                                                ToastUtils.show(mActivity, tempBean.goodId + "");
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                    //每秒进行一次查询,查看当前播放时间，比对标签
                    mHandler.sendEmptyMessageDelayed(WHAT_AUTO_ADD_GOOD, 1000);
                    break;
                case UPDATE_SEEKBAR:
                    // setVideoProgress reschedules UPDATE_SEEKBAR itself, so this one call keeps
                    // the loop going.
                    setVideoProgress(0);//更新播放进度
                    break;
                case HANDLE_ADD_VIEW://全屏下重新加入标签
                    // Posted 500 ms after switching to full screen, so that layout_imgs can be
                    // laid out at its new size before addView reads getWidth.
                    addView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stops, releases and clears the player, then removes pending tag ticks. With the player null,
     * the next UPDATE_SEEKBAR returns -1 without rescheduling, and onDestroy skips a second
     * release. super.onBackPressed runs first, and finish is also called.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ksyMediaPlayer.stop();
        ksyMediaPlayer.release();
        ksyMediaPlayer = null;
        if (mHandler.hasMessages(WHAT_AUTO_ADD_GOOD)) {
            mHandler.removeMessages(WHAT_AUTO_ADD_GOOD);
        }
        finish();
    }

    /**
     * Puts the UI into the same paused state as tapping a play control during playback. If the
     * player is already paused nothing changes, and nothing here resumes playback later.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (ksyMediaPlayer != null && ksyMediaPlayer.isPlaying()) {
            iv_play_bt_center_video_play.setVisibility(View.VISIBLE);
            isPause = !isPause;
            mIvPlay.setImageResource(R.mipmap.shouye_bofanganniu);
            mIvAboveSurfaceView.setVisibility(View.VISIBLE);
            ksyMediaPlayer.pause();
        }
    }

    /**
     * Clears both self-rescheduling messages so that neither keeps running after the activity is
     * gone. It releases the player unless onBackPressed already did so and set it to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler.hasMessages(WHAT_AUTO_ADD_GOOD)) {
            mHandler.removeMessages(WHAT_AUTO_ADD_GOOD);
        }
        mHandler.removeMessages(UPDATE_SEEKBAR);
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.release();
        }
    }

    /**
     * dp转换成px
     *
     * @param dp
     * @return
     */
    private int dp2px(int dp) {
        // applyDimension multiplies by the display density, and the cast truncates: 50dp at
        // density 2.75 gives 137.5, stored as 137 px.
        int pxVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return pxVal;
    }

    /**
     * Rebuilds the tag strip in layout_imgs. Every tag icon is recreated in white at a left margin
     * proportional to its time, and a screen-space hit box for each is stored in list for
     * onTouchEvent. When no goods are loaded it returns with the strip empty. It needs a laid-out
     * strip width and a parsed mVideoLength, because both feed the pixels-per-second scale.
     */
    private void addView() {
        layout_imgs.removeAllViews();
        if (mListBeen == null) {
            return;
        }
        mWidth = layout_imgs.getWidth();
        // Float division: a 1000 px strip and a 150 s video give about 6.67 px per second. A zero
        // mVideoLength makes this infinite, so tags with nonzero times clamp to the right edge and
        // a time-0 tag gets a NaN position that casts to 0.
        danweiSize = mWidth / mVideoLength;
        list = new ArrayList<>();
        for (int i = 0; i < mListBeen.size(); i++) {
            final GoodListBean1 data = mListBeen.get(i);
            MyImageView mGouImg = new MyImageView(mContext);
            // Every tag icon shares the id R.id.layoutadd, which is how onTouch recognises a tag
            // tap; the good itself travels in the view tag.
            mGouImg.setId(R.id.layoutadd);
            mGouImg.setTag(data);
            mGouImg.setOnTouchListener(this);
            mGouImg.setImageResource("http://img.cdn.example/" + data.pic);
            mGouImg.setWhite();
            // Centres the icon on its time. At 6.67 px/s, a tag at 60 s and a 150 px icon give l =
            // 400 - 75 = 325. mImgWidth / 2 is integer division.
            int l = (int) (danweiSize * data.time - mImgWidth / 2);
            //限制标签不超出进度条范围
            if (l < 0) {
                l = 0;
            }
            // Clamped to the range 0 to mWidth - mImgWidth so the icon stays inside the strip. If
            // the strip is narrower than one icon, the right clamp runs last and leaves l
            // negative.
            if (l > mWidth - mImgWidth) {
                l = mWidth - mImgWidth;
            }

            // The strip's on-screen top becomes the upper edge of the hit box; its x position is
            // not used. The box is shifted right by 52dp from the icon's margin, and spans one
            // icon width across and 50dp down.
            int[] location = new int[2];
            layout_imgs.getLocationOnScreen(location);
            int x1 = location[0];
            int y1 = location[1];

            LocationBean mLocationX = new LocationBean(l + dp2px(52), l + mImgWidth + dp2px(52), y1, y1 + dp2px(50), mListBeen.get(i), mGouImg);
            list.add(mLocationX);
            RelativeLayout.LayoutParams buya = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buya.leftMargin = l;
            mGouImg.setLayoutParams(buya);
            layout_imgs.addView(mGouImg);
        }
    }

    /**
     * Adds a red copy of the tapped tag icon at the same clamped margin, reusing danweiSize and
     * mWidth from the preceding addView call. Both callers run addView first, which has already
     * detached every earlier icon. removeView here therefore finds nothing to remove, and the red
     * icon sits over the fresh white one at the same position.
     */
    private void addItemView(View view) {
        final GoodListBean1 data = (GoodListBean1) view.getTag();
        layout_imgs.removeView(view);
        MyImageView mGouImg = new MyImageView(mContext);
        mGouImg.setId(R.id.layoutadd);
        mGouImg.setTag(data);
        mGouImg.setOnTouchListener(this);
        mGouImg.setImageResource("http://img.cdn.example/" + data.pic);
        mGouImg.setRed();
        int l = (int) (danweiSize * data.time - mImgWidth / 2);
        //限制标签不超出进度条范围
        if (l < 0) {
            l = 0;
        }
        if (l > mWidth - mImgWidth) {
            l = mWidth - mImgWidth;
        }
        RelativeLayout.LayoutParams buya = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buya.leftMargin = l;
        mGouImg.setLayoutParams(buya);
        layout_imgs.addView(mGouImg);
    }


    /**
     * 点击标签，加入列表，时间自动跳转
     *
     * @param data
     */
    private void addGoods(final GoodListBean1 data) {
        // Jumps playback to the tag's second; times are in seconds and seeks in milliseconds, so
        // 12 becomes 12000. It then refreshes the bars and moves the good into the side list with
        // the same scan-then-append logic as the tick loop. A tag at time 0 passes 0 to
        // setVideoProgress, which then shows the player's current position instead.
        ksyMediaPlayer.seekTo(data.time * 1000);
        AbLogUtil.e(TAG, "" + (ksyMediaPlayer.getCurrentPosition() + data.time * 1000));
        int currentTime = setVideoProgress(data.time * 1000);

        if (AddGoodList.size() > 0) {
            for (int i = 0; i < AddGoodList.size(); i++) {
                // A good already listed is taken out of both parallel lists and the layout. The
                // row built here gets a listener but is not added, and the append below puts the
                // good back at the end.
                if ((AddGoodList.get(i).goodId == data.goodId)) {
                    shouldAddGood = false;
                    AddGoodList.remove(i);
                    layout_goods.removeView(mGoodViewAddedList.get(i));
                    mGoodViewAddedList.remove(i);

                    View good_item = layoutInflater.from(mContext).inflate(R.layout.item_good, null);
                    LinearLayout.LayoutParams good_item_LL =
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                    ImageView good_img = (ImageView) good_item.findViewById(R.id.good_img);
                    Glide.with(mActivity).load("http://img.cdn.example/" + data.pic).into(good_img);
                    good_item.setLayoutParams(good_item_LL);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ex_in_from_left);
                    good_item.setAnimation(animation);
                    good_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGoodid = data.goodId;
                            mPopAddShopCar = new PopupWindow(AddShopCarPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            mPopAddShopCar.setOutsideTouchable(true);
                            mPopAddShopCar.setFocusable(true);
                            mPopAddShopCar.showAtLocation(mAddShopCarLinearl, Gravity.CENTER_HORIZONTAL, 0, 0);

                            Glide.with(mActivity).load("http://img.cdn.example/" + data.pic).into(iv_head_img_add_car_popup);
                            tv_good_name_addshop_popup.setText(data.goodName);
                            tv_good_des_add_popup.setText(data.desc);
                            tv_real_price_add_popup.setText(data.price);
                            tv_shop_price_add_popup.setText(data.price);
                            tv_num_good.setText(addShopCarNum + "");
                            tv__jianhao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (addShopCarNum > 1) {
                                        addShopCarNum--;
                                        tv_num_good.setText(addShopCarNum + "");
                                    } else {
                                        AbToastUtil.showToast(mActivity, "加入购物车数量不能小于1");
                                    }
                                }
                            });
                            tv__jiahao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addShopCarNum++;
                                    tv_num_good.setText(addShopCarNum + "");
                                }
                            });
                            iv_add_to_shop_car.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    mGoodid = data.goodId;
                                    if (!KLApplication.isLogin()) {
                                        KLApplication.showLoginActivity(mActivity);
                                    } else {
                                        startTask("http://203.0.113.10/home/addToCart", WAHT_ADD_SHOP_CAR_POPU, NET_METHOD_POST);
                                    }
                                }
                            });
                            ToastUtils.show(mActivity, data.goodId + "");
                        }
                    });
                }
            }
            // Runs after the scan whether or not a duplicate was found, so the tapped good always
            // ends up as the last row.
            View good_item = layoutInflater.from(mContext).inflate(R.layout.item_good, null);
            LinearLayout.LayoutParams good_item_LL =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            ImageView good_img = (ImageView) good_item.findViewById(R.id.good_img);
            Glide.with(mActivity).load("http://img.cdn.example/" + data.pic).into(good_img);
            good_item.setLayoutParams(good_item_LL);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ex_in_from_left);
            good_item.setAnimation(animation);
            layout_goods.addView(good_item);

            AddGoodList.add(data);
            mGoodViewAddedList.add(good_item);

            good_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGoodid = data.goodId;
                    mPopAddShopCar = new PopupWindow(AddShopCarPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopAddShopCar.setOutsideTouchable(true);
                    mPopAddShopCar.setFocusable(true);
                    mPopAddShopCar.showAtLocation(mAddShopCarLinearl, Gravity.CENTER_HORIZONTAL, 0, 0);

                    Glide.with(mActivity).load("http://img.cdn.example/" + data.pic).into(iv_head_img_add_car_popup);
                    tv_good_name_addshop_popup.setText(data.goodName);
                    tv_good_des_add_popup.setText(data.desc);
                    tv_real_price_add_popup.setText(data.price);
                    tv_shop_price_add_popup.setText(data.price);
                    tv_num_good.setText(addShopCarNum + "");
                    tv__jianhao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addShopCarNum > 1) {
                                addShopCarNum--;
                                tv_num_good.setText(addShopCarNum + "");
                            } else {
                                AbToastUtil.showToast(mActivity, "加入购物车数量不能小于1");
                            }
                        }
                    });
                    tv__jiahao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addShopCarNum++;
                            tv_num_good.setText(addShopCarNum + "");
                        }
                    });
                    iv_add_to_shop_car.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mGoodid = data.goodId;
                            if (!KLApplication.isLogin()) {
                                KLApplication.showLoginActivity(mActivity);
                            } else {
                                startTask("http://203.0.113.10/home/addToCart", WAHT_ADD_SHOP_CAR_POPU, NET_METHOD_POST);
                            }
                        }
                    });
                    ToastUtils.show(mActivity, data.goodId + "");

                }
            });

        } else {
            //直接加
            View good_item = layoutInflater.from(mContext).inflate(R.layout.item_good, null);
            LinearLayout.LayoutParams good_item_LL =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            ImageView good_img = (ImageView) good_item.findViewById(R.id.good_img);
            Glide.with(mActivity).load("http://img.cdn.example/" + data.pic).into(good_img);
            good_item.setLayoutParams(good_item_LL);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ex_in_from_left);
            good_item.setAnimation(animation);
            // With an empty list the row is appended without scanning.
            layout_goods.addView(good_item);

            //加入集合，为了自动关联时间
            AddGoodList.add(data);
            //留着以后移除
            mGoodViewAddedList.add(good_item);
            good_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGoodid = data.goodId;
                    mPopAddShopCar = new PopupWindow(AddShopCarPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopAddShopCar.setOutsideTouchable(true);
                    mPopAddShopCar.setFocusable(true);
                    mPopAddShopCar.showAtLocation(mAddShopCarLinearl, Gravity.CENTER_HORIZONTAL, 0, 0);

                    Glide.with(mActivity).load("http://img.cdn.example/" + data.pic).into(iv_head_img_add_car_popup);
                    tv_good_name_addshop_popup.setText(data.goodName);
                    tv_good_des_add_popup.setText(data.desc);
                    tv_real_price_add_popup.setText(data.price);
                    tv_shop_price_add_popup.setText(data.price);
                    tv_num_good.setText(addShopCarNum + "");
                    tv__jianhao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addShopCarNum > 1) {
                                addShopCarNum--;
                                tv_num_good.setText(addShopCarNum + "");
                            } else {
                                AbToastUtil.showToast(mActivity, "加入购物车数量不能小于1");
                            }
                        }
                    });
                    tv__jiahao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addShopCarNum++;
                            tv_num_good.setText(addShopCarNum + "");
                        }
                    });
                    iv_add_to_shop_car.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mGoodid = data.goodId;
                            if (!KLApplication.isLogin()) {
                                KLApplication.showLoginActivity(mActivity);
                            } else {
                                startTask("http://203.0.113.10/home/addToCart", WAHT_ADD_SHOP_CAR_POPU, NET_METHOD_POST);
                            }
                        }
                    });
                    ToastUtils.show(mActivity, data.goodId + "");
                }
            });
        }

        // Posting defers the scroll until after the current work, by which time the appended row
        // can be measured, so fullScroll reaches the new bottom.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollview_good.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Receives touches that no child view consumed, in raw screen coordinates, and tests them
     * against the hit boxes addView saved in list. A hit rebuilds the strip and marks that tag
     * red, but unlike a direct tag tap it neither seeks nor adds the good. Every event action is
     * tested, not only the press, and the method returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("手指位置", event.getRawX() + "," + event.getRawY());
        float X1 = event.getRawX();
        float Y1 = event.getRawY();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LocationBean data = list.get(i);
                // X edges are inclusive and Y edges exclusive. addView replaces list, so later
                // iterations read the new boxes, which hold the same positions.
                if (X1 >= data.getmX1() && X1 <= data.getmX2() && Y1 > data.getmY1() && Y1 < data.getmY2()) {
                    addView();
                    Log.e("tag", data.getmTag().goodName);
                    addItemView(data.getmView());

                }
            }
        }
        return false;
    }


    /**
     * Central touch handler for the views registered in exInitView, the cover image and every tag
     * icon; it acts only on ACTION_DOWN. It returns false so each view's own handling continues,
     * which is why the collect row's click listener still fires even though the collect row has no
     * case here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                // Tag tap: rebuild the strip in white, add the red copy, then seek and add the
                // good to the side list.
                case R.id.layoutadd:
                    addView();
                    addItemView(v);
                    addGoods((GoodListBean1) v.getTag());
                    break;
                case R.id.icon_cancle_full:
                    //设置当前播放界面为非全屏
                    layout_full.setVisibility(View.GONE);
                    layout_not_full.setVisibility(View.VISIBLE);
                    //设置当前播放界面为非全屏状态下的大小
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mPlayView.getLayoutParams();//取播放界面当前的布局参数
                    // Same 3/5-of-width height as in exInitView; the width set by the full-screen
                    // branch stays at screen width.
                    param.height = (int) (getResources().getDisplayMetrics().widthPixels * 3 / 5);// 高度设为屏宽的3/5
                    mPlayView.setLayoutParams(param);
                    break;
                case R.id.activity_video_play_frame_arrow:
                    // Finishes without stopping the player; onDestroy releases it.
                    finish();
                    break;
                case R.id.video_play_shop_car_icon:
                case R.id.iv_video_play_to_pay:
                    AbToastUtil.showToast(mActivity, "跳转到购物车");
                    Intent intent = new Intent(mActivity, ShoppingCarActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_above_video_surface:
                case R.id.avd_iv_n_play:
                case R.id.iv_play_bt_center_video_play:
                    // Branches on the player's actual playing state. When playing, the cover and
                    // centre button return and the player pauses. When paused, both hide, the
                    // surface is shown and playback starts.
                    if (ksyMediaPlayer.isPlaying()) {
                        ksyMediaPlayer.setVideoScalingMode(1);
                        iv_play_bt_center_video_play.setVisibility(View.VISIBLE);
                        isPause = !isPause;
                        mIvPlay.setImageResource(R.mipmap.shouye_bofanganniu);
                        mIvAboveSurfaceView.setVisibility(View.VISIBLE);
                        ksyMediaPlayer.pause();
                    } else {
                        isPause = !isPause;
                        ksyMediaPlayer.setVideoScalingMode(1);
                        iv_play_bt_center_video_play.setVisibility(View.GONE);
                        mIvAboveSurfaceView.setVisibility(View.GONE);
                        mVideoSurfaceView.setVisibility(View.VISIBLE);
                        mIvPlay.setImageResource(R.mipmap.quweishipin_bofanganniu);
                        ksyMediaPlayer.start();
                    }
                    break;
                case R.id.avd_tv_n_full_screen:
                    //设置当前播放界面为全屏
                    layout_full.setVisibility(View.VISIBLE);
                    layout_not_full.setVisibility(View.GONE);

                    //设置当前播放界面为全屏大小
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayView.getLayoutParams();//取播放界面当前的布局参数
                    params.width = dm.widthPixels;
                    // Full screen keeps the current orientation and only enlarges the player area
                    // to the whole display, then rebuilds the tag strip after a delay.
                    params.height = dm.heightPixels;
                    mPlayView.setLayoutParams(params);
                    mHandler.sendEmptyMessageDelayed(HANDLE_ADD_VIEW, 500);
                    break;
                case R.id.header_good_rl_fenxiang://点击分享
                    ShareContentBean bean = new ShareContentBean();
                    // The share link is built from shipinid, the id from the intent, while the
                    // title, text and image come from the loaded bean, so dataBean must already be
                    // set.
                    bean.share_title = dataBean.title;
                    bean.share_content = dataBean.content;
                    bean.share_img = dataBean.imgUrl;
                    bean.share_url = "http://203.0.113.10/home/share/video?videoId=" + shipinid;

                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("bundle_extra_share_content", bean);
                    Intent intent1 = new Intent(mActivity, ShareActivity.class);
                    intent1.putExtras(mBundle);
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * 功能 ：将mm：ss转换成秒
     *
     * @param time
     * @return
     */
    private int parseStringToSecond(String time) {
        // Splits at the first colon: "03:25" gives 3 * 60 + 25 = 205, and minutes may exceed 59
        // ("75:00" gives 4500). No colon makes substring(0, -1) throw. A non-numeric part, or a
        // second colon as in "01:02:03", throws NumberFormatException, and null throws
        // NullPointerException; onSuccess catches none of these.
        int index1 = time.indexOf(":");
        int mm = Integer.parseInt(time.substring(0, index1));
        int ss = Integer.parseInt(time.substring(index1 + 1));
        return 60 * mm + ss;
    }


}
