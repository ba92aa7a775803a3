/*
 * Sets up and signs in the Hyphenate chat account, and tags conversations with details about the
 * other side. doSignUpHX derives an account name from the session id, saves it to the server, then
 * creates it in the SDK on a new thread and logs in. loginHX signs in with a password derived from
 * the account name. setExt stores a message's sender name, image, id and type as JSON on its
 * conversation, and getExt and getConversation read it back, treating a conversation without that
 * JSON as absent.
 */
package com.welronia.base.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.store.GlobalVarManager;
import com.welronia.klf.entry.ConversationExt;
import com.welronia.klf.entry.SaveChatAccountResponse;

/**
 * 环信账号和消息的工具
 */
public class EMUtil {
    private static final String TAG = "EMUtil";

    /**
     * 还没有聊天账号时: 创建账号, 保存到用户信息, 再登录
     */
    public static void doSignUpHX(String sessionId) {
        // The account is klf plus the first 16 hex characters of the session id's MD5, so the same
        // session id always gives the same account.
        final String chatAccount = "klf" + MD5.getMD5(sessionId).substring(0, 16);
        ApiEngine.instance().saveChatAccount(chatAccount)
                .subscribe(new CallBackSubscriber<SaveChatAccountResponse>() {
                    @Override
                    public void onSuccess(SaveChatAccountResponse value) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    EMClient.getInstance().createAccount(chatAccount, chatPassword(chatAccount));
                                } catch (HyphenateException e) {
                                    L.e(TAG, "createAccount:" + e.getMessage());
                                }
                                // Login is attempted even when createAccount failed, for example
                                // when the account already exists from an earlier sign-up.
                                loginHX(chatAccount);
                            }
                        }).start();
                    }
                });
    }

    /**
     * 登录环信
     */
    public static void loginHX(String chatAccount) {
        EMClient.getInstance().login(chatAccount, chatPassword(chatAccount), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loads the stored conversations once signed in.
                EMClient.getInstance().chatManager().loadAllConversations();
                L.d(TAG, "login chat success");
            }

            @Override
            public void onError(int code, String error) {
                L.e(TAG, "login chat error:" + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private static String chatPassword(String chatAccount) {
        // The password is the MD5 of the account name, so any login can recompute it without
        // storing it.
        return MD5.getMD5(chatAccount);
    }

    /**
     * 把消息里对方的名字, 头像, id和来源类型存到会话的扩展字段里
     */
    public static void setExt(EMMessage message) {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true);
        // ID is read as a raw object and turned into text, so a numeric id works too. A missing id
        // becomes an empty string, as do a missing NAME or IMG.
        Object id = message.ext().get("ID");
        ConversationExt ext = new ConversationExt(message.getStringAttribute("NAME", ""),
                message.getStringAttribute("IMG", ""), id == null ? "" : String.valueOf(id), getMsgFromType(message));
        // Replaces any earlier ext, so the conversation holds the details of the latest message
        // passed in.
        conversation.setExtField(GlobalVarManager.instance().mGson.toJson(ext));
    }

    /**
     * 会话的扩展信息, 没有时为null
     */
    public static ConversationExt getExt(EMMessage message) {
        EMConversation conversation = getConversation(message);
        return conversation == null ? null
                : GlobalVarManager.instance().mGson.fromJson(conversation.getExtField(), ConversationExt.class);
    }

    /**
     * 消息所在的会话, 会话没有扩展信息时为null
     */
    public static EMConversation getConversation(EMMessage message) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.conversationId());
        // A conversation whose ext is empty counts as missing, so getExt never hands Gson empty
        // text.
        if (conversation == null || StringUtils.isEmpty(conversation.getExtField())) {
            return null;
        }
        return conversation;
    }

    /**
     * 消息的来源类型
     */
    public static String getMsgFromType(EMMessage message) {
        return message.getStringAttribute("TYPE", "");
    }
}
