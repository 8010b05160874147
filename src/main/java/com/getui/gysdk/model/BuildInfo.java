/*
 * Holds a snapshot of the android.os.Build values that InfoProvider copies in. It renders them as
 * a JSON object, which DeviceInfo nests under its build key, or as one name = value line per field
 * for logs. Numeric fields go to JSON as text.
 */
package com.getui.gysdk.model;

import org.json.JSONObject;

public final class BuildInfo {
     String board;
     String brand;
     String bootloader;
     String cpuAbi;
     /**
      * Filled from Build.CPU_ABI2; it appears in toString but is never put into toJson.
      */
     String cpuAbi2;
     String device;
     String display;
     String fingerprint;
     String hardware;
     String host;
     String buildId;
     String manufacturer;
     String model;
     String product;
     String serial;
     String tags;
     String type;
     /**
      * InfoProvider always sets this to the literal text unknown.
      */
     String unknown;
     String user;
     String vCodename;
     String vIncremental;
     String vRelease;
     /**
      * vSdk is the string form of the API level; vSdkInt below holds it as an int.
      */
     String vSdk;
     int vSdkInt;
     /**
      * Build time taken from Build.TIME, in milliseconds since the epoch.
      */
     long time;
     /**
      * Stays null below API level 14, where InfoProvider skips reading it; a null value leaves the
      * radioVersion key out of the JSON and prints as null in toString.
      */
     String radioVersion;

    
    /**
     * Every value is put inside one try; an exception stops the remaining puts and is discarded,
     * so the caller gets the keys written up to that point rather than an error.
     */
    public final JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("board",board);
            json.put("bootloader",bootloader);
            json.put("brand",brand);
            json.put("", cpuAbi);
            json.put("device",device);
            json.put("display",display);
            json.put("fingerprint",fingerprint);
            json.put("hardware",hardware);
            json.put("",buildId);
            json.put("manufacturer",manufacturer);
            json.put("model",model);
            json.put("product",product);
            json.put("radioVersion",radioVersion);
            json.put("serial",serial);
            json.put("tags",tags);
            // time and vSdkInt go out as decimal strings, so an API level of 28 becomes the text
            // 28.
            json.put("time", String.valueOf(time));
            json.put("host",host);
            json.put("type",type);
            json.put("unknown",unknown);
            json.put("user",user);
            json.put("vCodename",vCodename);
            json.put("vIncremental",vIncremental);
            json.put("vRelease",vRelease);
            json.put("vSdk",vSdk);
            json.put("vSdkInt", String.valueOf(vSdkInt));
        } catch (Exception e) {
            e.toString();
        }
        return json;
    }


    /**
     * Unlike toJson, this text includes cpuAbi2; null fields print as null.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" Build.brand").append(" = ").append(brand).append("\n");
        sb.append(" Build.board").append(" = ").append(board).append("\n");
        sb.append(" Build.bootloader").append(" = ").append(bootloader).append("\n");
        sb.append(" Build.cpu_abi").append(" = ").append(cpuAbi).append("\n");
        sb.append(" Build.cpu_abi2").append(" = ").append(cpuAbi2).append("\n");
        sb.append(" Build.device").append(" = ").append(device).append("\n");
        sb.append(" Build.display").append(" = ").append(display).append("\n");
        sb.append(" Build.fingerprint").append(" = ").append(fingerprint).append("\n");
        sb.append(" Build.hardware").append(" = ").append(hardware).append("\n");
        sb.append(" Build.host").append(" = ").append(host).append("\n");
        sb.append(" Build.id").append(" = ").append(buildId).append("\n");
        sb.append(" Build.manufacturer").append(" = ").append(manufacturer).append("\n");
        sb.append(" Build.model").append(" = ").append(model).append("\n");
        sb.append(" Build.product").append(" = ").append(product).append("\n");
        sb.append(" Build.serial").append(" = ").append(serial).append("\n");
        sb.append(" Build.tags").append(" = ").append(tags).append("\n");
        sb.append(" Build.time").append(" = ").append(time).append("\n");
        sb.append(" Build.type").append(" = ").append(type).append("\n");
        sb.append(" Build.unknown").append(" = ").append(unknown).append("\n");
        sb.append(" Build.user").append(" = ").append(user).append("\n");
        sb.append(" Build.vIncremental").append(" = ").append(vIncremental).append("\n");
        sb.append(" Build.vRelease").append(" = ").append(vRelease).append("\n");
        sb.append(" Build.vSdk").append(" = ").append(vSdk).append("\n");
        sb.append(" Build.vSdkInt").append(" = ").append(vSdkInt).append("\n");
        sb.append(" Build.vCodename").append(" = ").append(vCodename).append("\n");
        sb.append(" Build.RadioVersion").append(" = ").append(radioVersion).append("\n");
        return sb.toString();
    }

}
