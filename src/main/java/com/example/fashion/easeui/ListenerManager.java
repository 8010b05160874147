/*
 * Keeps one shared list of event listeners and calls each listener with a type and payload on
 * broadcast.
 */
package com.example.fashion.easeui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件管理器
 */
public class ListenerManager {
    public static ListenerManager instance;

    /**
     * Created on the first call and reused by every later call.
     */
    public static ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    /**
     * A copy-on-write list lets the loop in sendBroadCast read a snapshot, so listeners can
     * register or unregister while an event is being delivered.
     */
    private List<IListener> iListenerList = new CopyOnWriteArrayList();

    /**
     * 添加事件注册，当有事件时，会通知过来
     */
    public void registerListener(IListener iListener) {
        // The contains check, which uses equals, keeps a listener from being added twice and so
        // notified twice.
        if (!iListenerList.contains(iListener)) {
            iListenerList.add(iListener);
        }
    }

    public void unRegisterListener(IListener iListener) {
        if (iListenerList.contains(iListener)) {
            iListenerList.remove(iListener);
        }
    }

    public void sendBroadCast(String type, Object object) {
        for (IListener iListener : iListenerList) { //将事件分发出去
            iListener.notifyEvent(type, object);
        }
    }
}
