/*
 * Shows the user's points screen. exInitView posts one request under WHAT_GET_JIFEN, onStart
 * supplies its member-id parameters, and onSuccess parses the reply into MyJiFenPageBean to fill
 * the total and the list. The rules text opens a web page and the back icon closes the screen.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.example.fashion.ui.MyWebViewActivity;
import com.example.fashion.ui.mine.adapter.MyJiFenItemAdapter;
import com.example.fashion.ui.mine.bean.MyJiFenPageBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MyIntegralActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {

    /**
     * Request code matched in onStart and onSuccess to pair the points request with its parameters
     * and result handling.
     */
    public static final int WHAT_GET_JIFEN = 1;
    @ViewInject(R.id.listview_my_jifen)
    private XListView listview_my_jifen;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;
    @ViewInject(R.id.tv_myintegralnumber)
    private TextView tv_myintegralnumber;

    @ViewInject(R.id.tv_jifenguize)
    private TextView tv_jifenguize;

    /**
     * Replaced with a new adapter on every successful reply rather than updated in place.
     */
    private MyJiFenItemAdapter myJiFenItemAdapter;

    public static final int WHAT_GET_TIXIAN_MINGXI = 2;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("我的积分");

        iv_myprofile_back.setOnClickListener(this);
        // Both header controls share onClick, which tells them apart by view id.
        tv_jifenguize.setOnClickListener(this);
        /*个人积分*/
        startTask("http://203.0.113.10/home/myScore", WHAT_GET_JIFEN, NET_METHOD_POST);

    }

    @Override
    protected void exInitAfter() {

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
        HashMap<String, String> paramMap = null;
        switch (what) {
            case WHAT_GET_JIFEN:
                // Uses the same parameter builder as MyFragment's personal-page request, with the
                // member id turned into a string.
                paramMap = MgrNet.getAccountNet().getPersonalPage(mActivity ,"" + KLApplication.getAdminUser().memberId);
                break;
        }
        return paramMap;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // An empty body only toasts; parsing continues and a null result is handled by the net ==
        // null branch.
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            // The bean is parsed and dealNull applied before the switch, so every success reply is
            // read as MyJiFenPageBean whatever its request code.
            MyJiFenPageBean bean = Ex.T().getString2Cls(new Gson().toJson(net.data), MyJiFenPageBean.class);
            bean.dealNull();
            switch (what) {
                case WHAT_GET_JIFEN:
                    // The score is shown by string concatenation, e.g. 120 becomes "120".
                    tv_myintegralnumber.setText(""+bean.score);
                    myJiFenItemAdapter = new MyJiFenItemAdapter(mActivity, bean.scoreList);
                    listview_my_jifen.setAdapter(myJiFenItemAdapter);

                    break;

                default:
                    break;

            }
        } else if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
        } else {
            // A nonzero code logs the code and message and toasts the server's msg.
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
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
        Intent intent ;
        String url = null;
        switch (v.getId()) {
            case R.id.tv_jifenguize:
                // The rules page is opened in MyWebViewActivity, with its URL passed under
                // "myurl".
                intent = new Intent(mActivity , MyWebViewActivity.class);
                url = "http://203.0.113.10/home/scoreDesc";
                intent.putExtra("myurl", url);
                startActivity(intent);
                break;

            case R.id.iv_myprofile_back:
                // Back closes this activity and returns to the previous screen.
                finish();
                break;
        }
    }
}
