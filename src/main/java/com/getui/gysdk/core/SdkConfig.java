/*
 * Holds the SDK's process-wide settings and counters in static fields, backed by a persistent
 * config store so values survive restarts. loadConfig fills most fields from the store's string
 * map with hard-coded defaults, and setters for time stamps, counters and the tag write through to
 * the store as well as the field. setAppContext must run before anything that reads the context,
 * such as getClientInfo, getSdkInfo and the device-id methods, and loadConfig must run before the
 * interval and limit getters return stored values. A daily verify-request quota is kept through
 * verifyRequestCount and tomorrowZeroTime.
 */
package com.getui.gysdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.getui.gysdk.config.ConfigManager;
import com.getui.gysdk.config.ConfigStore;
import com.getui.gysdk.crypto.KeyInfo;
import com.getui.gysdk.data.PersistentStore;
import com.getui.gysdk.model.AppInfo;
import com.getui.gysdk.model.DeviceInfo;
import com.getui.gysdk.model.InfoProvider;
import com.getui.gysdk.util.ConfigRefresher;

import java.util.Calendar;
import java.util.Map;

public final class SdkConfig {
    private static Context appContext;

    private static String appId;

    private static String businessHost;

    /**
     * Wall-clock millis of the last remote config fetch; compared with configInterval, which is
     * also in millis (default 43200000, i.e. 12 hours).
     */
    private static long lastConfigTime = 0L;

    private static long configInterval;

    private static int verifyCountLimit;

    /**
     * Seconds to wait between bi requests; read through getBiInterval, which raises it to at least
     * minInterval.
     */
    private static long biInterval;

    private static long smsInterval;

    private static long biNextRequestTime = 0L;

    private static long smsNextRequestTime = 0L;

    /**
     * Floor, in seconds, for the bi and sms intervals, so a stored 0 or negative value still gives
     * a 1 second gap.
     */
    private static long minInterval = 1;

    private static String smsTemplate;

    private static int smsCodeVerifyCount;

    private static boolean debugEnabled = false;

    private static int verifyRequestCount = 0;

    /**
     * Millis of the next local midnight; once the clock passes it, isAllowVerifyRequest resets the
     * daily counter.
     */
    private static long tomorrowZeroTime = 0L;

    private static long lastRegisterTime = 0L;

    /**
     * Kept in seconds; the init thread multiplies by 1000 before comparing with lastRegisterTime,
     * which is in millis.
     */
    private static long registerInterval;

    private static String configTag;

    private static String customData;

    private static String fetchKeyHost;

    private static String businessHost2;

    /**
     * Snapshot of the business host as loaded from the store, so it keeps that value after
     * setBusinessHost changes businessHost2.
     */
    private static String defaultBusinessHost;

    private static boolean httpDnsEnabled;

    private static boolean httpEncrypt = false;

    private static KeyInfo settings;

    private static AppInfo sdkInfo;

    private static DeviceInfo clientInfo;

    private static String cachedDeviceId;

    private static boolean initialized = false;

    private static int maxQueueSize = 200;

