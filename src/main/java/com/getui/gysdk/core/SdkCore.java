/*
 * Runs SDK start-up and reports results to the host app as broadcasts. The singleton's single
 * callback, registered through EventBus.EventProvider, turns each Event into a package-scoped
 * intent. InitAction, a background thread, loads SdkConfig, announces success, then either
 * re-registers when a cached device id exists and the register interval has elapsed, or starts a
 * 15 second reconnect timer when no id exists, and finally fetches remote config when the stored
 * version differs or the config interval has passed. SdkConfig.setAppContext must have been called
 * before any of this runs.
 */
package com.getui.gysdk.core;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.getui.gtc.GtcManager;
import com.getui.gtc.GtcService;
import com.getui.gysdk.auth.AuthManager;
import com.getui.gysdk.auth.ReconnectTask;
import com.getui.gysdk.auth.callback.RegisterCallback;
import com.getui.gysdk.config.ConfigManager;
import com.getui.gysdk.crypto.EncryptedRequester;
import com.getui.gysdk.event.Event;
import com.getui.gysdk.event.EventBus;
import com.getui.gysdk.event.EventListener;
import com.getui.gysdk.net.SdkConfigClient;
import com.getui.gysdk.net.SdkConfigTask;
import com.getui.gysdk.util.ComponentUtils;

import java.util.Timer;

public class SdkCore implements EventBus.EventProvider {
    private final EventListener[] callbacks = new EventListener[]{
            new EventListener() {
                @Override
                public final void onEvent(Event event) {
                    SdkCore.broadcastResult(event);
                }
            }
    };
    private final String initAction = "com.getui.action.initialize.gy";

    private static SdkCore instance;

    /**
     * Lazily created under the class lock, with a second null check so concurrent callers share
     * one instance.
     */
    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * The message goes through String.valueOf, so a null msg is sent as "null"; setPackage limits
     * delivery to the host app's own receivers.
     */
    public static void broadcastResult(Event event) {
        new StringBuilder("what:").append(event.code);
        Intent intent = new Intent();
        intent.setAction("com.getui.gy.action");
        intent.putExtra("code", event.code);
        intent.putExtra("msg", String.valueOf(event.msg));
        intent.setPackage(SdkConfig.getAppContext().getPackageName());
        SdkConfig.getAppContext().sendBroadcast(intent);
    }

    public static String getAppId() {
        String appId = "";

        try {
            // Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled; a
            // missing key makes getString return null, so callers can get null as well as "".
            ApplicationInfo applicationInfo = SdkConfig.getAppContext().getPackageManager().getApplicationInfo(SdkConfig.getAppContext().getPackageName(), 128);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                appId = applicationInfo.metaData.getString("GY_APPID");
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return appId;
    }

    /**
     * Class.forName throws when the library is absent, which lands in the catch and returns false;
     * otherwise it starts the library's service if the manifest declares it, or initialises the
     * library directly.
     */
    public static boolean initGtc() {
        boolean started = false;

        try {
            Class.forName("com.getui.gtc.GtcManager");

            if (ComponentUtils.hasService(SdkConfig.getAppContext(), "com.getui.gtc.GtcService")) {
                Intent intent = new Intent();
                intent.setAction("com.getui.action.initialize.gy");
                intent.setClass(SdkConfig.getAppContext(), GtcService.class);
                SdkConfig.getAppContext().startService(intent);
            } else {
                GtcManager.init(SdkConfig.getAppContext());
            }
            started = true;
        } catch (Exception e) {
        }
        return started;
    }

    @Override
    public final EventListener[] getCallbacks() {
        return callbacks;
    }

    public SdkCore(){}

    public final class InitAction extends Thread {
        public InitAction() {
        }

        public InitAction(byte b) {
            this();
        }

        @Override
        public final void run() {
            SdkConfig.loadConfig();
            // Success is dispatched before the device id or register checks, so listeners hear of
            // it even if registration later fails.
            AuthManager.dispatch(10000, "初始化成功");
            SdkConfig.markInitialized();
            final AuthManager authManager = AuthManager.getInstance();

            try {
                final long currentTimeMillis = System.currentTimeMillis();
                if (!TextUtils.isEmpty(SdkConfig.getCachedDeviceId())) {
                    new StringBuilder("start check interval:").append(currentTimeMillis - SdkConfig.getLastRegisterTime());
                    new StringBuilder("default interval:").append(SdkConfig.getRegisterInterval());
                    // register interval is kept in seconds
                    if (currentTimeMillis - SdkConfig.getLastRegisterTime() > (SdkConfig.getRegisterInterval() * 1000)) {
                        SdkConfig.setLastRegisterTime(currentTimeMillis);
                        AuthManager.register(new RegisterCallback());
                    }
                } else {
                    // Reuses an existing timer; the task starts at once and repeats every 15000
                    // ms.
                    if (authManager.reconnectTimer == null) {
                        authManager.reconnectTimer = new Timer();
                    }
                    final ReconnectTask reconnectTask = new ReconnectTask(authManager);
                    authManager.reconnectTimer.schedule(reconnectTask, 0, 15 * 1000);
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            long time = System.currentTimeMillis() - SdkConfig.getLastConfigTime();
            // A fresh install has lastConfigTime 0, so the elapsed time far exceeds the 12-hour
            // default and a fetch runs; a version mismatch forces one regardless of time.
            if (!"GY-1.1.0.0".equals(ConfigManager.getInstance().getStore().getString("version", "")) || time > SdkConfig.getConfigInterval()) {
                // Stamped before the request, so a failed fetch still waits a full interval before
                // the next try.
                SdkConfig.setLastConfigTime(System.currentTimeMillis());
                SdkConfigClient configClient = new SdkConfigClient();
                EncryptedRequester.getInstance();
                SdkConfigTask fetchTask = new SdkConfigTask(configClient);
                EncryptedRequester.execute(fetchTask);
            }
        }
    }
}
