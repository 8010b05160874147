/*
 * Shows the user's vault screen: a balance and one list that switches between two detail views.
 * Each view is loaded by startTask with its own what code. onStart supplies the POST parameters
 * for that code, and onSuccess parses the reply and sets a new adapter on the shared list. The
 * first load, run from exInitAfter, uses the vault-detail code. The two radio buttons request
 * their data again on every tap, and the header's right-hand text opens RedPeopleTiXianActivity.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.example.fashion.ui.mine.adapter.JinKuMingXiDetailAdapter;
import com.example.fashion.ui.mine.adapter.JinKuTiXianDetailAdapter;
import com.example.fashion.ui.mine.bean.JinKuMingXibean;
import com.example.fashion.ui.mine.bean.JinKuMingxiDetailBean;
import com.example.fashion.ui.mine.bean.JinKuTiXianDetailBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 我的金库
 */
public class MyJinKuActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {

    /**
     * Request codes passed to startTask; onStart and onSuccess both switch on them, so a new
     * request needs a matching case in each.
     */
    public static final int WHAT_GET_JINKU_MING_XI = 1;
    public static final int WHAT_GET_TIXIAN_MINGXI = 2;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;

    @ViewInject(R.id.rb_myjinku_jinkumingxi)
    private RadioButton rb_myjinku_jinkumingxi;

    @ViewInject(R.id.rb_myjinku_tixianmingxi)
    private RadioButton rb_myjinku_tixianmingxi;

    @ViewInject(R.id.listview_jinkumingxi)
    private XListView listview_jinkumingxi;

    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;

    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;

    @ViewInject(R.id.tv_money_num_jinku)
    private TextView tv_money_num_jinku;

    private List<JinKuMingxiDetailBean>mTiXianList;//提现明细
    /**
     * Taken from the detail list of the last successful vault-detail reply and handed to the
     * adapter as is.
     */
    private List<JinKuMingxiDetailBean>mJinKuList;//金库明细
    private JinKuMingXiDetailAdapter mJinKuMingXiDetailAdapter;
    private JinKuTiXianDetailAdapter mJinKuTiXianDetailAdapter;
    private JinKuTiXianDetailBean mJinKuTiXianDetailBean;
    /**
     * Holds the last parsed vault-detail reply, which supplies both the balance text and
     * mJinKuList.
     */
    private JinKuMingXibean jinKuMingXibean;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_jin_ku;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity, which implements both ExNetIble and ExReceiverIble, to the base
        // class as its callback target.
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("我的金库");
        tv_right_include_wode_header_layout.setText("提现");
        iv_myprofile_back.setOnClickListener(this);
        rb_myjinku_jinkumingxi.setOnClickListener(this);
        rb_myjinku_tixianmingxi.setOnClickListener(this);
        tv_right_include_wode_header_layout.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // The first load always uses the vault-detail code, so that list shows until the other tab
        // is tapped.
        startTask("http://203.0.113.10/home/myCoffer", WHAT_GET_JINKU_MING_XI, NET_METHOD_POST);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Checked states are set by hand on both buttons. The adapter is cleared so the old
            // rows disappear while the new request runs; the list is filled again only in
            // onSuccess.
            case R.id.rb_myjinku_jinkumingxi:
                rb_myjinku_jinkumingxi.setChecked(true);
                rb_myjinku_tixianmingxi.setChecked(false);
                listview_jinkumingxi.setAdapter(null);
                startTask("http://203.0.113.10/home/myCoffer", WHAT_GET_JINKU_MING_XI, NET_METHOD_POST);

                break;

            // Same endpoint as the vault tab; only the what code differs. That makes onStart send
            // a different last argument, and onSuccess parses a list instead of a single object.
            case R.id.rb_myjinku_tixianmingxi:
                rb_myjinku_jinkumingxi.setChecked(false);
                rb_myjinku_tixianmingxi.setChecked(true);
                listview_jinkumingxi.setAdapter(null);
                startTask("http://203.0.113.10/home/myCoffer",WHAT_GET_TIXIAN_MINGXI, NET_METHOD_POST);

                break;

            case R.id.iv_myprofile_back:
                finish();

            break;

            case R.id.tv_right_include_wode_header_layout:
                Intent intent = new Intent(getApplicationContext(), RedPeopleTiXianActivity.class);
                startActivity(intent);
                break;

        }


    }

    @Override
    public Map<String, String> onStart(int what) {
        HashMap<String, String> map = null;
        switch (what) {
            case WHAT_GET_JINKU_MING_XI:
                // Both codes build parameters from the logged-in member id and differ only in the
                // final argument, "1" here and "2" below.
                map= MgrNet.getAccountNet().getJinKuMingXi(mActivity, "" + KLApplication.getAdminUser().memberId,"1");

                break;
            case WHAT_GET_TIXIAN_MINGXI:
                map= MgrNet.getAccountNet().getJinKuMingXi(mActivity, "" + KLApplication.getAdminUser().memberId,"2");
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

        // The toast does not stop processing; the empty text still goes to getString2Cls, and its
        // return value decides the branch below.
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        // A reply counts as success only when it parses and its code is 0. Anything else lands in
        // the else branch, which toasts the server message when one was parsed.
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_JINKU_MING_XI:
                    // Result is parsed as a raw class, so data is an untyped value; turning it
                    // back into JSON with Gson and parsing again yields a typed JinKuMingXibean.
                    jinKuMingXibean = Ex.T().getString2Cls(new Gson().toJson(net.data), JinKuMingXibean.class);
                    // dealNull runs before detail and money are read from the bean.
                    jinKuMingXibean.dealNull();
                   mJinKuList=jinKuMingXibean.detail;
                    tv_money_num_jinku.setText("" + jinKuMingXibean.money);
                    // A new adapter is built on every reply rather than updating the old one, so
                    // it replaces whatever the list showed.
                    mJinKuMingXiDetailAdapter= new JinKuMingXiDetailAdapter(mContext,mJinKuList);
                    listview_jinkumingxi.setAdapter(mJinKuMingXiDetailAdapter);

                    break;

                case WHAT_GET_TIXIAN_MINGXI:
                    // Here data is read as a list of JinKuTiXianDetailBean. The list lives only in
                    // this method and reaches the screen through the new adapter.
                    List<JinKuTiXianDetailBean> mTiXianList = Ex.T().getString2List(new Gson().toJson(net.data), JinKuTiXianDetailBean.class);
                    mJinKuTiXianDetailAdapter= new JinKuTiXianDetailAdapter(mActivity,mTiXianList);
                    listview_jinkumingxi.setAdapter(mJinKuTiXianDetailAdapter);
                    break;
            }
        } else {
            if (net == null) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int errCode, String errMsg) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }
}
