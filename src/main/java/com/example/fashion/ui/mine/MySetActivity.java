/*
 * Settings screen that shows the combined size of cached files, clears those files, opens the
 * bundled user protocol page, routes to phone binding and logs the user out. exInitAfter calls
 * init, which measures the download directory and an external cache folder on a worker thread and
 * sends their sum to mHandler. exMessage then adds the size of the app's cache directory on the
 * main thread and shows the formatted total. Logging out clears the stored user data and posts
 * UserRefreshEvent, and the subscriber at the bottom uses the same event to show or hide the
 * logout button.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbFileUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.BusHelper;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.core.KLApplication;
import com.example.fashion.entry.UserRefreshEvent;
import com.example.fashion.ui.pub.WebActivity;
import com.example.fashion.weight.KLTittleBar;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class MySetActivity extends ExBaseActivity implements View.OnClickListener,
        ExNetIble, ExReceiverIble {
    /**
     * Message code that init uses to pass the measured download and external cache size to
     * exMessage. It must match the case there, or the size text stays at the placeholder.
     */
    private static final int WHAT_MESSAGE_CACHE = 1001;
    @ViewInject(R.id.tittleBar)
    private KLTittleBar tittleBar;
    @ViewInject(R.id.layout_clear_cash)
    private RelativeLayout layout_clear_cash;//清除缓存
    @ViewInject(R.id.layout_about_us)
    private RelativeLayout layout_about_us;//关于我们
    @ViewInject(R.id.cash_size)
    private TextView cash_size;//显示缓存
    @ViewInject(R.id.layout_bind_phone)
    private RelativeLayout layout_bind_phone;//绑定手机号
    @ViewInject(R.id.btn_login_out)
    private TextView btn_login_out;//退出登录

    @Override
protected int exInitLayout() {
        return R.layout.activity_my_set;
        }

    @Override
protected void exInitBundle() {
        // Registers this activity as both its own network callback and its own receiver callback.
        initIble(this, this);
        }

    @Override
protected void exInitView() {
        // Sets the logout button from the current login state before the screen is used, so it is
        // gone when nobody is logged in.
        hideLogoutButton();
        tittleBar.setTitle("设置");
        layout_clear_cash.setOnClickListener(this);
        layout_about_us.setOnClickListener(this);
        layout_bind_phone.setOnClickListener(this);
        btn_login_out.setOnClickListener(this);
        }

    @Override
protected void exInitAfter() {
        init();

        }

    @Override
public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_clear_cash:
                // Clears the same places that init and exMessage measure, then calls init again so
                // the displayed size is recomputed instead of keeping the old value.
                AbFileUtil.clearDownloadFile();
                AbFileUtil.delete(getCacheDir());
                AbFileUtil.delete(new File(Environment.getExternalStorageDirectory(), "KJLibrary/cache"));
                init();
                AbToastUtil.showToast(mActivity, "清除成功");
                break;
            case R.id.layout_about_us:
                Bundle bundle = new Bundle();
                // Points WebActivity at a page packaged in the app's assets, so this entry needs
                // no network.
                bundle.putString(WebActivity.EXTRA_INTENT_URL,"file:///android_asset/user_protocol.html");
                Ex.Activity(mContext).startNew(WebActivity.class, bundle);
                break;
            case R.id.layout_bind_phone:
                // Phone binding opens only for a logged-in user; otherwise
                // KLApplication.showNoLogin handles it.
                if(KLApplication.isLogin())
                    Ex.Activity(mActivity).start(BoundPhoneNumberActivity.class);
                else
                    KLApplication.showNoLogin(mActivity);
                break;
            case R.id.btn_login_out:
                // The user data is cleared before the event is posted, so handlers of
                // UserRefreshEvent run after the state has already changed. The screen then
                // closes.
                if(KLApplication.isLogin()){
                    //清空登录用户信息
                    KLApplication.clearUserInfoToDB();
                    //清空cookie和本地存储
                    KLApplication.clearCookieAndLocalStorage(mActivity);
                    //通知用户状态已变化
                    BusHelper.post(new UserRefreshEvent());
                    AbToastUtil.showToast(mActivity,"退出成功");
                    finish();
                }else{
                    KLApplication.showNoLogin(mActivity);
                }
                break;
        }
        }

    @Override
