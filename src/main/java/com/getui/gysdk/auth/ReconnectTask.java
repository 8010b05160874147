/*
 * Timer task that retries device registration until a gyuid is cached or five attempts have been
 * made, and then stops the owning AuthManager's timer.
 */
package com.getui.gysdk.auth;

import android.text.TextUtils;

import com.getui.gysdk.auth.callback.RegisterCallback;
import com.getui.gysdk.core.SdkConfig;

import java.util.TimerTask;

/**
 *  重复注册功能 注册限制：5次，超过取消
 */
public final class ReconnectTask extends TimerTask {
    final AuthManager authManager;

    public ReconnectTask(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public final void run() {
        try {
            new StringBuilder("reconnect:").append(authManager.reconnectCount).append("&  retry_max:5");

            // reconnectCount starts at 0, so the runs at counts 0 through 4 each call register,
            // giving at most five attempts. The sixth run, or the first run after a gyuid appears,
            // records the register time if a gyuid is cached and then cancels the timer.
            if (authManager.reconnectCount < 5 &&
                    TextUtils.isEmpty(SdkConfig.getCachedDeviceId())) {
                // 执行注册功能
                AuthManager.register(new RegisterCallback());
                authManager.reconnectCount++;
            } else {
                if (!TextUtils.isEmpty(SdkConfig.getCachedDeviceId())) {
                    SdkConfig.setLastRegisterTime(System.currentTimeMillis());
                }
                authManager.reconnectTimer.cancel();
                authManager.reconnectTimer = null;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
