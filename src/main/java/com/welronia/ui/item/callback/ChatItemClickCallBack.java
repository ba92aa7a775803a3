package com.welronia.ui.item.callback;

import com.hyphenate.chat.EMMessage;

/**
 * Clicks on a chat row. onBubbleClick returns whether it handled the click; when it returns false
 * the adapter does the row's own action (it plays a voice message).
 */
public interface ChatItemClickCallBack {

    boolean onBubbleClick(EMMessage message);

    void onBubbleLongClick(EMMessage message);

    void onUserAvatarClick(String username);

    void onUserAvatarLongClick(String username);
}
