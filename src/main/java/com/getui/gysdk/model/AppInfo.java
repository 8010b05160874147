/*
 * Holds an app's identity, filled by InfoProvider through its package-private fields, and renders
 * it as JSON or as text for logs.
 */
package com.getui.gysdk.model;

import java.util.Arrays;

import org.json.JSONObject;

public final  class AppInfo {
     int versionCode;
     String packageName;
     String appName;
     String signatures;
     String versionName;
     String sdkVersion;
     private float[] gps;

    /**
     * The version code is written as text. A failing put is swallowed, so the object holds only
     * the keys added before it. With org.json, a null field leaves its key out.
     */
    public final JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("appName",appName);
            json.put("pkgName",packageName);
            json.put("", String.valueOf(versionCode));
            json.put("",versionName);
            json.put("sdkVersion",sdkVersion);
            json.put("signatures",signatures);
        }catch (Exception e){

        }
        return json;
    }
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" appName = ").append(appName).append("\n");
        sb.append(" packageName = ").append(packageName).append("\n");
        sb.append(" versionName = ").append(versionName).append("\n");
        sb.append(" versionCode = ").append(versionCode).append("\n");
        sb.append(" gps = ").append(Arrays.toString(this.gps)).append("\n");
        return sb.toString();
    }
}
