package com.welronia.ui.provider;

/**
 * Holds what the chat views ask the app for: the head images of both sides.
 */
public class ChatProvider {
    private static ChatProvider instance;

    private ChatInfoProvider chatInfoProvider;

    private ChatProvider() {
    }

    public static synchronized ChatProvider getInstance() {
        if (instance == null) {
            instance = new ChatProvider();
        }
        return instance;
    }

    public void setChatInfoProvider(ChatInfoProvider chatInfoProvider) {
        this.chatInfoProvider = chatInfoProvider;
    }

    public ChatInfoProvider getChatInfoProvider() {
        return chatInfoProvider;
    }

    public interface ChatInfoProvider {
        /**
         * Head image (URL or file path) of the current user, shown beside sent messages.
         */
        String getFromUserHeadImagePath();

        /**
         * Head image of the peer, shown beside received messages.
         */
        String getToUserHeadImagePath();
    }
}
