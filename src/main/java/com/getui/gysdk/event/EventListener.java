package com.getui.gysdk.event;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Receives the SDK's events. owner groups listeners of one owner; a sticky listener also gets the
 * events kept from before it was registered.
 */
public abstract class EventListener {
    private static final AtomicLong created = new AtomicLong();

    /**
     * Orders listeners by creation. No two listeners compare equal, so a sorted set keeps them all.
     */
    public static final Comparator<EventListener> comparator = new Comparator<EventListener>() {
        @Override
        public int compare(EventListener first, EventListener second) {
            return first.order < second.order ? -1 : (first.order == second.order ? 0 : 1);
        }
    };

    private final long order = created.incrementAndGet();
    public Object owner;
    public boolean sticky;

    public abstract void onEvent(Event event);
}
