package com.pritania.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default EventBus, so screens register, unregister and post through one
 * place.
 */
public class EventBusHelper {

    /**
     * Fragments register in initLayout, which runs again when their view is rebuilt, while they
     * unregister only in onDestroy; EventBus throws on a second registration.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * Called once per registration. Unlike register, it makes no isRegistered check.
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        // Delivered to every subscriber registered on the default bus.
        EventBus.getDefault().post(event);
    }
}
