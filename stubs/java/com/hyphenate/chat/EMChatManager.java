/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat, needs native libraries and the vendor's servers): keeps
 * the one-to-one conversations in memory on the device. sendMessage stores the message in its conversation and
 * reports success through the message's callback; deliverFromPeer is what the service does when a peer's message
 * arrives: it stores it (unread) and tells the registered EMMessageListeners on the main looper.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    synchronized void clear() {
        conversations.clear();
        listeners.clear();
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations are in memory already; nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String username) {
        return username == null ? null : conversations.get(username);
    }

    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = getConversation(username);
        if (conversation == null && createIfNotExists && username != null) {
            conversation = new EMConversation(username, type);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** The conversations holding messages, the most recent first. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation c : conversations.values()) {
            if (c.getAllMsgCount() > 0) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.lastTime(), a.lastTime());
            }
        });
        Map<String, EMConversation> result = new LinkedHashMap<>();
        for (EMConversation c : list) {
            result.put(c.conversationId(), c);
        }
        return result;
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(username);
        if (conversation != null && deleteMessages) {
            conversation.clearAllMessages();
        }
        return conversation != null;
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation c : conversations.values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation c : conversations.values()) {
            c.markAllMessagesAsRead();
        }
    }

    public synchronized EMMessage getMessage(String messageId) {
        for (EMConversation c : conversations.values()) {
            EMMessage m = c.getMessage(messageId, false);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** Stores the message in the conversation with its peer (once). */
    public synchronized void saveMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.conversationId(),
                EMConversation.EMConversationType.Chat, true);
        if (conversation != null) {
            conversation.add(message);
        }
    }

    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        if (message.getTo() == null || message.getTo().length() == 0) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(com.hyphenate.EMError.USER_NOT_FOUND, "no receiver");
            }
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(EMClient.getInstance().getCurrentUser());
        }
        saveMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onProgress(100, null);
            callback.onSuccess();
        }
    }

    /**
     * Delivers a message from a peer as the service would (for a run or a test): it is stored unread in the
     * conversation with its sender, then EMMessageListener.onMessageReceived runs on the main looper.
     * Make it with EMMessage.createReceiveMessage, setFrom and addBody.
     */
    public void deliverFromPeer(EMMessage message) {
        message.setDirection(EMMessage.Direct.RECEIVE);
        if (message.getTo() == null) {
            message.setTo(EMClient.getInstance().getCurrentUser());
        }
        message.setUnread(true);
        message.setStatus(EMMessage.Status.SUCCESS);
        saveMessage(message);
        final List<EMMessage> received = new ArrayList<>();
        received.add(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(received);
                }
            }
        });
    }
}
