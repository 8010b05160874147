/*
 * Shows the signed-in member's goods or video collection in one pull-to-load list, and two radio
 * buttons switch between them. Every request goes through startMyTask, which starts a POST task.
 * The onStart callback then builds its parameters from the member id, a type of "1" or "2" and
 * mPageNum, and the reply arrives in onSuccess. Goods pages pass through loadContent, while video
 * pages are appended inside onSuccess. Each non-empty page bumps mPageNum, so the next load-more
 * asks for the following page. Switching tabs or pulling to refresh resets mPageNum to 0 and
 * empties the lists before requesting again.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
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
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.mine.adapter.MyCollectVideoAdapter;
import com.example.fashion.ui.mine.adapter.MyGoodCollectionAdapter;
import com.example.fashion.ui.mine.bean.MyGoodCollectionBean;
import com.example.fashion.ui.mine.bean.MyVideoCollectBean;
import com.example.fashion.util.KLExtUtil;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 我的收藏
 */
public class MyCollectionActivity extends ExBaseActivity implements ExNetIble, ExReceiverIble, View.OnClickListener {
    @ViewInject(R.id.listview_collection)
    private XListView mListView;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.radio_good)
    private RadioButton radio_good;
    @ViewInject(R.id.radio_video)
    private RadioButton radio_video;

    public static final int WHAT_GET_GOOD_COLLECTION = 1;//获取商品收藏
    public static final int WHAT_GET_VIDEO_COLLECTION = 2;//视频收藏
    private List<MyGoodCollectionBean> mGoodlist = new ArrayList<>();//商品收藏列表
    private List<MyVideoCollectBean> mVideoList = new ArrayList<>();//视频收藏列表
    private MyGoodCollectionAdapter mMyCollectionGoodAdapter;//商品收藏适配器
    private MyCollectVideoAdapter mMyCollectVideoAdapter;//视频收藏适配器
    /**
     * One page counter is shared by both tabs, so it is only meaningful for the tab being shown.
     * Example: after two non-empty goods pages it is 2; a tab switch or refresh puts it back to 0.
     */
    private int mPageNum = 0;//分页数

    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText(R.string.string_my_collection);
        radio_good.setOnClickListener(this);
        radio_video.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // The goods tab is requested first, and the list's load-more and refresh listeners are
        // installed right after.
        startMyTask(WHAT_GET_GOOD_COLLECTION);
        initListView();
    }


    //处理点击事件
    @Override
    public void onClick(View v) {
        // Each branch detaches the other tab's adapter by setting null on the list and resets the
        // page to 0. It also drops its own list and adapter, so the coming reply builds a fresh
        // adapter from page 0 instead of appending to old rows.
        switch (v.getId()) {
            case R.id.radio_good:
                radio_good.setChecked(true);
                radio_video.setChecked(false);
                if (mVideoList != null) {
                    mVideoList.clear();
                    mPageNum = 0;
                    mMyCollectVideoAdapter = null;
                    mListView.setAdapter(mMyCollectVideoAdapter);
                }
                mGoodlist.clear();
                mMyCollectionGoodAdapter = null;
                startMyTask(WHAT_GET_GOOD_COLLECTION);
                break;
            case R.id.radio_video:
                radio_good.setChecked(false);
                radio_video.setChecked(true);
                if (mGoodlist != null) {
                    mGoodlist.clear();
                    mPageNum = 0;
                    mMyCollectionGoodAdapter = null;
                    mListView.setAdapter(mMyCollectionGoodAdapter);
                }
                mVideoList.clear();
                mMyCollectVideoAdapter = null;
                startMyTask(WHAT_GET_VIDEO_COLLECTION);
                break;
        }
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
        // An unknown what leaves the map null.
        Map<String, String> map = null;
        switch (what) {
            case WHAT_GET_GOOD_COLLECTION:
                //商品收藏
                map = MgrNet.getAccountNet().getCollectionList(mActivity, "" + KLApplication.getAdminUser().memberId, "1", "" + mPageNum);
                break;
            case WHAT_GET_VIDEO_COLLECTION:
                //视频收藏
                map = MgrNet.getAccountNet().getCollectionList(mActivity, "" + KLApplication.getAdminUser().memberId, "2", "" + mPageNum);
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
        AbLogUtil.e(TAG, " ====> result:{" + result + "}" + "/what:{" + what + "}");
        // An empty result only shows a toast; parsing below still runs on it.
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        // Any code other than 0 is a failure: it is logged and its msg toasted, while a null parse
        // is only logged and shows nothing to the user.
        if (net == null || net.code != 0) {
            if (net == null) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        } else {
            switch (what) {
                case WHAT_GET_GOOD_COLLECTION://获取商品收藏数据请求
                    //转化成data数据中的Bean类
                    List<MyGoodCollectionBean> goodlist = Ex.T().getString2List(new Gson().toJson(net.data), MyGoodCollectionBean.class);
                    loadContent(goodlist);
                    break;
                case WHAT_GET_VIDEO_COLLECTION://获取视频收藏数据请求
                    //转化为data中Bean类
                    List<MyVideoCollectBean> videolist = Ex.T().getString2List(new Gson().toJson(net.data), MyVideoCollectBean.class);
                    // An empty page marks the end of the list without changing mPageNum. A
                    // non-empty page re-enables load-more, is appended to mVideoList and advances
                    // the page.
                    if (videolist.size() == 0) {//返回的0条数据，告知到底了
                        mListView.noMoreForShow();
                    } else {//追加这一页，可继续加载更多
                        mListView.startPullLoad();
                        mVideoList.addAll(videolist);
                        mPageNum++;
                    }
                    // The adapter is built over mVideoList on the first reply after a reset, and
                    // on later replies it is only notified.
                    if (mMyCollectVideoAdapter == null) {
                        mMyCollectVideoAdapter = new MyCollectVideoAdapter(mActivity, mVideoList);
                        mListView.setAdapter(mMyCollectVideoAdapter);
                    } else {
                        mMyCollectVideoAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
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

    //加载商品收藏的内容
    private void loadContent(List<MyGoodCollectionBean> list) {
        // A null list only stops load-more, and an empty list marks the end. Otherwise the first
        // page creates the adapter, and later pages are appended to mGoodlist and handed to the
        // adapter alone. Example: page 0 returns 10 rows, so the adapter is created and mPageNum
        // becomes 1. Load-more returns 10 more, so mGoodlist holds 20 and mPageNum becomes 2. A
        // reply of 0 rows then calls noMoreForShow and leaves mPageNum at 2.
        if (list == null) {//没有数据，停止加载更多
            mListView.stopLoadMore();
        } else if (list.size() == 0) {//返回的0条数据，告知到底了
            mListView.noMoreForShow();
        } else {
            if (mMyCollectionGoodAdapter == null) {//首次适配器
                mGoodlist.addAll(list);
                mMyCollectionGoodAdapter = new MyGoodCollectionAdapter(mContext, list);
                mListView.setAdapter(mMyCollectionGoodAdapter);
            } else {//适配器并不为空
                //根据底部状态继续或停止加载更多
                if (mListView.getFootView().getState() == 3) {
                    mListView.startPullLoad();
                } else {
                    mListView.stopLoadMore();
                }
                mGoodlist.addAll(list);
                mMyCollectionGoodAdapter.setData(list);
                mMyCollectionGoodAdapter.notifyDataSetChanged();
            }
            mPageNum++;
        }
    }

    private void initListView() {
        // The last refresh time is read from preferences. A stored 0, as when nothing was saved,
        // falls back to now before being formatted as "MM-dd HH:mm".
        Long time = Ex.Perference(mContext).getLong("config_pre_tag_red_list");
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        mListView.setRefreshTime(KLExtUtil.getInstance().formatTime(time, "MM-dd HH:mm"));
        mListView.setPullLoadEnable(new IXListViewLoadMore() {
            @Override
            public void onLoadMore() {
                // Load-more reuses the current mPageNum, and the checked radio button picks which
                // collection to fetch.
                startMyTask(radio_video.isChecked() ? WHAT_GET_VIDEO_COLLECTION : WHAT_GET_GOOD_COLLECTION);
            }
        });
        mListView.setPullRefreshEnable(new IXListViewRefreshListener() {
            @Override
            public void onRefresh() {
                // The page and both lists are reset before the request, so the reply is treated as
                // the first page again. The goods adapter's data is cleared but the adapter is
                // kept.
                mPageNum = 0;
                if (mGoodlist != null) {
                    mGoodlist.clear();
                }
                if (mMyCollectionGoodAdapter != null) {
                    mMyCollectionGoodAdapter.setData(null);
                }
                mVideoList.clear();
                startMyTask(radio_video.isChecked() ? WHAT_GET_VIDEO_COLLECTION : WHAT_GET_GOOD_COLLECTION);
                // The refresh indicator is stopped and the new time saved right away, before the
                // reply arrives.
                mListView.stopRefresh(KLExtUtil.getInstance().formatTime(System.currentTimeMillis(), "MM-dd HH:mm"));
                Ex.Perference(mContext).putLong("config_pre_tag_red_list", System.currentTimeMillis());
            }
        });
    }

    /**
     * 请求获取数据(商品和视频收藏数据请求)
     */
    private void startMyTask(int whatGetGoodCollection) {
        // Both types hit the same endpoint and differ only in what, which onStart turns into the
        // "1" or "2" type parameter; any other value starts nothing.
        switch (whatGetGoodCollection) {
            case 1://获取商品收藏
                startTask("http://203.0.113.10/home/userCollect", WHAT_GET_GOOD_COLLECTION, NET_METHOD_POST);//获取商品收藏请求
                break;
            case 2://获取视频收藏
                startTask("http://203.0.113.10/home/userCollect", WHAT_GET_VIDEO_COLLECTION, NET_METHOD_POST);//获取视频收藏请求
                break;
            default:
                break;
        }
    }


}
