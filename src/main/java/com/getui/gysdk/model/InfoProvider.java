/*
 * Gathers device and app details from platform APIs and the DeviceUtils and PackageUtils helpers
 * into DeviceInfo and AppInfo objects. Device details are cached in a static field, and both
 * methods synchronize on the class, so two callers never collect at the same time. The cache is
 * reused only while its IMEI is non-empty; otherwise each call collects afresh and replaces it.
 * App details are rebuilt on each call.
 */
package com.getui.gysdk.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.getui.gysdk.storage.util.DeviceUtils;
import com.getui.gysdk.storage.util.PackageUtils;

public final class InfoProvider  {
    /**
     * Last DeviceInfo collected with a context; null until the first such call.
     */
    private static DeviceInfo cachedDeviceInfo;
    public static synchronized DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info;
        // A cached result with an empty IMEI is not reused, so collection runs again on the next
        // call.
        if (cachedDeviceInfo != null && !TextUtils.isEmpty(cachedDeviceInfo.imei)) {
            info = cachedDeviceInfo;
        } else if (context == null) {
            info = new DeviceInfo();
        } else {
            info = new DeviceInfo();
            // Slot ids are read first because the per-slot IMSI and ICCID lookups at the end take
            // them as arguments.
            info.simSlot1 = DeviceUtils.getSimSlotId(0,context);
            info.simSlot2 = DeviceUtils.getSimSlotId(1,context);
            info.imei = DeviceUtils.getImei(context);
            info.imsi = DeviceUtils.getImsi(context);
            info.timestamp = System.currentTimeMillis();
            info.kernelVersion = DeviceUtils.getKernelVersion(context);
            info.serialNumber= DeviceUtils.getSerialNumber();
            info.mac = DeviceUtils.getMacAddress();
            info.androidId = DeviceUtils.getAndroidId(context);
            info.model = android.os.Build.MODEL;
            info.manufacturer = android.os.Build.MANUFACTURER;
            info.sdkInt = android.os.Build.VERSION.SDK_INT;
            // brandName takes the OS release string, not Build.BRAND.
            info.brandName = android.os.Build.VERSION.RELEASE;
            BuildInfo buildInfo = new BuildInfo();
            buildInfo.board = android.os.Build.BOARD;
            buildInfo.brand = android.os.Build.BRAND;
            buildInfo.bootloader = android.os.Build.BOOTLOADER;
            buildInfo.cpuAbi = android.os.Build.CPU_ABI;
            buildInfo.cpuAbi2 = android.os.Build.CPU_ABI2;
            buildInfo.device = android.os.Build.DEVICE;
            buildInfo.display = android.os.Build.DISPLAY;
            buildInfo.fingerprint = android.os.Build.FINGERPRINT;
            buildInfo.hardware = android.os.Build.HARDWARE;
            buildInfo.host = android.os.Build.HOST;
            buildInfo.buildId = android.os.Build.ID;
            buildInfo.manufacturer = android.os.Build.MANUFACTURER;
            buildInfo.model = android.os.Build.MODEL;
            buildInfo.product = android.os.Build.PRODUCT;
            buildInfo.serial = android.os.Build.SERIAL;
            buildInfo.type = android.os.Build.TYPE;
            buildInfo.tags = android.os.Build.TAGS;
            buildInfo.time = android.os.Build.TIME;
            buildInfo.unknown = "unknown";
            buildInfo.user = android.os.Build.USER;
            buildInfo.vIncremental = android.os.Build.VERSION.INCREMENTAL;
            buildInfo.vRelease = android.os.Build.VERSION.RELEASE;
            buildInfo.vSdk = android.os.Build.VERSION.SDK;
            buildInfo.vSdkInt = android.os.Build.VERSION.SDK_INT;

            buildInfo.vCodename = android.os.Build.VERSION.CODENAME;
            // Build.getRadioVersion exists from API level 14, so older devices keep radioVersion
            // null.
            if (android.os.Build.VERSION.SDK_INT > 13) {
                buildInfo.radioVersion = Build.getRadioVersion();
            }
            info.buildInfo = buildInfo;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            info.screenH = metrics.heightPixels;
            info.screenW = metrics.widthPixels;
            info.imei1 =(String) DeviceUtils.invokeBySlot(0,"getDeviceId",context);
            info.imei2 =(String) DeviceUtils.invokeBySlot(1,"getDeviceId",context);
            info.imsi1 =DeviceUtils.getSlotImsi(info.simSlot1,context);
            info.imsi2 =DeviceUtils.getSlotImsi(info.simSlot2,context);
            info.iccid1 = DeviceUtils.getSlotIccid(info.simSlot1,context);
            info.iccid2 = DeviceUtils.getSlotIccid(info.simSlot2,context);
        // The new result is cached even when its IMEI is empty; the check above then makes the
        // next call collect again.
        cachedDeviceInfo = info;}
        return info;
    }

    /**
     * Builds a fresh AppInfo on every call. If any step throws, the exception is swallowed and the
     * object keeps only the fields set before it, so a failing package lookup returns an AppInfo
     * with every field at its default.
     */
    public static synchronized AppInfo getAppInfo(Context context) {
        AppInfo info = new AppInfo();
        try {
            PackageInfo packageInfo = PackageUtils.getPackageInfo(context);
            info.packageName = packageInfo.packageName;
            info.versionCode = packageInfo.versionCode;
            info.versionName = packageInfo.versionName;
            info.appName = PackageUtils.getAppName(context);
            info.signatures =PackageUtils.getSignatures(context, packageInfo.packageName);
            info.sdkVersion ="";
        } catch (Exception e) {

        }
        return info;
    }


}
