/*
 * Implements IBus by forwarding every call to the process-wide default greenrobot EventBus, so
 * subscribers registered here also get events posted to that bus directly.
 */
package com.welronia.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * IBus on the default greenrobot bus, which other code also posts to directly.
 */
public class EventBusImpl implements IBus {

    @Override
    public void post(AppEvent eventType) {
        EventBus.getDefault().post(eventType);
    }

    @Override
    public void postSticky(AppEvent eventType) {
        EventBus.getDefault().postSticky(eventType);
    }

    @Override
    public void register(Object register) {
        // greenrobot throws when an object registers twice, so this check makes a repeated
        // register call harmless.
        if (!EventBus.getDefault().isRegistered(register)) {
            EventBus.getDefault().register(register);
        }
    }

    @Override
    public void unregister(Object register) {
        EventBus.getDefault().unregister(register);
    }
}
