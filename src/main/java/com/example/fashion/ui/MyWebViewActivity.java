/*
 * Shows a rules page in a WebView under a fixed title, loading a URL taken from the launching
 * intent. Setup runs through the base class hooks: exInitBundle picks the URL, exInitView sets the
 * title and back button, and exInitAfter loads the page. The network and receiver callbacks are
 * empty, so the screen handles no replies or broadcasts of its own.
 */
package com.example.fashion.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MyWebViewActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {

    private Context mContext;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.webview_include_qianbao_jifen_rule)
    private WebView webview_include_qianbao_jifen_rule;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;

    private String mUrl = "";

    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity to initIble in both roles it implements, network and receiver.
        initIble(this, this);
        //账户积分和钱包获取不同的url
        if (!TextUtils.isEmpty(getIntent().getStringExtra("myurl"))) {
            mUrl = getIntent().getStringExtra("myurl");
        }
        // Checked second, so when both extras are present the qianbaourl value wins; with neither,
        // mUrl keeps its initial empty value.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("qianbaourl"))) {
            mUrl = getIntent().getStringExtra("qianbaourl");
        }
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("规则说明");
        iv_myprofile_back.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        // Runs after exInitBundle, so mUrl already holds the chosen address.
        webview_include_qianbao_jifen_rule.loadUrl(mUrl);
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
        // Returning null supplies no request parameters; this screen never calls startTask.
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {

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
        // Only the back arrow is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_myprofile_back:
                finish();
                break;
        }
    }


}
