package com.torsano.lib.core.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's download folder, under its external files when there are any, else its cache.
 */
public class AbFileUtil {
    private static String downloadRootDir;

    public static String getDownloadRootDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getCacheDir();
        }
        if (base == null) {
            return null;
        }
        downloadRootDir = new File(base, "download").getAbsolutePath();
        return downloadRootDir;
    }

    /**
     * Deletes what the download folder holds, once it has been asked for.
     */
    public static void clearDownloadFile() {
        if (downloadRootDir != null) {
            delete(new File(downloadRootDir));
        }
    }

    public static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
            child.delete();
        }
    }
}
