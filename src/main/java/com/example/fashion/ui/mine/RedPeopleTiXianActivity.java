/*
 * Withdrawal screen: it fetches the member's withdrawable sum and bank details, shows them, and on
 * a button press sends a withdrawal for that sum. Both requests POST to the same address and
 * differ only by request id, which onStart maps to different parameter maps built by MgrNet's
 * account net from the logged-in member's id. The fetched sumMoney is kept in mTixianMoney, so a
 * withdrawal sends the amount from the last successful fetch. Each reply is unwrapped from the
 * Result envelope and re-parsed into TixianCountBean before branching on the request id.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.mine.bean.TixianCountBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description :个人中心--提现
 */
public class RedPeopleTiXianActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    /**
     * Request ids shared by startMyTask, onStart and onSuccess; a new id needs a case in all
     * three.
     */
    public static final int WHAT_TIXIAN_GET = 1;
    public static final int WHAT_TIXIAN_DO = 2;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.bt_tixian)
    private Button bt_tixian;
    @ViewInject(R.id.tv_tixianjinqian)
    private TextView tv_tixianjinqian;
    @ViewInject(R.id.et_zhanghuusername)
    private EditText et_zhanghuusername;
    @ViewInject(R.id.et_zhanghuuser)
    private EditText et_zhanghuuser;
    private TixianCountBean mTixianCountBean;//提现信息bean
    /**
     * Holds the last fetched sumMoney; it stays 0 until a fetch succeeds, and is the amount passed
     * to doTixian.
     */
    private int mTixianMoney;//需要提现的金额

    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView mTvSetPassWord;

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        // Starts the balance fetch while the views are wired, so the fields fill in when the reply
        // arrives.
        startMyTask(WHAT_TIXIAN_GET);
        iv_myprofile_back.setOnClickListener(this);
        bt_tixian.setOnClickListener(this);
    }

    /**
     * Maps a request id to startTask; both ids use the same address and POST, so only the body
     * built in onStart tells them apart. An id with no case starts nothing.
     */
    private void startMyTask(int whatTixianDo) {
        switch (whatTixianDo) {
            case WHAT_TIXIAN_GET:
                startTask("http://203.0.113.10/home/getMoney", WHAT_TIXIAN_GET, NET_METHOD_POST);
                break;
            case WHAT_TIXIAN_DO:
                startTask("http://203.0.113.10/home/getMoney", WHAT_TIXIAN_DO, NET_METHOD_POST);
                break;
        }
    }

    @Override
    protected void exInitAfter() {
        tv_myprofile_text_content.setText("提现");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_myprofile_back://返回键
                finish();
                break;
            case R.id.bt_tixian://提现按钮
                // Sends the withdrawal with the current mTixianMoney; onSuccess resets only the
                // shown amount, so a second press sends the same value again.
                startMyTask(WHAT_TIXIAN_DO);
                break;
        }
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_red_people_ti_xian;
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
        // Stays null for an id with no case, so such a request carries no fields from here.
        Map<String, String> maps = null;
        switch (what) {
            case WHAT_TIXIAN_GET://获取当前可提现的数量
                // The member id becomes a string by concatenation with "", e.g. memberId 42 gives
                // "42".
                maps = MgrNet.getAccountNet().getTixianPageData(mActivity, "" + KLApplication.getAdminUser().memberId);
                break;
            case WHAT_TIXIAN_DO://提现
                // The amount is also sent as a string, e.g. mTixianMoney 150 gives "150".
                maps = MgrNet.getAccountNet().doTixian(mActivity, "" + KLApplication.getAdminUser().memberId, mTixianMoney + "");

                break;
        }
        return maps;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // The toast does not end the method; parsing still runs, and if it yields null the
        // null-envelope branch below only logs.
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(result, Result.class);

        if (net != null && net.code == 0) {
            // net.data is serialized back to JSON with Gson and read as TixianCountBean, since
            // Result's data is not typed; both ids take bank_account and card_number from it.
            TixianCountBean tempModel = Ex.T().getString2Cls(new Gson().toJson(net.data), TixianCountBean.class);
            switch (what) {
                case WHAT_TIXIAN_GET://获取提现余额
                    // dealNull runs only in the fetch branch, before its fields are put on screen.
                    tempModel.dealNull();
                    tv_tixianjinqian.setText("" + tempModel.sumMoney);
                    // Keeps the sum so the next WHAT_TIXIAN_DO request sends it.
                    mTixianMoney = tempModel.sumMoney;
                    et_zhanghuusername.setText(tempModel.bank_account);
                    et_zhanghuuser.setText(tempModel.card_number);
                    break;
                case WHAT_TIXIAN_DO://提现
                    if (net.code != 0) {
                        AbToastUtil.showToast(mActivity, "，对不起，提现失败");
                    }
                    // After a withdrawal the shown balance is set to "0" and the account fields
                    // are refreshed from the reply.
                    tv_tixianjinqian.setText("0");
                    et_zhanghuusername.setText(tempModel.bank_account);
                    et_zhanghuuser.setText(tempModel.card_number);
                    AbToastUtil.showToast(mActivity, "提现成功");
                    break;
            }
        } else if (net == null) {
            // Only logged here; an unparseable reply shows no toast in this branch.
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // Shows a fixed message, whatever the error code, message or request id.
        AbToastUtil.showToast(mActivity, "网络请求失败");
    }

    @Override
    public void onReceiver(Intent intent) {

    }
}
