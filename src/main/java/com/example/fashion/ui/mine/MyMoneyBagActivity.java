/*
 * Shows the wallet screen: it posts one request for the member's wallet figure and writes the
 * reply's data into a text view. Its click handler routes to the vault, order details, a rules
 * page in MyWebViewActivity, and the wallet password setting screen. Network work follows the same
 * pattern as the other screens: startTask uses WHAT_GET_MY_MONEY, onStart builds the parameters
 * from the member id, and onSuccess accepts only a parsed reply with code 0.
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
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.MyWebViewActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 我的 钱包
 */
public class MyMoneyBagActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {

    public static final int WHAT_START_ACTIVITY_FOR_PASS = 2;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;


    /**
     * The header's right-hand text view, labelled as the password setting entry and routed to
     * MyWalletPassSettingActivity in onClick.
     */
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView mTvSetPassWord;

    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;

    @ViewInject(R.id.tv_mymoneybag_myjinku)
    private TextView myJinKun;

    @ViewInject(R.id.tv_mymoneybagcheckorder)
    private TextView myMoneyBagCheckOrder;

    /**
     * Target of the wallet request; it receives net.data as plain text.
     */
    @ViewInject(R.id.tv_mymoneybagxiaofeicount)
    private TextView tv_mymoneybagxiaofeicount;

    @ViewInject(R.id.tv_qianbao_rule_shuoming)
    private TextView tv_qianbao_rule_shuoming;



    /**
     * Request code that onStart and onSuccess both switch on; it must match the value passed to
     * startTask.
     */
    public static final int WHAT_GET_MY_MONEY = 1;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_money_bag;
    }

    @Override
    protected void exInitBundle() {

        // Passes this activity, which implements both ExNetIble and ExReceiverIble, to the base
        // class as its callback target.
        initIble(this, this);


    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("我的钱包");
        mTvSetPassWord.setText("设置密码");
        // Each view with a case in onClick gets this activity as listener here; a case added
        // without a listener here will never fire.
        mTvSetPassWord.setOnClickListener(this);
        iv_myprofile_back.setOnClickListener(this);
        myJinKun.setOnClickListener(this);
        myMoneyBagCheckOrder.setOnClickListener(this);
        tv_qianbao_rule_shuoming.setOnClickListener(this);

    }

    @Override
    protected void exInitAfter() {
        // The figure stays empty until this request returns a reply with code 0.
        startTask("http://203.0.113.10/home/myWallet", WHAT_GET_MY_MONEY, NET_METHOD_POST);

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

            case R.id.iv_myprofile_back:

                finish();


                break;

            case R.id.tv_mymoneybag_myjinku:
                // The context only fixes the target component; startActivity is called on this
                // activity in every case.
                Intent intent = new Intent(getApplicationContext(), MyJinKuActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_mymoneybagcheckorder:
                Intent intent2 = new Intent(getApplicationContext(), DingDanDetailsActivity.class);
                startActivity(intent2);
                break;

            case R.id.tv_qianbao_rule_shuoming:

                // The toast shows before the web page opens; MyWebViewActivity receives the page
                // through the myurl extra.
                AbToastUtil.showToast(mActivity, "规则说明");
                Intent intent3 = new Intent(getApplicationContext(), MyWebViewActivity.class);
                intent3.putExtra("myurl", "http://203.0.113.10/home/walletDesc");
                startActivity(intent3);
                break;

            case R.id.tv_right_include_wode_header_layout:
                Intent mIntent=new Intent(mActivity,MyWalletPassSettingActivity.class);
                startActivity(mIntent);

                break;


        }


    }

    @Override
    public Map<String, String> onStart(int what) {
        HashMap<String, String> map=null;
        switch (what) {
            case WHAT_GET_MY_MONEY:
                // The logged-in member id, made into a string, is the only input; for any other
                // what code the map stays null and null is returned.
                map=MgrNet.getAccountNet().getMyMeney(mActivity, "" + KLApplication.getAdminUser().memberId);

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

        // The toast does not stop processing; the empty text still goes to getString2Cls, whose
        // result picks the branch below.
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_MY_MONEY:
                    // net.data is shown through string concatenation, so the type the parser
                    // produced decides the text, and a null data shows as "null".
                    tv_mymoneybagxiaofeicount.setText("" + net.data);
                    break;
            }
        } else {
            // A reply that fails to parse is only logged; one that parses with a nonzero code is
            // logged and its msg is toasted.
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
