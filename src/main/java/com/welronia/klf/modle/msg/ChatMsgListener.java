/*
 * Relays chat SDK callbacks into in-app broadcasts. Each forwarding callback copies the delivered
 * messages into an ArrayList extra named "EXTRA", or puts the single changed message there, and
 * sends it with one action string per event kind, limited to this app's package. New messages
 * first go through EMUtil.setExt one by one before they are sent. Recall events are only logged
 * and produce no broadcast.
 */
package com.welronia.klf.modle.msg;

import android.content.Intent;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.welronia.base.utils.EMUtil;
import com.welronia.base.utils.L;
import com.welronia.klf.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收环信聊天消息,发送广播给ChatNotifyReceiver
 */

public class ChatMsgListener implements EMMessageListener {
    private static final String TAG = "ChatMsgListener";

    @Override

    public void onMessageReceived(List<EMMessage> messages) {
        //收到消息
        L.e(TAG, "app收到消息, messages.size:" + messages.size());
        // Runs on every message before the broadcast, so receivers get the messages as
        // EMUtil.setExt left them.
        for (EMMessage message : messages) {
            EMUtil.setExt(message);
        }
        Intent intent = new Intent("com.welronia.guestmgr.app.broadcast_onmessagereceived");
        // Limiting the intent to the app's own package keeps the broadcast from reaching receivers
        // in other apps.
        intent.setPackage(App.instance().getPackageName());
        // putParcelableArrayListExtra takes an ArrayList, so the incoming List is wrapped in a new
        // one; receivers read it back under the same "EXTRA" key.
        intent.putParcelableArrayListExtra("EXTRA",new ArrayList<>(messages));//注意此处添加集合操作
        App.instance().sendBroadcast(intent);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        //收到透传消息
        L.e(TAG, "收到透传消息");
        Intent intent = new Intent("com.welronia.guestmgr.app.broadcast_oncmdmessagereceived");
        intent.setPackage(App.instance().getPackageName());
        intent.putParcelableArrayListExtra("EXTRA",new ArrayList<>(messages));
        App.instance().sendBroadcast(intent);
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        //收到已读回执
        L.e(TAG, "收到已读回执");
        Intent intent = new Intent("com.welronia.guestmgr.app.broadcast_onmessagereadackreceived");
        intent.setPackage(App.instance().getPackageName());
        intent.putParcelableArrayListExtra("EXTRA",new ArrayList<>(list));
        App.instance().sendBroadcast(intent);
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        //收到已送达回执
        L.e(TAG, "收到已送达回执");
        Intent intent = new Intent("com.welronia.guestmgr.app.broadcast_onmessagedeliveryackreceived");
        intent.setPackage(App.instance().getPackageName());
        intent.putParcelableArrayListExtra("EXTRA",new ArrayList<>(list));
        App.instance().sendBroadcast(intent);
    }

    /**
     * Only logs, so no receiver hears about recalls.
     */
    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        //消息被撤回
        L.e(TAG, "消息被撤回");
    }

    @Override
    public void onMessageChanged(EMMessage message, Object object) {
        //消息状态变动
        L.e(TAG, "消息状态变动");
        Intent intent = new Intent("com.welronia.guestmgr.app.broadcast_onmessagechanged");
        intent.setPackage(App.instance().getPackageName());
        // Here a single message goes under "EXTRA", so it must be read with getParcelableExtra;
        // the Object argument is not passed on.
        intent.putExtra("EXTRA",message);
        App.instance().sendBroadcast(intent);
    }
}
