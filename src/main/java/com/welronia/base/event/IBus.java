/*
 * Contract for posting AppEvent objects, plain or sticky, and for registering subscribers.
 */
package com.welronia.base.event;

public interface IBus {

    void post(AppEvent eventType);
    void postSticky(AppEvent eventType);

    void register(Object register);
    void unregister(Object register);
}