    public static String getBusinessHost() {
        return businessHost2;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static String getCustomData() {
        return customData;
    }

    public static boolean isHttpDnsEnabled() {
        return httpDnsEnabled;
    }

    public static boolean isHttpEncrypt() {
        return httpEncrypt;
    }

    public static String getDefaultBusinessHost() {
        return defaultBusinessHost;
    }

    /**
     * Store key for the device id, one per app id; setAppId must run first or the key ends in
     * "null".
     */
    private static String buildDeviceKey() {
        return "gyuid_" + appId;
    }

    /**
     * Null or empty gives the default; any other non-numeric text throws NumberFormatException to
     * the caller.
     */
    private static int parseIntOrDefault(String str, int defaultValue) {
        return !TextUtils.isEmpty(str) ? Integer.valueOf(str).intValue() : defaultValue;
    }

    private static long parseLongOrDefault(String str, long defaultValue) {
        return !TextUtils.isEmpty(str) ? Long.valueOf(str).longValue() : defaultValue;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private static String valueOrDefault(String str, String defaultValue) {
        return !TextUtils.isEmpty(str) ? str : defaultValue;
    }

    public static void setVerifyCountLimit(int count) {
        verifyCountLimit = count;
    }

    /**
     * Stores now plus the clamped interval in millis, e.g. interval 5 gives now + 5000, and
     * interval 0 is raised to 1 giving now + 1000; store errors are swallowed but the field is
     * already set.
     */
    public static void setBiNextRequestTime(long currentTimeMillis) {
        try {
            biNextRequestTime = (currentTimeMillis + (getBiInterval() * 1000));
            ConfigManager.getInstance().getStore().putLong("sdk.gy.verify.bi.next.request.time", biNextRequestTime);
        } catch (Exception e) {
        }
    }

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The field is assigned before the key store write, so it keeps the new value even if
     * persisting fails.
     */
    public static void setSettings(KeyInfo info) {
        try {
            settings = info;
            ConfigManager.getInstance().getKeyStore().setKeyInfo(info);
        } catch (Exception e) {
        }
    }

    public static void setAppId(String appId2) {
        appId = appId2;
    }

    /**
     * Boolean.valueOf is case-insensitive and yields false for any text other than "true".
     */
    private static boolean parseBooleanOrDefault(String str, boolean defaultValue) {
        return !TextUtils.isEmpty(str) ? Boolean.valueOf(str).booleanValue() : defaultValue;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setSmsCodeVerifyCount(int count) {
        smsCodeVerifyCount = count;
    }

    public static void setSmsNextRequestTime(long currentTimeMillis) {
        try {
            smsNextRequestTime = (currentTimeMillis + (getSmsInterval() * 1000));
            ConfigManager.getInstance().getStore().putLong("sdk.gy.verify.sms.next.request.time", smsNextRequestTime);
        } catch (Exception e) {
        }
    }

    /**
     * Writes a non-empty id to both the config store (insert or replace depending on whether a
     * value exists) and the persistent settings; the in-memory id is set afterwards in every case,
     * even to null or empty, which skips persistence.
     */
    public static void setCachedDeviceId(String deviceId) {
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                ConfigStore configStore = ConfigManager.getInstance().getStore();
                if (TextUtils.isEmpty(configStore.getString(buildDeviceKey(), ""))) {
                    configStore.putString(buildDeviceKey(), deviceId);
                } else {
                    configStore.replaceString(buildDeviceKey(), deviceId);
                }
                PersistentStore.getInstance(appContext).putSetting(buildDeviceKey(), deviceId);
            }
        } catch (Exception e) {
        }
        cachedDeviceId = deviceId;
    }

    public static void setHttpDnsEnabled(boolean enabled) {
        httpDnsEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Each key falls back to its default when absent or empty; a malformed number aborts the
     * block, so later fields keep earlier values and ConfigRefresher.refresh is not reached.
     */
    public static void loadConfig() {
        try {
            Map<String, String> configMap = ConfigManager.getInstance().getStore().getAll();
            lastConfigTime = parseLongOrDefault(configMap.get("sdk.gy.config.last.time"), 0L);
            configInterval = parseLongOrDefault(configMap.get("sdk.gy.config.interval"), 43200000L);
            verifyCountLimit = parseIntOrDefault(configMap.get("sdk.gy.verify.count"), 20);
            biInterval = parseLongOrDefault(configMap.get("sdk.gy.verify.bi.interval"), 5L);
            smsInterval = parseLongOrDefault(configMap.get("sdk.gy.verify.sms.interval"), 5L);
            smsTemplate = valueOrDefault(configMap.get("sdk.gy.sms.template"), "");
            verifyRequestCount = parseIntOrDefault(configMap.get("sdk.gy.verify.request.count"), 0);
            biNextRequestTime = parseLongOrDefault(configMap.get("sdk.gy.verify.bi.next.request.time"), 0L);
            smsNextRequestTime = parseLongOrDefault(configMap.get("sdk.gy.verify.sms.next.request.time"), 0L);
            tomorrowZeroTime = parseLongOrDefault(configMap.get("sdk.gy.tomorrow.zero.time"), 0L);
            // 86400 seconds is one day between registrations.
            registerInterval = parseLongOrDefault(configMap.get("sdk.gy.register.interval"), 86400L);
            lastRegisterTime = parseLongOrDefault(configMap.get("sdk.gy.last.register.time"), 0L);
            smsCodeVerifyCount = parseIntOrDefault(configMap.get("sdk.gy.sms.code.verify.count"), 20);
            fetchKeyHost = valueOrDefault(configMap.get("sdk.gy.fetch.key.host"), "https://gateway.example");
            businessHost2 = valueOrDefault(configMap.get("sdk.gy.business.host"), "https://gateway.example");
            // Taken from the just-loaded business host, whether stored or default.
            defaultBusinessHost = businessHost2;
            configTag = valueOrDefault(configMap.get("sdk.gy.config.tag"), "");
            httpDnsEnabled = parseBooleanOrDefault(configMap.get("sdk.gy.http.dns"), true);
            httpEncrypt = parseBooleanOrDefault(configMap.get("sdk.gy.http.encrypt"), false);
            ConfigRefresher.refresh();
        } catch (Exception e) {
        }
    }

    public static void setLastConfigTime(long time) {
        try {
            lastConfigTime = time;
            ConfigManager.getInstance().getStore().putLong("sdk.gy.config.last.time", time);
        } catch (Exception e) {
        }
    }

    public static void setConfigTag(String tag) {
        try {
            configTag = tag;
            ConfigManager.getInstance().getStore().putStringAsync("sdk.gy.config.tag", tag);
        } catch (Exception e) {
        }
    }

    public static void setHttpEncrypt(boolean enabled) {
        httpEncrypt = enabled;
    }

    /**
     * Re-queries the device info on every call while imei is still empty, and caches it once imei
     * is present.
     */
    public static DeviceInfo getClientInfo() {
        if (clientInfo == null || TextUtils.isEmpty(clientInfo.imei)) {
            clientInfo = InfoProvider.getDeviceInfo(appContext);
        }
        return clientInfo;
    }

    public static void setLastRegisterTime(long time) {
        try {
            lastRegisterTime = time;
            ConfigManager.getInstance().getStore().putLong("sdk.gy.last.register.time", time);
        } catch (Exception e) {
        }
    }

    public static void setSessionToken(String token) {
        businessHost = token;
    }

    public static AppInfo getSdkInfo() {
        if (sdkInfo == null) {
            sdkInfo = InfoProvider.getAppInfo(appContext);
        }
        return sdkInfo;
    }

    public static void setRegisterInterval(long interval) {
        registerInterval = interval;
    }

    public static void setSmsTemplate(String template) {
        smsTemplate = template;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setFetchKeyHost(String host) {
        fetchKeyHost = host;
    }

    public static void setSmsInterval(long interval) {
        smsInterval = interval;
    }

    /**
     * Falls back from memory to the config store to the persistent settings, and ends with ""
     * rather than null when all are empty; on an exception it returns whatever was found so far.
     */
    public static String getCachedDeviceId() {
        try {
            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = ConfigManager.getInstance().getStore().getString(buildDeviceKey(), "");
            }
            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = PersistentStore.getInstance(appContext).getSetting(buildDeviceKey());
            }
            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = "";
            }
        } catch (Exception e) {
            return cachedDeviceId;
        }
        return cachedDeviceId;
    }

