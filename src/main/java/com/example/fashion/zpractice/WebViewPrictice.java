/*
 * Shows a fixed goods page in a WebView filled in by the ViewInject annotation, loading the URL in
 * exInitAfter. The other base-activity hooks are left empty, and no broadcast actions are
 * returned.
 */
package com.example.fashion.zpractice;

import android.os.Message;
import android.webkit.WebView;

import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;

public class WebViewPrictice extends ExBaseActivity {
    @ViewInject(R.id.view_web)
    private WebView view_web;
    String mUrl = "http://203.0.113.2/home/goodContent?goodid=13";

    @Override
    protected int exInitLayout() {
        return R.layout.activity_web_view_prictice;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView() {

    }

    @Override
    protected void exInitAfter() {
        // view_web is filled in by the annotation rather than by findViewById, so it is used only
        // in this hook and not in a field initializer.
        view_web.loadUrl(mUrl);

    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {

    }

}
