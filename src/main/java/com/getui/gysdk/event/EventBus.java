package com.getui.gysdk.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Holds the registered listeners. GYManager.init registers into coreListeners and ownerListeners,
 * AuthManager.dispatch reads listeners and typedListeners: each pair is one map under two names.
 */
public final class EventBus {

    /**
     * Supplies the listeners that init registers.
     */
    public interface EventProvider {
        EventListener[] getCallbacks();
    }

    private static final EventBus instance = new EventBus();

    /**
     * Listeners without an owner, by the provider that supplied them.
     */
    public final Map<Object, ConcurrentSkipListSet<EventListener>> coreListeners =
            new ConcurrentHashMap<Object, ConcurrentSkipListSet<EventListener>>();
    public final Map<Object, ConcurrentSkipListSet<EventListener>> listeners = coreListeners;

    /**
     * Listeners with an owner, by owner and then by provider.
     */
    public final Map<Object, Map<Object, ConcurrentSkipListSet<EventListener>>> ownerListeners =
            new ConcurrentHashMap<Object, Map<Object, ConcurrentSkipListSet<EventListener>>>();
    public final Map<Object, Map<Object, ConcurrentSkipListSet<EventListener>>> typedListeners = ownerListeners;

    /**
     * Kept events, replayed to sticky listeners when they register.
     */
    public final Map<Event, Boolean> events = new ConcurrentHashMap<Event, Boolean>();

    public static EventBus getInstance() {
        return instance;
    }

    /**
     * Runs the listener on the calling thread, main or not.
     */
    public void post(EventListener listener, Event event, boolean onMainThread) {
        listener.onEvent(event);
    }

    public void deliver(EventListener listener, Event event, boolean onMainThread) {
        post(listener, event, onMainThread);
    }
}
