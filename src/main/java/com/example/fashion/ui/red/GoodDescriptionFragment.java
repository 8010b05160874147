/*
 * Shows a product's description page in a WebView. exInitBundle reads a GoodDetailBean from the
 * "gooddetail" argument and toasts its goodId, and exInitAfter loads the description URL built
 * from that same goodId. Both steps read goodDetailBean.goodId, so the fragment expects its
 * arguments to carry that bean.
 */
package com.example.fashion.ui.red;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;
import com.example.fashion.ui.mine.bean.GoodDetailBean;

public class GoodDescriptionFragment extends ExBaseFragment {
    @ViewInject(R.id.web_good_describtion)
    private WebView web_good_describtion;
    private GoodDetailBean goodDetailBean = null;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_product_description;
    }

    @Override
    protected void exInitBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bean is stored as a Serializable under the key "gooddetail".
            goodDetailBean = (GoodDetailBean) bundle.getSerializable("gooddetail");
        }
        AbToastUtil.showToast(mActivity, "品牌名:" + goodDetailBean.goodId);
    }

    @Override
    protected void exInitView(View root) {

    }

    @Override
    protected void exInitAfter() {
        // goodId is sent as the goodid query parameter of the description page.
        web_good_describtion.loadUrl("http://203.0.113.10/home/goodContent?goodid=" + goodDetailBean.goodId);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }
}
