/*
 * Reads this app's package data from the PackageManager: its PackageInfo, its display label, and
 * the MD5 fingerprint of a package's signing certificate, computed with CryptoUtil.hash.
 */
package com.getui.gysdk.storage.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.getui.gysdk.util.CryptoUtil;

public final class PackageUtils {

    /**
     * NameNotFoundException is not caught here, so the caller decides how to handle a failed
     * lookup.
     */
    public static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getAppName(Context context) {
        // String.valueOf turns the CharSequence label into plain text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * The MD5 of the package's first signing certificate, "" when there is none.
     */
    public static String getSignatures(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                // toCharsString gives the certificate as hex text, and that text, not the raw
                // certificate bytes, is what gets hashed.
                return CryptoUtil.hash(signatures[0].toCharsString());
            }
        } catch (Exception ignore) {
        }
        return "";
    }
}
