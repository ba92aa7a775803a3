/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate, needs native libraries and the vendor's servers): told when
 * the (local) chat connection comes up at login and goes down at logout.
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
