/*
 * Abstract activity that runs a fixed setup order and routes network results and broadcasts to
 * handler objects a subclass plugs in. onCreate registers with the bus, sets the layout from
 * exInitLayout and injects views. It then calls exInitBundle, exInitView and exInitAfter in that
 * order, registers the receiver and adds itself to Ex's activity list. startTask checks the url
 * and the network, may show a progress dialog and fires a KJHttp request. Every outcome, including
 * early rejections, is posted as a Message to mHandler, which dispatches onSuccess or onError to
 * mNetIble, so initIble must have been called before a request.
 */
package com.example.fashion.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbAppUtil;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.BusHelper;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.ViewUtils;
import com.example.fashion.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.ParamHelper;

/**
 * Ex路由Activity封装容器
 */
@SuppressLint("HandlerLeak")
public abstract class ExBaseActivity extends FragmentActivity {
    /**
     * Set in onCreate; the handler and the receiver drop work while it is still null.
     */
    protected ExBaseActivity mActivity;
    /**
     * The application context, not the activity, so it is used for resources, network checks and
     * receiver registration but not for dialogs.
     */
    protected Context mContext;
    private ExNetIble mNetIble;
    private ExReceiverIble mReceiverIble;
    public static final String TAG = ExBaseActivity.class.getSimpleName();
    public static final int LOADING_DIALOG_SHOW = 100;
    public static final int LOADING_DIALOG_DISS = 101;
    /**
     * Request method selectors checked in startTask: GET and POST send the params from onStart,
     * while any other value, including NET_METHOD_POST_OBJECT, takes the last branch, which posts
     * with null params.
     */
    public static final int NET_METHOD_GET = 102;
    public static final int NET_METHOD_POST = 103;
    public static final int NET_METHOD_POST_OBJECT = 104;
    /**
     * Built with no explicit looper, so it runs on the thread that constructed the activity; it is
     * the one place where request outcomes reach mNetIble.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Drops messages that arrive before onCreate has set these fields.
            if(mActivity == null||mContext==null){
                return;
            }
            if(Ex.Activity(mContext).getCurrent() ==null){
                return;
            }
            int selectId = msg.what;
            // what values above 1000 are reserved for subclass messages and skip network parsing:
            // what=1001 goes straight to exMessage, while a request id of 5 is treated as a
            // network result, so ids passed to startTask must stay at or below 1000.
            if (selectId > 1000) {// 大于1000就由子类处理
                exMessage(selectId, msg);
                return;
            }
            // arg2 carries the status: 0 from the HTTP success callback, 1 for an empty url, 600
            // for no network, otherwise the HTTP library's errorNo.
            String result = msg.getData().getString("result");
            Boolean isShow = msg.getData().getBoolean("isShow");
            int status = msg.arg2;

            // Dismisses whenever the caller asked for a dialog, even if startTask did not show one
            // because isCache was true.
            if (isShow) {
                Ex.Dialog(mContext).dismissProgressDialog();
            }

            // Parsed only as a check: any result that does not parse as a JSON object is reported
            // through onError with the original status but the no-network string instead of the
            // original text.
            try {
                JSONObject jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                AbLogUtil.e("error", e.toString());
                mNetIble.onError(selectId, status,
                        Ex.Android(mContext).string(R.string.ex_str_net_no));
                return;
            }
            // Only the success callback in startTask sets status 0; every other status goes to
            // onError with the raw result.
            if (status == 0) {
                boolean isCache = msg.getData().getBoolean("cache");
                // Both onSuccess overloads are called for each success, the string one first; the
                // cached path passes null for the stream and cookies.
                if (isCache) {
                    mNetIble.onSuccess(selectId, result, isCache);
                    mNetIble.onSuccess(selectId, null, null, isCache);
                } else {
                    // Read from the message when present; the success callback in startTask sets
                    // neither the cookies entry nor obj, so from that path both arrive as null.
                    HashMap<String, String> cookie = (HashMap<String, String>) msg
                            .getData().getSerializable("cookies");
                    InputStream in = (InputStream) msg.obj;
                    mNetIble.onSuccess(selectId, result, isCache);
                    mNetIble.onSuccess(selectId, in, cookie, isCache);
                }
            } else {
                mNetIble.onError(selectId, status, result);
                return;
            }
        }
    };
    /**
     * Forwards any intent that matches the actions from exInitReceiver to mReceiverIble, but only
     * after onCreate has set mActivity.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity != null) {
                mReceiverIble.onReceiver(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.register(ExBaseActivity.this);
        // The layout must be set before ViewUtils.inject so the views to inject already exist.
        setContentView(exInitLayout());
        mActivity = this;
        mContext = getApplicationContext();

        ViewUtils.inject(ExBaseActivity.this);
        // The init hooks run after injection, so subclasses can use injected fields in all three.
        exInitBundle();
        exInitView();
        exInitAfter();
        // Registered only after the init hooks, so state they set up exists before any broadcast
        // can be delivered.
        regiesterReceiver();
        Ex.Activity(mContext).add(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bus and receiver setup from onCreate; clearing the handler below stops queued
        // results from reaching a destroyed activity.
        BusHelper.unregister(ExBaseActivity.this);
        unregiesterReceiver();
        //回收所有的消息，防止内存泄露
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * load layout before
     *
     * @return Layout id
     */
    protected abstract int exInitLayout();

