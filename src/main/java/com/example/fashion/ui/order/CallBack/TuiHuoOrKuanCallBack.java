/*
 * Callback interface whose one method takes a single string argument.
 */
package com.example.fashion.ui.order.CallBack;

public interface TuiHuoOrKuanCallBack {
    void onTuikuanListener(String orderDataBean);
}
