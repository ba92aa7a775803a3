/*
 * Lazily builds one shared EventBusImpl, using double-checked locking on a volatile field so that
 * racing first callers get the same instance.
 */
package com.welronia.base.event;

public class EventBusFactory {
    private static volatile IBus bus = null;

    public static IBus getBus() {
        if (bus == null) {
            synchronized (EventBusFactory.class) {
                if (bus == null) {
                    bus = new EventBusImpl();
                }
            }
        }
        return bus;
    }
}
