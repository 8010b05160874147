/*
 * Stand-in for KJFrame's request callback: one of the two methods is called per request.
 */
package org.kymjs.kjframe.http;

public abstract class HttpCallBack {

    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }
}
