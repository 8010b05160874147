/*
 * Screen where the user types a shipping company name and a tracking number for one order and
 * sends them to the server. The order id comes from the launching intent. A confirm click checks
 * that both fields are filled, stores them and starts a request tagged WHAT_DO_WULIU_XINXI.
 * onStart builds that request's parameters from the stored order id, name and number, and
 * onSuccess parses the reply. A reply code of 0 shows a toast and closes the screen; any other
 * reply shows its message. The fields must be set in onClick before the request's parameters are
 * built.
 */
package com.example.fashion.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.MgrNet;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WriteBackOrderShipActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble ,ExReceiverIble{

    @ViewInject(R.id.edit_tianxie_wuliu_name)
    private EditText edit_tianxie_wuliu_name;
    @ViewInject(R.id.edit_tianxie_danhao)
    private EditText edit_tianxie_danhao;
    @ViewInject(R.id.iv_confirm_wuliuxinxi)
    private ImageView iv_confirm_wuliuxinxi;
    /**
     * Order id read from the intent's "orderId" extra and sent with the ship name and number.
     */
    private String OrderId;
    /**
     * shipName and shipSn are set by onClick just before the request starts, then read by onStart.
     */
    private String shipName;
    private String shipSn;
    /**
     * what code that links the click's startTask call to the matching branches in onStart and
     * onSuccess.
     */
    private static final int WHAT_DO_WULIU_XINXI = 1;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_write_back_order_ship;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity for both handler roles it implements, ExNetIble and ExReceiverIble.
        initIble(this,this);
        Bundle bundle = new Bundle();
        // Expects the launcher to put the order id in the extras under the key "orderId".
        OrderId = getIntent().getExtras().getString("orderId");
    }

    @Override
    protected void exInitView() {

    }

    @Override
    protected void exInitAfter() {
        iv_confirm_wuliuxinxi.setOnClickListener(this);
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
        // Stays null for any what code other than WHAT_DO_WULIU_XINXI.
        HashMap<String, String> params = null;
        switch (what){
            case WHAT_DO_WULIU_XINXI:
               // Uses the OrderId, shipName and shipSn values left by the last confirm click.
               params = MgrNet.getShopNet().doWriteWuiLiuMessage(mActivity,OrderId,shipName,shipSn);
               break;
        }
        return params;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // Parses the raw response text into a Result; a null Result and a non-zero code are both
        // handled as failure below.
        Result<?> net = Ex.T()
                .getString2Cls(result, Result.class);
        // code 0 is the only success value; for the ship request it shows a toast and closes this
        // screen.
        if (null != net && net.code == 0) {
            switch (what) {
                case WHAT_DO_WULIU_XINXI:
                    AbToastUtil.showToast(mActivity, "操作成功");
                    finish();
                    break;
            }
        } else {
            if (null == net) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
                AbToastUtil.showToast(mActivity, "请求结果为空");
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                // Shows the server's msg text exactly as it was sent.
                AbToastUtil.showToast(mActivity, net.msg);
            }
        }
    }

    @Override
    public void onSuccess(int what, InputStream is, HashMap<String, String> headers, boolean fromSdCache) {

    }

    @Override
    public void onError(int what, int status, String result) {
        // Shows the error text as given; status is not used.
        AbToastUtil.showToast(mActivity, result);
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_confirm_wuliuxinxi:
                // The fields are checked in order, and the first blank one shows its prompt and
                // breaks before any request; e.g. a name of "  " trims to "" and only the prompt
                // appears.
                if(edit_tianxie_wuliu_name.getText().toString().trim().isEmpty()){
                    AbToastUtil.showToast(mActivity,"请输入物流名称");
                    break;
                }
                 // Stores the untrimmed text; trim is used only for the blank test.
                 shipName =  edit_tianxie_wuliu_name.getText().toString().toString();
                if(edit_tianxie_danhao.getText().toString().trim().isEmpty()){
                    AbToastUtil.showToast(mActivity,"请输入物流单号");
                    break;
                }
                 shipSn = edit_tianxie_danhao.getText().toString().toString();
                // Passing WHAT_DO_WULIU_XINXI routes this request to the onStart and onSuccess
                // branches above.
                startTask("http://203.0.113.10/home/doReShip",WHAT_DO_WULIU_XINXI,103);
                break;
            default:
                break;
        }
    }
}
