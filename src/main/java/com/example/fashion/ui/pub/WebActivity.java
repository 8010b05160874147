/*
 * Shows a web page inside this screen: exInitBundle reads the page URL from the launching intent,
 * exInitView configures the WebView and its clients, and exInitAfter hands off to init, which
 * loads the URL only if one was supplied. Links tapped in the page open in the same WebView, and
 * each page title reported by the WebChromeClient replaces the title bar text, which starts out
 * empty. Network callbacks are implemented only to log and toast failed results, and onDestroy
 * detaches and destroys the WebView.
 */
package com.example.fashion.ui.pub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbAppUtil;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.weight.KLTittleBar;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * @类描述 WebView显示
 */

public class WebActivity extends ExBaseActivity implements View.OnClickListener,ExNetIble,ExReceiverIble {

    /**
     * TAG also prefixes the extra key, so the key is the simple class name followed by
     * "intent_url".
     */
    public static final String TAG = WebActivity.class.getSimpleName();
    /**
     * Callers put the page URL under this key; exInitBundle reads it back into mURL.
     */
    public static final String EXTRA_INTENT_URL = TAG + "intent_url";
    @ViewInject(R.id.tittleBar)
    private KLTittleBar tittleBar;
    @ViewInject(R.id.aw_wv_content)
    private WebView mWvContent;


    /**
     * Stays null unless the intent carries EXTRA_INTENT_URL; init loads nothing while
     * Ex.String().isEmpty reports it empty.
     */
    private String mURL;
    private Handler mHandler = new Handler();

    @Override
    protected int exInitLayout() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens so focused web inputs stay
        // visible; STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_web;
    }

    @Override
    protected void exInitBundle() {
        //注册广播
        initIble(this, this);
        Intent intent = getIntent();
        // Without the extra, mURL keeps its previous value, null on first creation, and init skips
        // loading.
        if (null != intent && intent.hasExtra(EXTRA_INTENT_URL)) {
            mURL = intent.getStringExtra(EXTRA_INTENT_URL);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void exInitView() {
        // Cleared here; the WebChromeClient below fills it once the loaded page reports its title.
        tittleBar.setTitle("");

        // 设置WebView缓存
        WebSettings mWsSettings = mWvContent.getSettings();
        mWsSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB limit for the application cache.
        mWsSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // The application cache lives in the app's private cache directory.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWsSettings.setAppCachePath(appCachePath);
        // 允许访问文件
        mWsSettings.setAllowFileAccess(true);
        mWsSettings.setAppCacheEnabled(true);
        // 是否支持JavaScript
        mWsSettings.setJavaScriptEnabled(true);
        mWvContent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);  //滚动条显示在视图边缘，覆盖在网页上
        // 注入JS接口
        mWvContent.addJavascriptInterface(new JavaScriptInterface(), "AndroidAPI");
        mWvContent.requestFocus();

        mWvContent.setWebViewClient(new WebViewClient() {
            // Loads every navigated URL in this same WebView and returns true so the system does
            // not pass the link to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null titles are ignored, so the bar keeps the last title it was given.
                if (title != null) {
                    tittleBar.setTitle(title);
                }
            }
        });

    }

    @Override
    protected void exInitAfter() {
        // Loads the URL read in exInitBundle into the WebView configured in exInitView.
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    /**
     * Parses the text into Result; a null parse shows the "数据为空" toast, a non-zero code shows the
     * server's msg, and code 0 leads to no further action.
     */
    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (null == net) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, "数据为空");
        } else if (net.code != 0) {
            AbLogUtil.e(TAG, " ====> 操作失败：status:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // Logs the error code, message and request id, then shows only the message to the user.
        AbLogUtil.e(TAG,"=e{"+e+"}/mesaage{"+message+"}/what{"+what+"}");
        AbToastUtil.showToast(mActivity, message);
    }

    /**
     * 初始化
     */
    private void init() {
        AbLogUtil.e(TAG, " init mURL = " + mURL);
        // Skips loading when no URL came with the intent.
        if (!Ex.String().isEmpty(mURL)) {
            mWvContent.loadUrl(mURL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both soft-input helpers are called so the keyboard is closed whenever the screen leaves
        // the foreground.
        AbAppUtil.closeSoftInputNothing(mActivity);
        AbAppUtil.closeSoftInput(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWvContent != null) {
            // 先从父布局移除再销毁WebView
            ViewGroup parent = (ViewGroup) mWvContent.getParent();
            if (parent != null) {
                parent.removeView(mWvContent);
            }
            // Clears any child views before destroy() releases the WebView's resources.
            mWvContent.removeAllViews();
            mWvContent.destroy();
        }
    }

    /**
     * Target object passed to addJavascriptInterface under the name AndroidAPI; it declares no
     * methods, so scripts see no callable members.
     */
    final class JavaScriptInterface {
    }
}
