package com.getui.gysdk.event;

/**
 * A result of the SDK: its code and message. key names the owner whose listeners get it and type
 * the listeners it is meant for; both stay null for the events create makes.
 */
public final class Event {
    public int code;
    public String msg;
    public Object key;
    public Object type;

    public static Event create(int code, String msg) {
        Event event = new Event();
        event.code = code;
        event.msg = msg;
        return event;
    }
}
