/*
 * Shows the signed-in member's order list and lets the user filter it by a year and month chosen
 * in a bottom popup with two wheels. Both loads post to the same order-list URL. The what code
 * given to startMyTask decides in onStart whether the parameters carry no time or the chosen
 * mChoseTime. onSuccess unwraps the Result envelope, converts its data into DingDanDetailBean
 * items and puts a fresh adapter on the XListView. The popup must be inflated before the wheels
 * are set up, because the wheel views and their adapters come from it and are read again when
 * Confirm is pressed.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.widget.xlistview.XListView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.mine.adapter.DingDanDetailAdapter;
import com.example.fashion.ui.mine.bean.DingDanDetailBean;
import com.example.fashion.ui.mine.bean.DingDanDetailGoodListBean;
import com.example.fashion.weight.wheelview.OnWheelScrollListener;
import com.example.fashion.weight.wheelview.WheelView;
import com.example.fashion.weight.wheelview.adapter.NumericWheelAdapter;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DingDanDetailsActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble{
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.linea_father_dingdan_layout)
    private LinearLayout linea_father_dingdan_layout;
    @ViewInject(R.id.dingdan_detail_xlist_item_father)
    private XListView mListView;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;
    private TextView mTvPopConfirm;
    private TextView mTvPopCancel;
    private PopupWindow popupWindow;
    //滑动齿轮控件
    private WheelView wheel_year_jifen;
    private WheelView wheel_month_jifen;
    private View popView;
    //滑动齿轮适配器
    private NumericWheelAdapter numericWheelAdapter;
    private NumericWheelAdapter numericMonthWheelAdapter;
    private DingDanDetailBean mDingDanDetailBean;
    /**
     * Filled only by the scroll listener and logged; the confirm handler reads the wheels directly
     * instead of these.
     */
    private String year, month;//保存选中时间的值的变量
    /**
     * Year and month joined by a hyphen at confirm time; it is sent only with the second request
     * code.
     */
    private String mChoseTime;
    private List<DingDanDetailBean> list;
    private DingDanDetailAdapter mDingDanDetailAdapter;
    private DingDanDetailGoodListBean mDingDanDetailGoodListBean;
    /**
     * Request codes: the first loads on open without a time, and the second reloads for the chosen
     * month.
     */
    private static final int WHAT_DINGDIAN_GET_FIRST = 1;
    private static final int WHAT_DINGDIAN_GET_SECOND = 2;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_orderdetails;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("本月");
        tv_right_include_wode_header_layout.setText("选择时间");
        tv_right_include_wode_header_layout.setOnClickListener(this);
        iv_myprofile_back.setOnClickListener(this);

    }

    @Override
    protected void exInitAfter() {
        // The initial load runs once the views are ready, with no time filter.
        startMyTask(WHAT_DINGDIAN_GET_FIRST);

    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    //需要上传参数的地方,mChoseTime是选定的时间
    @Override
    public Map<String, String> onStart(int what) {
        // Unknown codes fall through and return null parameters.
        HashMap map = null;
        switch (what) {
            case WHAT_DINGDIAN_GET_FIRST:
                // The time argument is null here, while the second code passes mChoseTime.
                map = MgrNet.getAccountNet().getDingDanDetail(mActivity, "" + KLApplication.getAdminUser().memberId, null);
                break;
            case WHAT_DINGDIAN_GET_SECOND:
                map = MgrNet.getAccountNet().getDingDanDetail(mActivity, "" + KLApplication.getAdminUser().memberId, mChoseTime);
                break;
            default:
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
        // The toast does not return early; parsing still runs on the empty string.
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        // Code 0 is success; any other code logs and toasts the server message, and a reply that
        // fails to parse is only logged.
        if (net != null && net.code == 0) {
            //this.list是最终提交给适配器的集合
            list = Ex.T().getString2List(new Gson().toJson(net.data), DingDanDetailBean.class);
            // The adapter is cleared before the size check, so an empty list builds no new
            // adapter. After a confirm the view was already detached, so the list stays blank and
            // the no-orders toast shows.
            mDingDanDetailAdapter = null;
            if (list != null && list.size() != 0) {
                switch (what) {
                    case WHAT_DINGDIAN_GET_FIRST:
                    case WHAT_DINGDIAN_GET_SECOND:
                        // Both codes build a new adapter over the freshly parsed list instead of
                        // appending to the old one.
                        mDingDanDetailAdapter = new DingDanDetailAdapter(mContext, list);
                        mListView.setAdapter(mDingDanDetailAdapter);
                        break;
                    default:
                        break;
                }
            } else {
                AbToastUtil.showToast(mActivity, "对不起，没有订单");
            }
        } else if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
        } else {
            //操作失败
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int error, String result) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_myprofile_back:
                finish();
                break;
            case R.id.tv_right_include_wode_header_layout:
                AbToastUtil.showToast(mActivity, "选择时间");
                // Order matters here: inflating the popup creates the wheel views that the two
                // show methods then configure. Swapping these calls would dereference null wheels
                // on the first open.
                doPopuWindowOn();//底部弹出popuwindow
                showYearWheelView(); //年份滑动wheel view
                showmonthWheelView();
                break;
            //按钮选中
            case R.id.tv_confirm_jifen_header_right:
                // The old rows are cleared and the adapter is detached before the reload, so stale
                // orders do not stay visible if the new month has none.
                if (list != null) list.clear();
                mDingDanDetailAdapter = null;
                mListView.setAdapter(mDingDanDetailAdapter);
                // With both wheels left at item 0, this joins the texts for 2015 and 1 around a
                // hyphen. It relies on the adapters created when the popup opened.
                mChoseTime = numericWheelAdapter.getItemText(wheel_year_jifen.getCurrentItem()) + "-"
                        + numericMonthWheelAdapter.getItemText(wheel_month_jifen.getCurrentItem());
                startMyTask(WHAT_DINGDIAN_GET_SECOND);
                // Dismissing fires the popup's dismiss listener, which restores full window
                // brightness.
                popupWindow.dismiss();
                break;
            case R.id.tv_cancel_jifen_header_left:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the window's alpha: 0.6 dims the screen behind the popup and 1.0 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    //执行网络请求的函数
    private void startMyTask(int whatDingdianGetFirst) {
        // Both request codes post to this one URL; only the parameters returned by onStart differ.
        startTask("http://203.0.113.10/home/orderList", whatDingdianGetFirst, NET_METHOD_POST);
    }

    //滚轮时间选择---监听scroll wheel view滑动
    OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {

        }

        // One listener serves both wheels, so the wheel reference is compared to tell the year
        // wheel from the month wheel.
        public void onScrollingFinished(WheelView wheel) {
            if (wheel_year_jifen == wheel) {
                year = numericWheelAdapter.getItemText
                        (wheel_year_jifen.getCurrentItem()).toString();
                Log.e("年", year);
            } else if (wheel == wheel_month_jifen) {
                month = numericMonthWheelAdapter.getItemText(wheel_month_jifen
                        .getCurrentItem()).toString();
                Log.e("月", month);
            }
        }
    };

    ////////////////////////选择时间滚轮显示////////////////////////////////////////////
    private void showmonthWheelView() {
        // Months run from 1 to 12, are not cyclic, and start on the first month each time the
        // popup opens.
        numericMonthWheelAdapter = new NumericWheelAdapter(this, 1, 12);
        wheel_month_jifen.addScrollingListener(wheelScrollListener);
        wheel_month_jifen.setCurrentItem(0);
        wheel_month_jifen.setCyclic(false);
        numericMonthWheelAdapter.setLabel("月");
        wheel_month_jifen.setViewAdapter(numericMonthWheelAdapter);

    }

    private void showYearWheelView() {
        // Years run from 2015 through 2037. Item 0 is 2015, so every open resets the selection to
        // that year.
        numericWheelAdapter = new NumericWheelAdapter(this, 2015, 2037
        );
        wheel_year_jifen.setViewAdapter(numericWheelAdapter);
        wheel_year_jifen.addScrollingListener(wheelScrollListener);

        wheel_year_jifen.setCurrentItem(0);
        wheel_year_jifen.setCyclic(false);
        numericWheelAdapter.setLabel("年");


    }

    private void doPopuWindowOn() {
        // A new view is inflated on every open, so listeners attach to fresh wheels and do not
        // pile up on old ones.
        popView = LayoutInflater.from(mActivity).inflate(R.layout.popu_layout_date_date_chose, null);
        //初始化
        mTvPopConfirm = (TextView) popView.findViewById(R.id.tv_confirm_jifen_header_right);
        mTvPopCancel = (TextView) popView.findViewById(R.id.tv_cancel_jifen_header_left);
        mTvPopConfirm.setOnClickListener(this);
        mTvPopCancel.setOnClickListener(this);
        wheel_year_jifen = (WheelView) popView.findViewById(R.id.wheel_year_jifen);
        wheel_month_jifen = (WheelView) popView.findViewById(R.id.wheel_month_jifen);
        wheel_year_jifen.setVisibleItems(5);
        wheel_month_jifen.setVisibleItems(5);
        // The popup takes the full screen width and its content's height.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims the activity before the popup shows; the dismiss listener undoes this.
        backgroundAlpha(0.6f);
        //点击屏幕外消失
        popupWindow.setOutsideTouchable(true);
        // Undoes the dimming however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Anchored on the root layout with bottom gravity and no offset, so the popup sits along
        // the bottom edge.
        popupWindow.showAtLocation(linea_father_dingdan_layout, Gravity.BOTTOM, 0, 0);
    }
}
