package com.welronia.klf.entry;

/**
 * Answer of my/saveChatAccount. Nothing reads its content; the call only needs to succeed.
 */
public class SaveChatAccountResponse {
}
