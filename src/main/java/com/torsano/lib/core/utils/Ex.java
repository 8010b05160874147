/*
 * Gathers the library's helpers behind static factory methods. Helpers that need a Context get a
 * new instance around it on each call, while the others share one instance. ActivityHelper and
 * DialogHelper keep static state that all their instances share: the activity stack and the open
 * dialog. So a dialog shown through one DialogHelper can be dismissed through another.
 */
package com.torsano.lib.core.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry to the library's helpers, one accessor per kind: activities, dialog, resources, text,
 * JSON, preferences, files, threads and MD5.
 */
public final class Ex {

    /**
     * Not instantiable; every member is static.
     */
    private Ex() {
    }

    /**
     * Each call makes a new helper bound to this context, which is what start uses to launch
     * activities.
     */
    public static ActivityHelper Activity(Context context) {
        return new ActivityHelper(context);
    }

    public static DialogHelper Dialog(Context context) {
        return new DialogHelper(context);
    }

    public static AndroidHelper Android(Context context) {
        return new AndroidHelper(context);
    }

    public static StringHelper String() {
        return StringHelper.INSTANCE;
    }

    public static JsonHelper T() {
        return JsonHelper.INSTANCE;
    }

    public static PreferenceHelper Perference(Context context) {
        return new PreferenceHelper(context);
    }

    public static FileHelper File() {
        return FileHelper.INSTANCE;
    }

    public static ThreadHelper Thread() {
        return ThreadHelper.INSTANCE;
    }

    public static Md5Helper MD5() {
        return Md5Helper.INSTANCE;
    }

    /**
     * The stack of open activities; a finished or collected activity no longer counts.
     */
    public static class ActivityHelper {
        /**
         * Static, so every ActivityHelper shares this one stack. Weak references let a closed
         * activity be garbage-collected even though nothing removes its entry.
         */
        private static final List<WeakReference<android.app.Activity>> STACK = new ArrayList<>();
        private final Context context;

        ActivityHelper(Context context) {
            this.context = context;
        }

        public void add(android.app.Activity activity) {
            synchronized (STACK) {
                // Every read and write of STACK holds its lock.
                STACK.add(new WeakReference<>(activity));
            }
        }

        public android.app.Activity getCurrent() {
            synchronized (STACK) {
                // Walks from the newest entry down, removing each collected, finishing or
                // destroyed activity, and returns the first live one. Stale entries below that one
                // stay until a later call reaches them. For example, with A, B, C where C is
                // finishing, C is removed and B is returned.
                for (int i = STACK.size() - 1; i >= 0; i--) {
                    android.app.Activity activity = STACK.get(i).get();
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        STACK.remove(i);
                    } else {
                        return activity;
                    }
                }
                // Reached only when every entry was stale, so the stack is now empty.
                return null;
            }
        }

        public void start(Class<?> cls) {
            start(cls, null);
        }

