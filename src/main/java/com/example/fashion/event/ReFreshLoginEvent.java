/*
 * Holds one message string that is fixed at construction and only read afterwards through getMsg.
 */
package com.example.fashion.event;

public class ReFreshLoginEvent {
    private String mMsg;

    public ReFreshLoginEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
