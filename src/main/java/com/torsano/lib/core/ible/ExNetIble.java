package com.torsano.lib.core.ible;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Network callbacks of a screen: request params by request id, then the result or the error.
 */
public interface ExNetIble {

    Map<String, String> onStart(int what);

    Map<String, Object> onStartNetParam(int what);

    void onSuccess(int what, String result, boolean hashCache);

    void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache);

    void onError(int what, int e, String message);
}