    public static void setBusinessHost(String host) {
        businessHost2 = host;
    }

    public static void setBiInterval(long interval) {
        biInterval = interval;
    }

    /**
     * Removes the id from the config store and blanks it in the persistent store's preference,
     * config and system-setting slots, so the fallback chain in getCachedDeviceId finds nothing.
     */
    public static void clearDeviceId() {
        ConfigStore configStore = ConfigManager.getInstance().getStore();
        if (!TextUtils.isEmpty(configStore.getString(buildDeviceKey(), ""))) {
            configStore.remove(buildDeviceKey());
        }
        PersistentStore pref = PersistentStore.getInstance(appContext);
        pref.putPreference(buildDeviceKey(), "");
        PersistentStore.saveConfig(buildDeviceKey(), "");
        pref.putSystemSetting(buildDeviceKey(), "");
        cachedDeviceId = "";
    }

    public static void setCustomData(String data) {
        customData = data;
    }

    /**
     * Lazily loaded from the key store on first call and cached; a null result is retried on the
     * next call.
     */
    public static KeyInfo getSettings() {
        if (settings == null) {
            settings = ConfigManager.getInstance().getKeyStore().getKeyInfo();
        }
        return settings;
    }

    /**
     * Persisted with putLong and read back as a string through getAll in loadConfig.
     */
    public static void incrementVerifyRequestCount() {
        try {
            verifyRequestCount++;
            ConfigManager.getInstance().getStore().putLong("sdk.gy.verify.request.count", verifyRequestCount);
        } catch (Exception e) {
        }
    }

