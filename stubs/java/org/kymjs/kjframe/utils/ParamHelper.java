/*
 * Stand-in for KJFrame's param helper: a map (or none) becomes HttpParams.
 */
package org.kymjs.kjframe.utils;

import org.kymjs.kjframe.http.HttpParams;

import java.util.Map;

public class ParamHelper {

    public static HttpParams getParams(Map<String, String> map) {
        HttpParams params = new HttpParams();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }
}
