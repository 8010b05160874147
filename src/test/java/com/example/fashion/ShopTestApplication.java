package com.example.fashion;

import com.example.fashion.core.KLApplication;
import com.getui.gysdk.config.ConfigManager;
import com.getui.gysdk.config.ConfigStore;
import com.getui.gysdk.core.SdkConfig;

/**
 * The app as the tests and the start command run it: before it starts, the SMS-verification SDK's
 * config store is pointed at the stub server (its verification service on loopback, no HTTP DNS,
 * no encryption, the remote config counted as fetched just now).
 */
public class ShopTestApplication extends KLApplication {

    @Override
    public void onCreate() {
        SdkConfig.setAppContext(this);
        ConfigStore store = ConfigManager.getInstance().getStore();
        store.putString("sdk.gy.business.host", "http://127.0.0.1:" + ShopTestBase.server.port());
        store.putString("sdk.gy.http.dns", "false");
        store.putString("sdk.gy.http.encrypt", "false");
        store.putString("version", "GY-1.1.0.0");
        store.putLong("sdk.gy.config.last.time", System.currentTimeMillis());
        // The SDK starts once per process, and each test gets a fresh store: read it again.
        SdkConfig.loadConfig();
        super.onCreate();
    }
}
