package com.welronia.base.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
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
        return MD5.getMD5(chatAccount);
    }
}
