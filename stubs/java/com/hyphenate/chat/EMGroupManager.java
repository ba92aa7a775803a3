/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat, needs native libraries and the vendor's servers): the app
 * has no group chats, so there are no groups to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
