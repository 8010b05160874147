/*
 * Keeps string settings in up to three places: system settings, a key-value file on external
 * storage, and shared preferences. putSetting encodes the value with ValueCodec and writes it to
 * all three. getSetting reads them in that order, takes the first non-empty copy and decodes it,
 * so a value is found while any copy remains. The singleton is built lazily, and its context and
 * device and app info come from the first getInstance call.
 */
package com.getui.gysdk.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.getui.gysdk.model.AppInfo;
import com.getui.gysdk.model.DeviceInfo;
import com.getui.gysdk.model.InfoProvider;
import com.getui.gysdk.storage.util.FileConfig;
import com.getui.gysdk.storage.util.ValueCodec;

import java.io.File;
import java.util.HashMap;

public class PersistentStore {
    private static volatile PersistentStore instance;
    private Context context;
    private DeviceInfo deviceInfo;
    private AppInfo appInfo;

    private PersistentStore(Context context) {
        this.context = context;
        deviceInfo = InfoProvider.getDeviceInfo(context);
        appInfo = InfoProvider.getAppInfo(context);
    }


    public static PersistentStore getInstance(Context context) {
        // Double-checked locking on the volatile field; only the first caller's context is kept,
        // and later contexts are ignored.
        if (instance == null) {
            synchronized (PersistentStore.class) {
                if (instance == null) {
                    instance = new PersistentStore(context);
                }
            }
        }
        return instance;
    }
    /**
     * Static, so it needs no instance. It loads the whole file, changes one key and saves the file
     * back, and returns false when storage isn't mounted writable.
     */
    public static boolean saveConfig(String key, String value) {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory() + File.separator + ".GidConfig" + File.separator + "";
            HashMap<String, String> map = FileConfig.load(path, "UTF-8");
            map.put(key, value);
            return FileConfig.save(path, map);
        }
        return false;
    }

    // Looks in system settings first, then the config file on external storage, then shared preferences.
    public final synchronized String getSetting(String key) {
            String value = Settings.System.getString(this.context.getContentResolver(), key);
            if (TextUtils.isEmpty(value)) {
                String state = Environment.getExternalStorageState();
                String stored;
                // Reading also accepts read-only storage, unlike saving.
                if ("mounted".equals(state) || "mounted_ro".equals(state)) {
                    stored = (String) FileConfig.load(Environment.getExternalStorageDirectory() + File.separator + ".GidConfig" + File.separator + "", "UTF-8").get(key);
                }else{
                    stored =  "";
                }
                if (TextUtils.isEmpty(stored)) {
                    SharedPreferences prefs = this.context.getSharedPreferences("", 0);
                    stored = prefs.getString(key, "");
                    if (TextUtils.isEmpty(stored)) {
                        // null means no copy was found, so an empty value never reaches the
                        // decoder.
                        return null;
                    }
                }
                value = stored;
            }
            return ValueCodec.decode("", value);

    }

    public final synchronized void putSetting(String key, String value) {
        String encoded = ValueCodec.encode("", value);
        // An empty encoding writes nothing and leaves older copies in place.
        if (!TextUtils.isEmpty(encoded)) {
            this.putPreference(key, encoded);
            saveConfig(key,encoded);
            this.putSystemSetting(key, encoded);
        }
    }
    public final void putSystemSetting(String key, String value) {
        try {
            // Writing system settings can throw, e.g. without the permission; the exception is
            // caught, so the preference and file copies already written stay.
            Settings.System.putString(this.context.getContentResolver(), key, value);
        } catch (Exception e) {
            e.toString();
        }

    }
    public final void putPreference(String key, String value) {
        SharedPreferences prefs = this.context.getSharedPreferences("", 0);
        prefs.edit().putString(key, value).apply();
    }
}