protected String[] exInitReceiver() {
        // No broadcast actions are registered, so onReceiver has nothing to handle.
        return new String[]{};
        }

    @Override
public void onReceiver(Intent intent) {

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
public Map<String, String> onStart(int what) {
        // This screen starts no network task, so both parameter callbacks return null.
        return null;
        }

    @Override
public Map<String, Object> onStartNetParam(int what) {
        return null;
        }

    @Override
protected void exMessage(int what, final Message msg) {
        switch (what) {
            case WHAT_MESSAGE_CACHE:
                // msg.obj holds the boxed sum from init, and the cast unboxes it. The app cache
                // directory is measured here and added to it: for example, 3 MB from init plus 2
                // MB here is shown as the 5 MB total, formatted by getFileSizelong2String.
                long oldCache = (long) msg.obj;
                // 获取glide的缓存
                File glidefileDirectory = getCacheDir();
                // Recreates the directory if the clear step deleted it, so the size call below
                // runs on an existing path.
                if (!glidefileDirectory.exists()) {
                    glidefileDirectory.mkdirs();
                }

                long glideCache = Ex.File().getAutoFileOrFilesLongSize(glidefileDirectory.getPath());
                String fileSize = Ex.File().getFileSizelong2String(oldCache + glideCache);
                cash_size.setText(fileSize);
                break;
        }
        }

    private void init() {
        // Placeholder that stays until the worker's message reaches exMessage or the zero case
        // below replaces it.
        cash_size.setText("计算中...");
        Ex.Thread().execute(new Runnable() {
            @Override
            public void run() {

                // When getDownloadRootDir returns null, no message is sent, so exMessage never
                // runs and the text goes straight to "0M". post is used because views must be
                // updated on the UI thread, not from this worker.
                if (AbFileUtil.getDownloadRootDir(mActivity) == null) {
                    // 在主线程更新界面
                    cash_size.post(new Runnable() {
                        @Override
                        public void run() {
                            cash_size.setText("0M");
                        }
                    });
                } else {
                    File fileDirectroyKjBitMap = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "KJLibrary/cache");
                    File downloadDir = new File(AbFileUtil.getDownloadRootDir(mActivity));

                    // Missing folders are created first, for example after the clear step deleted
                    // them, so both size measurements run on existing directories.
                    if (!fileDirectroyKjBitMap.exists()) {
                        fileDirectroyKjBitMap.mkdirs();
                    }
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    long cache = Ex.File().getAutoFileOrFilesLongSize(downloadDir.getPath());
                    long cache2 = Ex.File().getAutoFileOrFilesLongSize(fileDirectroyKjBitMap.getPath());

                    Message msg = mHandler.obtainMessage();
                    msg.what = WHAT_MESSAGE_CACHE;
                    // The long sum is autoboxed to Long here, and exMessage casts it back.
                    msg.obj = cache + cache2;
                    mHandler.sendMessage(msg);

                }
            }
        });
        }

    /**
     * 用户状态变化时被调用
     * @param userRefreshEvent
     */
    @Subscribe
    public void onEventMainThread(UserRefreshEvent userRefreshEvent) {
        // Runs for each delivered UserRefreshEvent and re-applies the login check to the logout
        // button.
        hideLogoutButton();
    }

    /**
     * 设置显示/隐藏退出登录按钮
     */
    private void hideLogoutButton() {
        // GONE rather than INVISIBLE, so the hidden button also takes no layout space.
        if(!KLApplication.isLogin()){
            btn_login_out.setVisibility(View.GONE);
        }else{
            btn_login_out.setVisibility(View.VISIBLE);
        }
    }
}
