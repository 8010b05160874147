/*
 * Checks whether this app's manifest declares a service by asking the PackageManager for its own
 * package with GET_SERVICES.
 */
package com.getui.gysdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public final class ComponentUtils {

    /**
     * Whether this app's manifest declares a service of the given class.
     */
    public static boolean hasService(Context context, String className) {
        // A failed lookup, or a null className (its equals call throws), ends in the catch and
        // reports false.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES);
            // services is null when the manifest declares no services.
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    if (className.equals(service.name)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }
}