    /**
     * Allows a request while today's count is under verifyCountLimit, e.g. limit 20 and count 19
     * passes, but after the next increment count 20 fails until midnight passes; if the reset
     * throws, the check still runs on the current count.
     */
    public static boolean isAllowVerifyRequest() {
        try {
            new StringBuilder("isAllowVerifyRequest time = ").append(System.currentTimeMillis() - tomorrowZeroTime);
            new StringBuilder("isAllowVerifyRequest gyVerifyRequestCount:").append(verifyRequestCount);
            boolean isNextDay = System.currentTimeMillis() > tomorrowZeroTime;
            if (isNextDay) {
                // a new day started: reset the counter and remember the next midnight
                verifyRequestCount = 0;
                Calendar instance = Calendar.getInstance();
                // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so this moves
                // to today's midnight; adding 86400000 (24 hours) gives tomorrow's midnight.
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                Long.valueOf(instance.getTimeInMillis());
                tomorrowZeroTime = instance.getTimeInMillis() + 86400000;
                ConfigManager.getInstance().getStore().putLong("sdk.gy.verify.request.count", verifyRequestCount);
                ConfigManager.getInstance().getStore().putLong("sdk.gy.tomorrow.zero.time", tomorrowZeroTime);
            }
        } catch (Exception e) {
        }
        if (verifyRequestCount < verifyCountLimit) {
            return true;
        }
        return false;
    }

    public static String getConfigTag() {
        return configTag;
    }

    public static String getSessionToken() {
        return businessHost;
    }

    public static int getMaxQueueSize() {
        return maxQueueSize;
    }

    public static long getLastConfigTime() {
        return lastConfigTime;
    }

    public static long getConfigInterval() {
        return configInterval;
    }

    public static long getBiNextRequestTime() {
        return biNextRequestTime;
    }

    public static String getSmsTemplate() {
        return smsTemplate;
    }

    public static long getSmsNextRequestTime() {
        return smsNextRequestTime;
    }

    public static long getLastRegisterTime() {
        return lastRegisterTime;
    }

    public static long getRegisterInterval() {
        return registerInterval;
    }

    /**
     * Clamped to minInterval, so a stored 0 yields 1 second.
     */
    public static long getSmsInterval() {
        return smsInterval > minInterval ? smsInterval : minInterval;
    }

    public static long getBiInterval() {
        return biInterval > minInterval ? biInterval : minInterval;
    }

    public static int getVerifyCountLimit() {
        return verifyCountLimit;
    }

    public static int getSmsCodeVerifyCount() {
        return smsCodeVerifyCount;
    }

    public static String getFetchKeyHost() {
        return fetchKeyHost;
    }
}
