/*
 * Collects a device's identifiers, screen size and a BuildInfo, as filled in by InfoProvider, and
 * renders them as JSON or log text. String fields start empty rather than null, so TextUtils
 * emptiness checks treat unset values as empty. The slot and SDK fields start at -1 for unset.
 */
package com.getui.gysdk.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeviceInfo {
    public String imei = "";
    String imsi = "";
    String iccid1 = "";
    String iccid2 = "";
    String imei1 = "";
    String imei2 = "";
    String imsi1 = "";
    String imsi2 = "";
    String model = "";
    String brandName = "";
    int screenW;
    int screenH;
    public String gtDid = "";
    private String iccidFallback = "";
    BuildInfo buildInfo;
    String manufacturer = "";
    String serialNumber = "";
    String kernelVersion = "";
    String mac = "";
    String androidId = "";
    int sdkInt = -1;
    long timestamp = 0L;
    private String adid = "";
    /**
     * SIM slot ids for the first and second slot; InfoProvider reads them before the per-slot IMSI
     * and ICCID lookups that take them.
     */
    int simSlot1 = -1;
    int simSlot2 = -1;


    /**
     * The imei, imsi and iccid arrays each list the non-empty per-slot values in slot order and
     * fall back to the single value only when both slots are empty. For example, imei1 "A" with
     * imei2 empty gives ["A"], both empty with imei "B" gives ["B"], and all empty gives [].
     */
    public final JSONObject toJson(){
        JSONObject json = new JSONObject();
        JSONArray imeis = new JSONArray();
        if(!TextUtils.isEmpty(imei1)){imeis.put(imei1);}
        if(!TextUtils.isEmpty(imei2)){ imeis.put(imei2);}
        if (imeis.length() <= 0 && !TextUtils.isEmpty(imei)) {
            imeis.put(imei);
        }
        JSONArray imsis = new JSONArray();
        if(!TextUtils.isEmpty(imsi1)){imsis.put(imsi1);}
        if(!TextUtils.isEmpty(imsi2)){ imsis.put(imsi2);}
        if (imsis.length() <= 0 && !TextUtils.isEmpty(imsi)) {
            imsis.put(imsi);
        }
        JSONArray iccids = new JSONArray();
        if(!TextUtils.isEmpty(iccid1)){iccids.put(iccid1);}
        if(!TextUtils.isEmpty(iccid2)){ iccids.put(iccid2);}
        if (iccids.length() <= 0 && !TextUtils.isEmpty(iccidFallback)) {
            iccids.put(iccidFallback);
        }
        try {
            json.put("androidId",androidId);
            json.put("mac",mac);
            json.put("", String.valueOf(screenH));
            json.put("", String.valueOf(screenW));
            json.put("imei",imeis);
            json.put("imsi",imsis);
            json.put("iccid",iccids);
            // When buildInfo is null, as for a DeviceInfo made without a context, the exception
            // here is caught and the object is returned with the keys put before this one.
            json.put("build", buildInfo.toJson());
        }catch (Exception e){
            e.toString();
        }
        return json;
    }
    

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("gtDid = ").append(gtDid).append("\n");
        sb.append("timestamp = ").append(this.timestamp).append("\n");
        sb.append("imei = ").append(imei).append("\n");
        sb.append("imsi = ").append(imsi).append("\n");
        sb.append("model = ").append(model).append("\n");
        sb.append("androidId = ").append(androidId).append("\n");
        sb.append("adid = ").append(adid).append("\n");
        sb.append("screenH = ").append(screenH).append("\n");
        sb.append("screenW = ").append(screenW).append("\n");
        sb.append("*********************************").append("\n");
        sb.append(buildInfo.toString());
        return sb.toString();
    }

}
