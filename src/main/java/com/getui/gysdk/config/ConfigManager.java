package com.getui.gysdk.config;

/**
 * The SDK's two stores: its config, and the session key of encrypted requests.
 */
public final class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private final ConfigStore store = new ConfigStore("gy_config");
    private final ConfigStore keyStore = new ConfigStore("gy_key");

    public static ConfigManager getInstance() {
        return instance;
    }

    public ConfigStore getStore() {
        return store;
    }

    public ConfigStore getKeyStore() {
        return keyStore;
    }
}
