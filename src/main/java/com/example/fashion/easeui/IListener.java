/*
 * Callback contract for receiving events that ListenerManager broadcasts.
 */
package com.example.fashion.easeui;

/**
 * 事件回调监听接口
 */
public interface IListener {
    void notifyEvent(String type, Object object);
}