        public void start(Class<?> cls, Bundle bundle) {
            Intent intent = new Intent(context, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // A context that is not an activity has no task to start into, so
            // FLAG_ACTIVITY_NEW_TASK is added; without it, Android rejects the start from such a
            // context.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public void startNew(Class<?> cls, Bundle bundle) {
            Intent intent = new Intent(context, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Unlike start, this asks for a new task even when the context is an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * One progress dialog for the whole app: shown over an activity, dismissed from anywhere.
     */
    public static class DialogHelper {
        private static ProgressDialog dialog;
        private final Context context;

        DialogHelper(Context context) {
            this.context = context;
        }

        public void showProgressDialog(String title, String message) {
            // The previous dialog is dismissed first, so at most one is tracked and none is left
            // showing without a reference.
            dismissProgressDialog();
            // Indeterminate and cancelable are both true. The context needs an activity window for
            // the dialog to show.
            dialog = ProgressDialog.show(context, title, message, true, true);
        }

        public void dismissProgressDialog() {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    // The window of its activity is already gone.
                }
                // Cleared even when dismiss failed, so later calls don't touch the dead dialog
                // again.
                dialog = null;
            }
        }
    }

    public static class AndroidHelper {
        private final Context context;

        AndroidHelper(Context context) {
            this.context = context;
        }

        public String string(int resId) {
            return context.getString(resId);
        }
    }

    public static class StringHelper {
        static final StringHelper INSTANCE = new StringHelper();

        public boolean isEmpty(String text) {
            // Only null and "" count as empty; whitespace-only text does not.
            return text == null || text.length() == 0;
        }
    }

    /**
     * JSON through Gson; text that does not parse gives null.
     */
    public static class JsonHelper {
        static final JsonHelper INSTANCE = new JsonHelper();
        private final Gson gson = new Gson();

        /**
         * Malformed JSON and a type mismatch throw RuntimeExceptions, which are caught and give
         * null.
         */
        public <T> T getString2Cls(String json, Class<T> cls) {
            try {
                return gson.fromJson(json, cls);
            } catch (RuntimeException e) {
                return null;
            }
        }

        /**
         * Each element of the array becomes one item; an element of another shape stays in its
         * place as an empty item.
         */
        public <T> List<T> getString2List(String json, Class<T> cls) {
            JsonArray array;
            try {
                // Text that does not parse, or is not a JSON array, makes the whole result null
                // rather than an empty list.
                array = JsonParser.parseString(json).getAsJsonArray();
            } catch (RuntimeException e) {
                return null;
            }
            List<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                T item;
                try {
                    item = gson.fromJson(element, cls);
                } catch (RuntimeException e) {
                    // The fallback item is the class deserialized from {}, so its fields keep
                    // their defaults and the list keeps the array's length and order. For example,
                    // [{"a":1},"x"] with a field int a and no initializer gives items with a=1 and
                    // a=0. A JSON null element becomes a null item.
                    item = gson.fromJson(new JsonObject(), cls);
                }
                list.add(item);
            }
            return list;
        }

        public <T> T getStringT2Cls(Object data, Class<T> cls) {
            // Converts between object shapes by serializing to JSON and parsing that text back.
            // Fields with no matching name keep their defaults.
            return getString2Cls(gson.toJson(data), cls);
        }

        public <T> List<T> getStringT2List(Object data, Class<T> cls) {
            return getString2List(gson.toJson(data), cls);
        }

        public int getString2Int(String json, int defaultValue) {
            try {
                // The JSON is read as a string, then parsed as a double and truncated toward zero,
                // so 3.7 and "3.7" both give 3. Out-of-range values clamp to the int limits. Null
                // or non-numeric JSON gives defaultValue.
                return (int) Double.parseDouble(gson.fromJson(json, String.class));
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }
    }

    public static class PreferenceHelper {
        private final SharedPreferences preferences;

        PreferenceHelper(Context context) {
            // Every helper opens the same private "ex_config" preferences file.
            preferences = context.getSharedPreferences("ex_config", Context.MODE_PRIVATE);
        }

        public long getLong(String key) {
            // A key that was never stored reads as 0.
            return preferences.getLong(key, 0);
        }

        public void putLong(String key, long value) {
            // apply writes to disk in the background, but reads see the new value at once.
            preferences.edit().putLong(key, value).apply();
        }
    }

    public static class FileHelper {
        static final FileHelper INSTANCE = new FileHelper();

        /**
         * The size in bytes of a file, or of all files under a folder.
         */
        public long getAutoFileOrFilesLongSize(String path) {
            return size(new java.io.File(path));
        }

        private long size(java.io.File file) {
            // A plain file counts its length. Anything else is treated as a folder and summed
            // recursively, and a path that doesn't exist or can't be listed adds 0.
            if (file.isFile()) {
                return file.length();
            }
            long total = 0;
            java.io.File[] children = file.listFiles();
            if (children != null) {
                for (java.io.File child : children) {
                    total += size(child);
                }
            }
            return total;
        }

        public String getFileSizelong2String(long size) {
            DecimalFormat format = new DecimalFormat("#0.00");
            // Units step by powers of 1024, with two decimals in the default locale. For example,
            // 1023 gives "1023B" and 1536 gives "1.50KB".
            if (size < 1024) {
                return size + "B";
            } else if (size < 1024 * 1024) {
                return format.format(size / 1024.0) + "KB";
            } else if (size < 1024 * 1024 * 1024) {
                return format.format(size / (1024.0 * 1024)) + "MB";
            }
            return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    public static class ThreadHelper {
        static final ThreadHelper INSTANCE = new ThreadHelper();
        /**
         * A cached pool reuses idle threads and starts a new thread when none is free, so tasks
         * don't queue and the thread count has no set limit.
         */
        private final ExecutorService pool = Executors.newCachedThreadPool();

        public void execute(Runnable runnable) {
            pool.execute(runnable);
        }
    }

    public static class Md5Helper {
        static final Md5Helper INSTANCE = new Md5Helper();

        /**
         * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
         */
        public String getMD5(String text) {
            try {
                // A null text also ends in the catch and is rethrown as an IllegalStateException
                // wrapping the NullPointerException.
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(java.lang.String.format("%02x", b & 0xff));
                }
                return hex.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
