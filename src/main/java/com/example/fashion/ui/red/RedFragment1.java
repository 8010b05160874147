/*
 * Shows a paged list of seller profiles in a pull-to-refresh XListView, and handles
 * follow/unfollow, goods taps and profile taps coming back from its adapter. Each request goes
 * through startTask with a what code. onStart supplies the parameters for that code and onSuccess
 * routes the reply by the same code, so fields such as mPageNum, mSellerId, FollowType and
 * RedShopPosition must be set before startTask is called. The first page also carries a
 * recommendation strip at data[1], which is parsed on its own and handed to the adapter. mPageNum
 * moves forward only after a non-empty page, and pull-to-refresh resets it to 0.
 */
package com.example.fashion.ui.red;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.xlistview.IXListViewLoadMore;
import com.torsano.lib.ext.widget.xlistview.IXListViewRefreshListener;
import com.torsano.lib.ext.widget.xlistview.XListView;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.mine.callback.OnFollowRedShopListener;
import com.example.fashion.ui.red.adapter.RedListViewAdapter;
import com.example.fashion.ui.red.bean.RedGoodsListBean;
import com.example.fashion.ui.red.bean.RedPeopleListBean;
import com.example.fashion.ui.red.bean.TuiJianRedItemBean;
import com.example.fashion.ui.red.callback.IListGoodItemCallback;
import com.example.fashion.ui.videoplay.IMyRedListVideoIvCallBack;
import com.example.fashion.ui.videoplay.VideoPlayActivity;
import com.example.fashion.ui.videoplay.entry.DataBean;
import com.example.fashion.util.KLExtUtil;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedFragment1 extends ExBaseFragment implements View.OnClickListener,
        ExNetIble, ExReceiverIble,IMyRedListVideoIvCallBack, IListGoodItemCallback {

    private XListView mListView;
    public static final String TAG = RedFragment1.class.getSimpleName();

    private static final int WHAT_DO_ATTENTION = 4;//关注红人
    public static final int WHAT_POST_RED_PEOPLE_LIST = 1;  //获取红人列表
    public static final int WHAT_POST_GET_VIDEO = 2;  //获取视频
    public static final int WHAT_POST_GET_ITEM_GOOD_LIST = 3;
    /**
     * Rows looked up by adapter position in VidoeListener and onGoodItemListener; on page 0 its
     * entry at index 1 is removed, unlike mRedList1.
     */
    private List<RedPeopleListBean> mRedList = new ArrayList<>();
    /**
     * Every page as the adapter draws it (page 0's strip placeholder stays at index 1). The adapter
     * holds this list, so follow results index into it by row.
     */
    private List<RedPeopleListBean> mRedList1 = new ArrayList<>();

    private RedListViewAdapter mAdapter;
    private String mSellerId;


    List<TuiJianRedItemBean> mTuijianList=new ArrayList<>();

    /**
     * Page number sent with the list request. It is raised only in loadContent for a non-empty
     * page and reset to 0 by refresh, so after an error or an empty reply the next load-more asks
     * for the same page again.
     */
    private int mPageNum = 0;
    /**
     * Set from a row's shipinid in VidoeListener and read by onStart for WHAT_POST_GET_VIDEO.
     */
    private String mShangPinId;
    private int FollowType;  // 1 表示获得关注，0 表示取消

    private RedGoodsListBean redGoodsListBean;
    /**
     * Set by onGoodItemListener and put into the VideoPlayActivity bundle when WHAT_POST_GET_VIDEO
     * succeeds.
     */
    private int shangpinid;


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_chart;
    }

    @Override
    protected void exInitBundle() {
        initIble(this,this);
    }

    @Override
    protected void exInitView(View v) {
        mListView=(XListView)v.findViewById(R.id.listview);
        initListView();

    }


    @Override
    protected void exInitAfter() {
        initData();
    }

    /**
     * Sends the list request for whatever mPageNum holds now; first load, load-more and refresh
     * all go through here.
     */
    private void initData() {
            startTask("http://203.0.113.10/home/sellerUser", WHAT_POST_RED_PEOPLE_LIST, NET_METHOD_POST);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // Codes with no case below, such as WHAT_POST_GET_ITEM_GOOD_LIST, get a null map.
        Map<String, String> map = null;
        switch (what) {
            //请求 红人 首页列表
            case WHAT_POST_RED_PEOPLE_LIST:
                map = MgrNet.getRedPeopleNet().getRedPeopleBoard(mContext, KLApplication.getAdminUser().memberId, mPageNum, 5);
                break;
            case WHAT_POST_GET_VIDEO:
                map = MgrNet.getRedPeopleNet().getRedPeopleVideo(mContext, mShangPinId, KLApplication.getAdminUser().memberId+"" );
                break;
            case WHAT_DO_ATTENTION:
                map = MgrNet.getActionNet().doAttition(mActivity, KLApplication.getAdminUser().memberId, mSellerId + "", FollowType);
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
        // Only shows a toast and does not return, so parsing below still runs on the empty text.
        if(TextUtils.isEmpty(result)){
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = (Result<?>) Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
                switch (what) {
                    case WHAT_POST_RED_PEOPLE_LIST:
                        // net.data is turned back into JSON with Gson and parsed into beans; the
                        // same page is then appended to both lists.
                        List<RedPeopleListBean> list = Ex.T().getString2List(new Gson().toJson(net.data), RedPeopleListBean.class);
                        mRedList.addAll(list);
                        mRedList1.addAll(list);


                        if (mRedList != null) {
                            List<TuiJianRedItemBean> tuiJianRedItemBeen=null;
                            // On page 0 the raw reply is parsed again: element 1 of the "data"
                            // array is read as an array of recommendation items, while that same
                            // element is also part of list above.
                            if(mPageNum == 0){
                                try {
                                    JSONObject object1=new JSONObject(result);
                                    JSONArray object2=object1.getJSONArray("data");
                                    JSONArray jsonArray1=object2.getJSONArray(1);
                                   tuiJianRedItemBeen =Ex.T().getString2List(jsonArray1.toString(), TuiJianRedItemBean.class);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                    // If the JSON parse fails, tuiJianRedItemBeen is still null
                                    // here, so mTuijianList becomes null and mRedList keeps its
                                    // index-1 entry.
                                    mTuijianList=tuiJianRedItemBeen;

                                if(mTuijianList != null){
                                    // Removes the strip's entry from mRedList only. Example: a
                                    // page 0 reply with 4 data elements leaves mRedList at 3 and
                                    // mRedList1 at 4.
                                    mRedList.remove(1);

                                }

                                    loadContent(list,mTuijianList);
                            }else{
                                // Later pages reuse the strip parsed from page 0.
                                loadContent(list,mTuijianList);
                            }
                        }
                        break;

                    case WHAT_POST_GET_VIDEO:
                        DataBean detailRed = Ex.T().getString2Cls(new Gson().toJson(net.data), DataBean.class);

                        // shangpinid comes from the last onGoodItemListener call, not from this
                        // reply.
                        Bundle gooddetailbundle = new Bundle();
                        gooddetailbundle.putInt("shangpinid", shangpinid);
                        Intent gooddetailintent = new Intent(mActivity, VideoPlayActivity.class);
                        gooddetailintent.putExtras(gooddetailbundle);
                        startActivity(gooddetailintent);
                        break;
                    case WHAT_DO_ATTENTION:
                        // RedShopPosition indexes mRedList1, the list the adapter holds. A
                        // FollowType other than 0 or 1 leaves the flag as it is but still
                        // refreshes the adapter.
                        if(FollowType == 0){
                            mRedList1.get(RedShopPosition).isFlow=0;
                            AbToastUtil.showToast(mActivity, "已取消!");
                        }else if(FollowType ==1) {
                            mRedList1.get(RedShopPosition).isFlow=1;
                            AbToastUtil.showToast(mActivity, "关注成功!");
                        }
                        mAdapter.notifyAllData(mRedList1);

                        break;
                }
        } else if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }
    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> headers, boolean isUp) {

    }

    @Override
    public void onError(int what, int code, String errorString) {
        AbToastUtil.showToast(mContext,errorString);
        // A 404 on the list request is also logged, on top of the toast above.
        if (what == WHAT_POST_RED_PEOPLE_LIST && code == 404) {
            AbLogUtil.e(getActivity(), errorString);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 视频跳转
     * @param position
     */
    @Override
    public void VidoeListener(int position) {
        if(!Ex.String().isEmpty(""+position)){
            // An int turned into a string is never empty, so this test always passes. The position
            // indexes mRedList, and the id it yields is what onStart sends for
            // WHAT_POST_GET_VIDEO.
            mShangPinId=mRedList.get(position).shipinid;
            Intent intent =new Intent(mActivity, VideoPlayActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("shipinid",mShangPinId);
            intent.putExtra("shipinid",bundle);

        }

    }

    private int RedShopPosition;
    /**
     *关注店铺
     */
    private OnFollowRedShopListener onFollowRedShopListener =new OnFollowRedShopListener() {
        @Override
        public void follwRedShopListener(String sellerid, int attend, int position) {
            // All three values are stored in fields first because onStart builds the request from
            // them and onSuccess reads RedShopPosition and FollowType back when the reply arrives.
            RedShopPosition=position;
            mSellerId=sellerid;
            FollowType =attend;
            if (KLApplication.isLogin()) {
                startTask("http://203.0.113.10/home/doAttend", WHAT_DO_ATTENTION, NET_METHOD_POST);
            } else {
                // When not logged in, no request is sent, but the fields above have already been
                // overwritten.
                KLApplication.showNoLogin(mActivity);
            }
        }
    };


    /**
     * 商品跳转
     * @param position
     * @param childposition
     */
    @Override
    public void onGoodItemListener(int position, int childposition) {
        if(!Ex.String().isEmpty(""+position)){
            // position picks the row in mRedList and childposition picks the goods entry in its
            // shangpinlist. The stored shangpinid is read later by the WHAT_POST_GET_VIDEO success
            // branch.
            redGoodsListBean =mRedList.get(position).shangpinlist.get(childposition);
            shangpinid=redGoodsListBean.shangpinid;
            Bundle gooddetailbundle = new Bundle();
            gooddetailbundle.putInt("shangpinid", shangpinid);
            Intent gooddetailintent = new Intent(mActivity, VideoPlayActivity.class);
            gooddetailintent.putExtras(gooddetailbundle);

        }
    }

    /**
     * 主播跳转
     * @param sellerId
     */
    @Override
    public void onRecyclerViewItemClick(int sellerId) {
        Bundle gooddetailbundle = new Bundle();
        // The int id is passed on as a string extra under "sellerId".
        gooddetailbundle.putString("sellerId",""+sellerId);
        Intent gooddetailintent = new Intent(mActivity, RedPersonalShopActivity.class);
        gooddetailintent.putExtras(gooddetailbundle);
        startActivity(gooddetailintent);
    }
    @Override
    public void onReceiver(Intent intent) {

    }


    /**
     * A null page only stops the load-more footer, and an empty page marks the footer as having no
     * more. Otherwise the first call builds the adapter over mRedList1 with the recommendation
     * strip and this fragment as its callbacks, and later calls just refresh it.
     */
    private void loadContent(List<RedPeopleListBean> list, List<TuiJianRedItemBean> tuijianlist) {
        if (list == null) {
            mListView.stopLoadMore();
        } else if (list.size() == 0) {
            mListView.noMoreForShow();
        } else {
            if (mAdapter == null) {
                mRedList.addAll(list);
                mAdapter = new RedListViewAdapter(mActivity, mRedList1,tuijianlist,this, onFollowRedShopListener);
                mAdapter.setNormalCallBack(this);
                mAdapter.setGoodListItemCallback(this);
                mListView.setAdapter(mAdapter);
            } else {
                // 3: 底部正在加载
                if (mListView.getFootView().getState() == 3) {
                    mListView.startPullLoad();
                } else {
                    mListView.stopLoadMore();
                }
                mRedList.addAll(list);
                // 更新适配器
                mAdapter.notifyDataSetChanged();
            }
            // The only place the page counter advances, so it counts pages that actually brought
            // rows.
            mPageNum++;
        }
    }

    private void initListView() {
        // Time of the last refresh saved at the end of onRefresh; 0 is treated as never refreshed,
        // and the current time is shown instead.
        Long pin = Ex.Perference(mContext).getLong("config_pre_tag_red_list");
        if (pin == 0) {
            pin = System.currentTimeMillis();
        }
        mListView.setRefreshTime(KLExtUtil.getInstance().formatTime(pin, "MM-dd HH:mm"));

        // 设置是否 加载多页
        mListView.setPullLoadEnable(new IXListViewLoadMore() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });

        // 设置刷新回调
        mListView.setPullRefreshEnable(new IXListViewRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 0;// 默认从第一页开始获取数据
                // Clears mRedList and the adapter's data before asking for page 0 again.
                if (mRedList != null) {
                    mRedList.clear();
                }
                if (mAdapter != null) {
                    mAdapter.setData(null);
                }

                initData();// 请求接口数据
                // The refresh header is stopped right after the request is sent, not when the
                // reply arrives. The time saved next is what initListView reads the next time the
                // fragment is set up.
                mListView.stopRefresh(KLExtUtil.getInstance().formatTime(System.currentTimeMillis(), "MM-dd HH:mm"));
                Ex.Perference(mContext).putLong("config_pre_tag_red_list", System.currentTimeMillis());

            }
        });
    }

}
