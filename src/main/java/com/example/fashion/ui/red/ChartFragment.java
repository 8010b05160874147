/*
 * Shows a seller ranking with two tabs, quantity sold and amount sold, both fetched by POST to the
 * same endpoint and told apart only by the request code passed as what. onStart supplies the
 * request parameters for each code through MgrNet. onSuccess parses Result, then GoodChartBean,
 * keeps an untrimmed copy of fList for a top-three header and shows the remaining entries in the
 * ListView below that header. The header view is inflated once and re-attached on every response,
 * with isHasHead recording whether it is currently attached. Tapping a podium slot opens
 * RedPersonalShopActivity with that seller's id.
 */
package com.example.fashion.ui.red;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;
import com.example.fashion.base.Result;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.red.adapter.RedSoldNumListAdapter;
import com.example.fashion.ui.red.bean.FListBean;
import com.example.fashion.ui.red.bean.GoodChartBean;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartFragment extends ExBaseFragment implements ExNetIble, ExReceiverIble, View.OnClickListener {
    /**
     * Request code for the quantity ranking; it picks the branch in startMyTask, onStart and
     * onSuccess.
     */
    public static final int WHAT_GET_GOOD_SOLD_NUM = 1;//商品数量销量排行榜
    /**
     * Request code for the amount ranking; it uses the same endpoint and branches as the quantity
     * code.
     */
    public static final int WHAT_GET_GOOD_SOLD_MONEY = 2;//商品金额销量排行榜
    public static final String TAG = ChartFragment.class.getSimpleName();

    @ViewInject(R.id.red_chart_head_img)
    public ImageView red_chart_head_img;
    @ViewInject(R.id.rl_good_xiaoshoubangdan)
    public RelativeLayout rl_good_xiaoshoubangdan;
    @ViewInject(R.id.good_xiaoshoubangdan)
    public TextView good_xiaoshoubangdan;//销售榜单
    @ViewInject(R.id.good_xiaoshou_jine)
    public TextView good_xiaoshou_jine;//总销售金额榜单
    @ViewInject(R.id.padding_below_shangpin_xiaoshou)
    public ImageView padding_below_shangpin_xiaoshou;
    @ViewInject(R.id.padding_below_shangpin_jine)
    public ImageView padding_below_shangpin_jine;
    @ViewInject(R.id.rl_good_xiaoshou_jine_bangdan)
    public RelativeLayout rl_good_xiaoshou_jine_bangdan;

    /**
     * Adapter for the quantity tab, replaced by a new instance on every quantity response.
     */
    private RedSoldNumListAdapter soldNumListAdapter;
    private RedSoldNumListAdapter redSoldMoneyListAdapter;//总销售金额榜单 Adapter
    private ListView mListview;
    private RelativeLayout rl_tv_backgrounnd_gray;
    @ViewInject(R.id.tv_rule_background_gray)
    public TextView tv_rule_background_gray;//底部灰色说明文字
    @ViewInject(R.id.tv_count_down_num)
    public TextView tv_count_down_num;
    /**
     * Header holding the top-three podium, inflated once in exInitView and removed and re-added
     * around each response.
     */
    private View view;
    private GoodChartBean goodChartBean;
    /**
     * Backs the ListView; after a response it holds fList without its first three entries.
     */
    private List<FListBean> fListList;
    /**
     * Untrimmed copy of fList; positions 0, 1 and 2 are first, second and third place, used by
     * initHeader and the podium taps.
     */
    private List<FListBean> fListList1;
    private RelativeLayout rela_first;
    public TextView tv_name_first;
    public TextView tv_dsc_first;
    public TextView tv_num_first;
    public RoundedImageView iv_round_fisrt;
    public RoundedImageView iv_round_second;
    public RoundedImageView iv_round_three;
    public TextView tv_name_second;
    public TextView tv_dsc_second;
    public TextView tv_num_second;
    private RelativeLayout rela_second;
    public TextView tv_name_three;
    public TextView tv_dsc_three;
    public TextView tv_num_three;
    private RelativeLayout rela_three;
    /**
     * True while the header is attached, so the next response removes it before adding it again;
     * initHeader sets it.
     */
    private boolean isHasHead = false;


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_red;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView(View root) {
        mListview = (ListView) root.findViewById(R.id.listview_chart);
        // The podium views below are looked up in this detached header rather than in root.
        view = LayoutInflater.from(mContext).inflate(R.layout.layouot_rela_chart_first_three, null);
        rl_tv_backgrounnd_gray = (RelativeLayout) view.findViewById(R.id.rl_tv_backgrounnd_gray);
        rela_first = (RelativeLayout) view.findViewById(R.id.rela_first);
        iv_round_fisrt = (RoundedImageView) view.findViewById(R.id.iv_round_fisrt);
        tv_name_first = (TextView) view.findViewById(R.id.tv_name_first);
        tv_dsc_first = (TextView) view.findViewById(R.id.tv_dsc_first);
        tv_num_first = (TextView) view.findViewById(R.id.tv_num_first);
        rela_second = (RelativeLayout) view.findViewById(R.id.rela_second);
        iv_round_second = (RoundedImageView) view.findViewById(R.id.iv_round_second);
        tv_name_second = (TextView) view.findViewById(R.id.tv_name_second);
        tv_dsc_second = (TextView) view.findViewById(R.id.tv_dsc_second);
        tv_num_second = (TextView) view.findViewById(R.id.tv_num_second);
        rela_three = (RelativeLayout) view.findViewById(R.id.rela_three);
        iv_round_three = (RoundedImageView) view.findViewById(R.id.iv_round_three);
        tv_name_three = (TextView) view.findViewById(R.id.tv_name_three);
        tv_dsc_three = (TextView) view.findViewById(R.id.tv_dsc_three);
        tv_num_three = (TextView) view.findViewById(R.id.tv_num_three);
        rl_good_xiaoshou_jine_bangdan.setOnClickListener(this);
        rl_good_xiaoshoubangdan.setOnClickListener(this);
        // fListList is still null here; onSuccess builds a new adapter from the fetched list.
        soldNumListAdapter = new RedSoldNumListAdapter(mContext, fListList);

    }

    @Override
    protected void exInitAfter() {
        // The screen opens on the quantity tab.
        startMyTask(WHAT_GET_GOOD_SOLD_NUM);
    }

    private void startMyTask(int type) {
        switch (type) {
            case WHAT_GET_GOOD_SOLD_NUM:
                // Both tabs post to the same path, so the what code alone decides which parameters
                // onStart sends and which adapter onSuccess fills.
                startTask("http://203.0.113.10/home/sellerAccount", WHAT_GET_GOOD_SOLD_NUM, NET_METHOD_POST);
                break;
            case WHAT_GET_GOOD_SOLD_MONEY:
                startTask("http://203.0.113.10/home/sellerAccount", WHAT_GET_GOOD_SOLD_MONEY, NET_METHOD_POST);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_good_xiaoshoubangdan://销售数量
                if (fListList != null) {
                    fListList = new ArrayList<FListBean>();
                }
                // Highlights the quantity tab's text and underline in the accent color and resets
                // the amount tab to black text and a white underline.
                good_xiaoshoubangdan.setTextColor(getResources().getColor(R.color.price_item_video_play));
                good_xiaoshou_jine.setTextColor(getResources().getColor(R.color.black));
                padding_below_shangpin_xiaoshou.setBackgroundResource(R.color.price_item_video_play);
                padding_below_shangpin_jine.setBackgroundResource(R.color.white);
                // Fresh bean and list drop the previous tab's data until the new response arrives.
                goodChartBean = new GoodChartBean();
                fListList=new ArrayList<FListBean>();
                startMyTask(WHAT_GET_GOOD_SOLD_NUM);

                break;
            case R.id.rl_good_xiaoshou_jine_bangdan://销售金额
                if (fListList != null) {
                    fListList = new ArrayList<FListBean>();
                }
                good_xiaoshoubangdan.setTextColor(getResources().getColor(R.color.black));
                // Same toggle as the quantity tab with the colors swapped, so the amount tab is
                // highlighted.
                good_xiaoshou_jine.setTextColor(getResources().getColor(R.color.price_item_video_play));
                padding_below_shangpin_xiaoshou.setBackgroundResource(R.color.white);
                padding_below_shangpin_jine.setBackgroundResource(R.color.price_item_video_play);
                goodChartBean = new GoodChartBean();
                fListList=new ArrayList<FListBean>();
                startMyTask(WHAT_GET_GOOD_SOLD_MONEY);
                break;
            // Podium taps index the untrimmed list by place: first is 0, second 1, third 2,
            // matching the slots initHeader fills.
            case R.id.rela_second:
                if (fListList1 != null) {
                    SkipToRedPersonalShop(fListList1.get(1).sellerId);
                }
                break;
            case R.id.rela_first:
                if (fListList1.get(0) != null) {
                    SkipToRedPersonalShop(fListList1.get(0).sellerId);
                }
                break;
            case R.id.rela_three:
                if (fListList1.get(2) != null) {
                    SkipToRedPersonalShop(fListList1.get(2).sellerId);
                }
                break;
        }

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
        // Parameters come from MgrNet's helper with the request code; any other code returns null.
        HashMap<String, String> param = null;
        switch (what) {
            case WHAT_GET_GOOD_SOLD_NUM:
                param = MgrNet.getRedPeopleNet().getRedGoodSoldNum(mActivity, WHAT_GET_GOOD_SOLD_NUM);
                break;
            case WHAT_GET_GOOD_SOLD_MONEY:
                param = MgrNet.getRedPeopleNet().getRedGoodSoldNum(mActivity, WHAT_GET_GOOD_SOLD_MONEY);
                break;
        }
        return param;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (null != net && net.code == 0) {
            // data arrives as a generic object, so it is serialised back to JSON with Gson and
            // parsed again as GoodChartBean.
            goodChartBean = Ex.T().getString2Cls(new Gson().toJson(net.data), GoodChartBean.class);
            // 保留完整列表给头部前三名使用，列表部分会移除前三项
            fListList1 = goodChartBean.fList != null ? new ArrayList<FListBean>(goodChartBean.fList) : null;
            // fListList shares the bean's list, so the removals below trim it in place while
            // fListList1 keeps all entries.
            fListList = goodChartBean.fList;

            switch (what) {
                case WHAT_GET_GOOD_SOLD_NUM:
                    // bangImg is appended to a fixed image-host prefix to form the banner URL.
                    Glide.with(mActivity).load("http://pictures.shop.example/" + goodChartBean.bangImg).into(red_chart_head_img);
                    tv_rule_background_gray.setText(goodChartBean.bangCon);
                    // Detaches the header left by the previous response so only one copy sits
                    // above the list.
                    if (isHasHead) {
                        mListview.removeHeaderView(view);
                        isHasHead=false;
                    }
                    initHeader(fListList1);
                    mListview.addHeaderView(view);
                    // Drops min(size, 3) leading entries because the header already shows them; 10
                    // entries leave 7 rows starting at fourth place, 2 leave an empty list, and 0
                    // remove nothing.
                    if (fListList.size() >= 3) {
                        fListList.remove(0);
                        fListList.remove(0);
                        fListList.remove(0);
                    } else if (fListList.size() == 2) {
                        fListList.remove(0);
                        fListList.remove(0);
                    } else if (fListList.size() == 1) {
                        fListList.remove(0);
                    }
                    // A new adapter per response replaces whatever the ListView showed before.
                    soldNumListAdapter = new RedSoldNumListAdapter(mActivity, fListList);
                    mListview.setAdapter(soldNumListAdapter);
                    break;
                // Same steps as the quantity branch; only the adapter field differs.
                case WHAT_GET_GOOD_SOLD_MONEY:
                    Glide.with(mActivity).load("http://pictures.shop.example/" + goodChartBean.bangImg).into(red_chart_head_img);
                    tv_rule_background_gray.setText(goodChartBean.bangCon);
                    if (isHasHead) {
                        mListview.removeHeaderView(view);
                        isHasHead=false;
                    }
                    initHeader(fListList1);
                    mListview.addHeaderView(view);
                    if (fListList.size() >= 3) {
                        fListList.remove(0);
                        fListList.remove(0);
                        fListList.remove(0);
                    } else if (fListList.size() == 2) {
                        fListList.remove(0);
                        fListList.remove(0);
                    } else if (fListList.size() == 1) {
                        fListList.remove(0);
                    }
                    redSoldMoneyListAdapter = new RedSoldNumListAdapter(mActivity, fListList);
                    mListview.setAdapter(redSoldMoneyListAdapter);
                    break;

            }
        } else if (null == net) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
        } else {
            // A non-zero code is logged and its msg is shown to the user.
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // Only the message is shown; the list and header keep their current contents.
        AbToastUtil.showToast(mActivity, message);
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    /**
     * Reads fListList1 directly rather than its parameter, and fills one podium slot per entry up
     * to three; only filled slots get click listeners, and slots with no entry are left as they
     * were.
     */
    private void initHeader(List<FListBean> flistList) {
        // Set before any branch runs, even for an empty list, because the caller attaches the
        // header right after this returns.
        isHasHead=true;
        if (fListList1.size() == 1) {
            tv_dsc_first.setText(fListList1.get(0).desc);
            tv_name_first.setText(fListList1.get(0).sellerAccount);
            tv_num_first.setText(fListList1.get(0).proNum);
            Glide.with(mContext).load(fListList1.get(0).headImg).dontAnimate().into(iv_round_fisrt);
            rela_first.setOnClickListener(this);
        } else if (fListList1.size() == 2) {
            tv_dsc_first.setText(fListList1.get(0).desc);
            tv_name_first.setText(fListList1.get(0).sellerAccount);
            tv_num_first.setText(fListList1.get(0).proNum);
            Glide.with(mContext).load(fListList1.get(0).headImg).dontAnimate().into(iv_round_fisrt);
            tv_dsc_second.setText(fListList1.get(1).desc);
            tv_name_second.setText(fListList1.get(1).sellerAccount);
            tv_num_second.setText(fListList1.get(1).proNum);
            Glide.with(mContext).load(fListList1.get(1).headImg).dontAnimate().into(iv_round_second);
            rela_first.setOnClickListener(this);
            rela_second.setOnClickListener(this);
        } else if (fListList1.size() >= 3) {
            tv_dsc_first.setText(fListList1.get(0).desc);
            tv_name_first.setText(fListList1.get(0).sellerAccount);
            tv_num_first.setText(fListList1.get(0).proNum);
            Glide.with(mContext).load(fListList1.get(0).headImg).into(iv_round_fisrt);
            tv_dsc_second.setText(fListList1.get(1).desc);
            tv_name_second.setText(fListList1.get(1).sellerAccount);
            tv_num_second.setText(fListList1.get(1).proNum);
            Glide.with(mContext).load(fListList1.get(1).headImg).into(iv_round_second);
            tv_dsc_three.setText(fListList1.get(2).desc);
            tv_name_three.setText(fListList1.get(2).sellerAccount);
            tv_num_three.setText(fListList1.get(2).proNum);
            Glide.with(mContext).load(fListList1.get(2).headImg).into(iv_round_three);
            rela_first.setOnClickListener(this);
            rela_second.setOnClickListener(this);
            rela_three.setOnClickListener(this);
        }

    }


    private void SkipToRedPersonalShop(int sellerId) {
        // 跳转到个人主页
        Bundle bundle = new Bundle();
        // The int id is passed to RedPersonalShopActivity as a String extra under the key
        // "sellerId".
        bundle.putString("sellerId", sellerId + "");
        Intent intent = new Intent(mActivity, RedPersonalShopActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
