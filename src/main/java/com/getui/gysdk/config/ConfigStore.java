/*
 * Keeps string values in a named private SharedPreferences file, opened again on each call through
 * the app context that SdkConfig holds, so that context must be set before the first read or
 * write. Longs and the session key's expiry are written as decimal text and parsed back on read.
 * Most writes use commit, which finishes the write before returning; putStringAsync uses apply and
 * returns before the write lands.
 */
package com.getui.gysdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.crypto.KeyInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A persistent map of strings in the shared preferences of the app context that SdkConfig holds.
 * Numbers are kept as their text.
 */
public final class ConfigStore {
    /**
     * Name of the preferences file; stores built with the same name read and write one shared
     * file.
     */
    private final String name;

    ConfigStore(String name) {
        this.name = name;
    }

    private SharedPreferences preferences() {
        return SdkConfig.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    public void replaceString(String key, String value) {
        putString(key, value);
    }

    public void putStringAsync(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public void remove(String key) {
        preferences().edit().remove(key).commit();
    }

    /**
     * Copies every entry into a new map and turns each value into text with String.valueOf, so
     * entries written as other types come back as their text.
     */
    public Map<String, String> getAll() {
        Map<String, String> all = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : preferences().getAll().entrySet()) {
            all.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return all;
    }

    /**
     * All pairs go through one editor and a single commit, so they are stored together.
     */
    public void putAll(HashMap<String, String> values) {
        SharedPreferences.Editor editor = preferences().edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /**
     * The session key; its fields keep their defaults when none is stored.
     */
    public KeyInfo getKeyInfo() {
        KeyInfo info = new KeyInfo();
        SharedPreferences preferences = preferences();
        info.sessionId = preferences.getString("sid", info.sessionId);
        info.key = preferences.getString("key", info.key);
        info.encryptType = preferences.getString("etype", info.encryptType);
        // Expiry is stored as text; a stored value that is not a decimal long makes parseLong
        // throw NumberFormatException.
        info.expireTime = Long.parseLong(preferences.getString("expire", String.valueOf(info.expireTime)));
        return info;
    }

    public void setKeyInfo(KeyInfo info) {
        preferences().edit().putString("sid", info.sessionId).putString("key", info.key)
                .putString("etype", info.encryptType).putString("expire", String.valueOf(info.expireTime))
                .commit();
    }
}
