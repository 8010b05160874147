/*
 * Shows a product's static details, taken from the GoodDetailBean passed in the arguments under
 * "gooddetail". exInitBundle reads the bean, shows its brand name in a toast and registers this
 * fragment as network and receiver callback with initIble. exInitAfter then fills the image, name,
 * description, origin, spec and brand views from that bean. The network callbacks only parse and
 * report results; onStart and onStartNetParam supply no parameters.
 */
package com.example.fashion.ui.red;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.fashion.base.ExBaseFragment;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.mine.bean.GoodDetailBean;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SummaryFragment extends ExBaseFragment implements View.OnClickListener, ExNetIble, ExReceiverIble {
    private static final int WHAT_POST_GET_GOOD_DETAIL = 1;
    @ViewInject(R.id.tv_name_shopdetails)
    private TextView tv_name_shopdetails;
    @ViewInject(R.id.tv_desc_shopDescipt)
    private TextView tv_desc_shopDescipt;
    @ViewInject(R.id.tv_origin_place_shopDescipt)
    private TextView tv_origin_place_shopDescipt;
    @ViewInject(R.id.commodityshop_img)
    private ImageView commodityshop_img;
    @ViewInject(R.id.tv_guige_good_detail)
    private TextView tv_guige_good_detail;
    @ViewInject(R.id.tv_brand_name_good_detail)
    private TextView tv_brand_name_good_detail;
    private GoodDetailBean goodDetailBean = null;

    private static final String TAG = SummaryFragment.class.getSimpleName();

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_fragment;
    }

    @Override
    protected void exInitBundle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The bean read here supplies every value that exInitAfter shows.
            goodDetailBean = (GoodDetailBean) arguments.getSerializable("gooddetail");
        }

        // Shown each time the bundle is read, with the brand name of the product passed in.
        AbToastUtil.showToast(mActivity, goodDetailBean.brand_name);

        // Registers this fragment for network results and broadcasts; exInitReceiver lists no
        // actions.
        initIble(this, this);
    }

    @Override
    protected void exInitView(View view) {

    }

    @Override
    protected void exInitAfter() {
        // The product picture is loaded through the application's doGlide helper rather than by
        // calling Glide directly.
        KLApplication.doGlide(mActivity, goodDetailBean.pic, commodityshop_img);
        tv_name_shopdetails.setText(goodDetailBean.goodName);
        tv_desc_shopDescipt.setText(goodDetailBean.goodDesc);
        tv_origin_place_shopDescipt.setText(goodDetailBean.origin_place);
        tv_guige_good_detail.setText(goodDetailBean.spec);
        tv_brand_name_good_detail.setText(goodDetailBean.brand_name);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");

        // An empty result shows a toast but is still parsed below.
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        // A null parse is only logged, while a nonzero code is logged and its server message
        // shown. Code 0 leads to no further action.
        if (net == null || net.code != 0) {
            if (net == null) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        }
    }

    @Override
    public Map<String, String> onStart(int what) {

        // Returning null supplies no request parameters for any request code.
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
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