    /**
     * load Intent & Bundle data to Activity
     */
    protected abstract void exInitBundle();

    /**
     * load resource to Activity
     */
    protected abstract void exInitView();

    /**
     * afer load view process
     */
    protected abstract void exInitAfter();

    /**
     * init / respect Receiver
     */
    protected abstract String[] exInitReceiver();

    /**
     * not care about thread
     *
     * @param s 自定义的整型变量
     * @param m 系统Message对象
     */
    protected abstract void exMessage(int s, Message m);

    /**
     * mNetIble is used by startTask and the handler, mReceiverIble by the broadcast receiver;
     * neither path checks for null, so call this before the first request or broadcast.
     */
    protected void initIble(ExNetIble netIble, ExReceiverIble receiverIble) {
        mNetIble = netIble;
        mReceiverIble = receiverIble;
    }

    /**
     * 不显示进度条，不使用缓存
     *
     * @param url
     * @param what
     * @param method get or post
     */
    protected void startTask(String url, int what, int method) {
        // No dialog and no cache: delegates with isShow=false and isCache=false.
        startTask(url, what, false, method, false);
    }

    /**
     * 显示进度条
     *
     * @param url
     * @param what
     * @param method get or post
     * @param isCache
     */
    protected void startTask(String url, int what, int method, boolean isCache) {
        // Asks for a dialog, but the full overload shows it only when isCache is false.
        startTask(url, what, true, method, isCache);
    }

    /**
     * 网络请求任务
     *
     * @param url
     * @param what
     * @param method get or post
     * @param isShow
     * @param isCache
     */
    protected void startTask(String url, final int what, final boolean isShow,
                             int method, boolean isCache) {
        // url 不能为null或空
        if (Ex.String().isEmpty(url)) {
            // An empty url is reported through the handler with status 1, so the caller gets
            // onError on the next message loop rather than an exception.
            sendMessage(what, 1, Ex.Android(mContext).string(R.string.ex_str_param_not_empty), isShow);
            return;
        }
        if (!AbAppUtil.isNetworkAvailable(mContext)) {
            if (!AbAppUtil.isNetworkAvailable(mContext)) {
                // Status 600 with the no-network string; no dialog has been shown yet, though the
                // handler still tries to dismiss one when isShow is true.
                sendMessage(what, 600, Ex.Android(mContext).string(R.string.ex_str_net_no), isShow);
                return;
            }
        }
        // The dialog needs the activity context, and it is skipped for cached requests or when the
        // activity is finishing.
        if (isShow && !isCache && (mActivity != null)
                && (!mActivity.isFinishing())) {
            Ex.Dialog(mActivity).showProgressDialog("",
                    Ex.Android(mContext).string(R.string.ex_str_loading));
        }
        // The subclass supplies the request parameters for this what id, which are converted to
        // HttpParams.
        final Map<String, String> params = mNetIble.onStart(what);
        HttpParams httpParams = ParamHelper.getParams(params);
        // Both callbacks only post to mHandler, so result handling runs on the handler's thread
        // whichever thread the HTTP library calls back on.
        HttpCallBack httpCallBack = new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Message msg = mHandler.obtainMessage();
                msg.what = what;
                msg.arg2 = 0;
                Bundle data = new Bundle();
                data.putString("result", t);
                data.putBoolean("cache", false);
                data.putBoolean("isShow", isShow);
                msg.setData(data);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Failures reuse sendMessage, with the library's error code as the status.
                sendMessage(what, errorNo, strMsg, isShow);
            }
        };
        // 参数与http选项
        if (method == NET_METHOD_GET) {// get请求
            Core.getKJHttp().get(url, httpParams, isCache, httpCallBack);
        } else if (method == NET_METHOD_POST) {//
            Core.getKJHttp().post(url, httpParams, isCache, httpCallBack);
        } else {// post json对象
            Core.getKJHttp().post(url, null, isCache, httpCallBack);
        }
    }


    /**
     * 处理网络消息
     *
     * @param what
     * @param status
     * @param result
     * @param isShow
     */
    private void sendMessage(final int what, int status, String result,
                             boolean isShow) {
        // Builds the same message shape as the success callback but without a cache entry, which
        // then reads as false; used for local rejections and HTTP failures.
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.arg2 = status;
        Bundle data = new Bundle();
        data.putString("result", result);
        data.putBoolean("isShow", isShow);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    /**
     * 注册广播监听
     */
    private void regiesterReceiver() {
        // Any exception is printed and swallowed, leaving the activity without broadcasts instead
        // of failing onCreate.
        try {
            IntentFilter intentFilter = new IntentFilter();
            String[] actions = exInitReceiver();
            // A null array means no receiver is registered; an empty array still registers one
            // with an empty filter.
            if (actions != null) {
                for (int i = 0; i < actions.length; i++) {
                    intentFilter.addAction(actions[i]);
                }
                mContext.registerReceiver(mReceiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregiesterReceiver() {
        try {
            // exInitReceiver is called again to decide whether to unregister, so it must return
            // null now only if it did at registration; otherwise unregisterReceiver throws and the
            // exception is swallowed.
            String[] actions = exInitReceiver();
            if (mReceiver != null && actions != null) {
                mContext.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
