/*
 * Reads device and SIM identifiers from the telephony, subscription and settings services, the
 * system properties and the network interfaces. A null value or a caught failure comes back as an
 * empty string through valueOf, so callers don't need their own try blocks. getSimSlotId returns a
 * subscription id, the kind of value that getSlotImsi and getSlotIccid take.
 */
package com.getui.gysdk.storage.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

/**
 * Device and SIM ids. Each is "" (a slot's subscription id -1) when the device has none, the app
 * may not read it or the system is too old to tell.
 */
public final class DeviceUtils {

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The subscription id of the SIM in the given slot.
     */
    public static int getSimSlotId(int slot, Context context) {
        // Throwable is caught, not just Exception: a system without these methods fails with an
        // Error. An empty slot gives a null SubscriptionInfo, which throws when dereferenced. Both
        // cases end as -1.
        try {
            return SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slot)
                    .getSubscriptionId();
        } catch (Throwable e) {
            return -1;
        }
    }

    public static String getImei(Context context) {
        try {
            // A missing permission throws a SecurityException, and a null service throws when
            // dereferenced; both land in the catch as "".
            return valueOf(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return valueOf(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getKernelVersion(Context context) {
        // The context is not used. The value is the JVM's os.version property, and a missing
        // property gives "" rather than null.
        return valueOf(System.getProperty("os.version"));
    }

    public static String getAndroidId(Context context) {
        try {
            return valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSerialNumber() {
        return valueOf(Build.SERIAL);
    }

    /**
     * The Wi-Fi MAC address as colon-separated hex.
     */
    public static String getMacAddress() {
        try {
            // getByName returns null when there is no wlan0 interface, and getHardwareAddress can
            // return null. Either null throws here or in the loop and ends as "".
            byte[] address = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                // The separator is added before every byte but the first, and b & 0xff passes the
                // byte as an int from 0 to 255. For example, the bytes 0x0a and (byte) -1 give
                // "0a:ff".
                mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
            }
            return mac.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Calls the TelephonyManager method of that name with the slot, e.g. getDeviceId(int).
     */
    public static Object invokeBySlot(int slot, String method, Context context) {
        try {
            // Finds the method by reflection with a single int parameter. Any lookup or invoke
            // failure returns "". A successful call returns the raw result without valueOf, so it
            // can be null or something other than a String.
            return TelephonyManager.class.getMethod(method, int.class).invoke(telephony(context), slot);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSlotImsi(int subscriptionId, Context context) {
        try {
            // createForSubscriptionId returns a TelephonyManager bound to that subscription. On
            // systems without that method the Error falls to the Throwable catch as "".
            return valueOf(telephony(context).createForSubscriptionId(subscriptionId).getSubscriberId());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSlotIccid(int subscriptionId, Context context) {
        try {
            SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfo(subscriptionId);
            // An unknown or inactive subscription id gives a null info, so getIccId throws and the
            // result is "".
            return valueOf(info.getIccId());
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Maps null to "", so the String getters that use it never return null.
     */
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
