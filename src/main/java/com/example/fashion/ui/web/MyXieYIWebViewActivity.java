/*
 * Screen that shows the login agreement in a WebView, using the ExBaseActivity lifecycle hooks.
 * After the views are injected, exInitAfter sets the title, wires the back button and loads the
 * agreement page; the back button closes the screen.
 */
package com.example.fashion.ui.web;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.ext.widget.pulltorefrsh.PullToRefreshListView;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;

/**
 * 用户登录协议界面界面
 */
public class MyXieYIWebViewActivity extends ExBaseActivity implements View.OnClickListener {


    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView mTvSetPassWord;

    @ViewInject(R.id.include_my_xie_yi_webview)
    private WebView include_my_xie_yi_webview;
    @ViewInject(R.id.gv_allcategories_gridview1)
    private PullToRefreshListView gv_allcategories_gridview1;

    @Override
    protected int exInitLayout() {
        // The annotated fields are injected from this layout, so their ids must exist in it.
        return R.layout.activity_my_xie_yi;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView() {


    }

    @Override
    protected void exInitAfter() {
        // Setup runs here rather than in exInitView so the injected views are ready; it sets the
        // header title, the back listener and the page load.
        tv_myprofile_text_content.setText("登录协议");
        iv_myprofile_back.setOnClickListener(this);
        include_my_xie_yi_webview.loadUrl("http://203.0.113.10/home/userCon");//加载登录界面的协议


    }



    @Override
    protected String[] exInitReceiver() {
        // An empty array, so the screen registers for no broadcasts.
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }


    @Override
    public void onClick(View v) {
        // The back button is the only view with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.iv_myprofile_back:
                finish();
                break;
        }
    }
}
