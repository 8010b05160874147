/*
 * Shows the recommended goods carried in the passed GoodDetailBean as a grid and adds a chosen
 * item to the shopping cart. The adapter reports a click through iiAddToShopCar. That callback
 * stores the good id and count in fields and starts a POST task. The task framework then calls
 * onStart, which builds the request parameters from those fields and the logged-in user's
 * memberId. onSuccess parses the reply and reports success or failure with toasts.
 */
package com.example.fashion.ui.red;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.mine.bean.GoodDetailBean;
import com.example.fashion.ui.mine.bean.ListBean;
import com.example.fashion.ui.red.adapter.TuiJianGoodAdapter;
import com.example.fashion.ui.shopping.callback.IIAddToShopCar;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuiJianBuyFragment extends ExBaseFragment implements View.OnClickListener, ExNetIble, ExReceiverIble {
    @ViewInject(R.id.listview_tuijian_buy)
    private GridView listview_tuijian_buy;
    /**
     * Taken from the bean's list and handed to the adapter, which displays it.
     */
    List<ListBean> tuijianList;
    private static final int WHAT_ADD_SHOP_CAR = 1;
    private GoodDetailBean goodDetailBean = null;
    private TuiJianGoodAdapter tuiJianGoodAdapter;

    /**
     * mGoodId and mGoodAccount carry the last click's values from the callback to onStart, so they
     * always reflect the most recent add request.
     */
    private int mGoodId;
    private int mGoodAccount;


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_recommended_buy;
    }

    @Override
    protected void exInitBundle() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            goodDetailBean = (GoodDetailBean) arguments.getSerializable("gooddetail");
            // Set only when arguments exist; otherwise the list stays null when the adapter is
            // built.
            tuijianList = goodDetailBean.list;
        }

        AbToastUtil.showToast(mActivity, goodDetailBean.brand_name);
    }


    @Override
    protected void exInitView(View view) {
        //点击按钮加入购物车
        tuiJianGoodAdapter = new TuiJianGoodAdapter(mActivity, tuijianList,iiAddToShopCar);
        // The adapter receives iiAddToShopCar, which is how a click in the grid reaches this
        // fragment.
        listview_tuijian_buy.setAdapter(tuiJianGoodAdapter);
    }

    private IIAddToShopCar iiAddToShopCar = new IIAddToShopCar() {
        @Override
        public void OnAddShopCarListener(int goodId, int goodaccount) {
            // The fields are written before startTask because onStart reads them to build the
            // request.
            mGoodId = goodId;
            mGoodAccount = goodaccount;
            startTask("http://203.0.113.10/home/addToCart", WHAT_ADD_SHOP_CAR, NET_METHOD_POST);
        }
    };

    @Override
    protected void exInitAfter() {
        // Registers this fragment as the network and receiver callback that startTask and onStart
        // rely on.
        initIble(this, this);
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
        Map<String ,String> params = null;
        switch (what) {
            case WHAT_ADD_SHOP_CAR:
                // Builds the cart parameters from the stored id, count and the admin user's
                // memberId; any other request code yields null.
                params = MgrNet.getActionNet().doAddShopCar(mActivity, mGoodId,mGoodAccount, KLApplication.getAdminUser().memberId);
                break;
        }
        return params;
    }

    @Override
    public Map<String, Object> onStartNetParam(int i) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");

        // An empty reply shows the empty-request tip and stops without parsing.
        if (Ex.String().isEmpty(result)) {
            AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
            return;
        }

        // 解析请求结果
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        // Only code 0 counts as success. For WHAT_ADD_SHOP_CAR it confirms the item was added to
        // the cart.
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_ADD_SHOP_CAR:
                    AbToastUtil.showToast(mActivity,"加入购物车成功!");
                    break;
            }
        } else {
            // A reply that cannot be parsed shows the empty-request tip, and a nonzero code shows
            // the server's message.
            if (net == null) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
                AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：status:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int status, String message) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }
}
