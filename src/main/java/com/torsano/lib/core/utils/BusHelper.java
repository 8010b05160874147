package com.torsano.lib.core.utils;

import com.squareup.otto.Bus;

/**
 * The app's one Otto bus, used on the main thread.
 */
public class BusHelper {
    private static final Bus BUS = new Bus();

    public static void register(Object object) {
        BUS.register(object);
    }

    public static void unregister(Object object) {
        BUS.unregister(object);
    }

    public static void post(Object event) {
        BUS.post(event);
    }
}
