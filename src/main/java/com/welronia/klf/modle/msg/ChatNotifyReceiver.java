/*
 * Turns the chat broadcasts into app behaviour. A message-received broadcast updates the badge and
 * passes the messages to every registered callback; unless a chat screen is on top, it also posts
 * a system notification whose contents come from mInfoProvider. Tapping that notification sends a
 * click broadcast back here, which brings the app forward or starts it and steers it to the
 * message view. A message-changed broadcast is only passed to the callbacks. Callbacks live in one
 * static list shared by all instances, while mMessages is per instance and holds the last received
 * batch that the provider reads.
 */
package com.welronia.klf.modle.msg;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.welronia.base.config.AppInfo;
import com.welronia.base.event.AppEvent;
import com.welronia.base.notification.SimpleNotifier;
import com.welronia.base.utils.EMUtil;
import com.welronia.base.utils.L;
import com.welronia.base.utils.SystemUtils;
import com.welronia.klf.App;
import com.welronia.klf.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天消息通知栏显示与点击
 */

public class ChatNotifyReceiver extends BroadcastReceiver {
    private static final String TAG = "ChatNotifyReceiver";
    /**
     * Shared by every receiver instance; binding and removing are synchronized on the class.
     */
    private static List<HXChatCallBack.IHXChatCallBack> mCallBacks = new ArrayList<>();
    /**
     * Adds the callback only once, so binding the same object twice still notifies it once per
     * event.
     */
    public static final synchronized void bindCallBack(HXChatCallBack.IHXChatCallBack callBack) {
        if (!mCallBacks.contains(callBack)){
            mCallBacks.add(callBack);
        }
    }

    public static final synchronized void removeCallBack(HXChatCallBack.IHXChatCallBack callBack) {
        if (mCallBacks.contains(callBack)){
            mCallBacks.remove(callBack);
        }
    }

    public static final synchronized void removeAllCallBack(HXChatCallBack.IHXChatCallBack callBack) {
        mCallBacks.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {//此处的Intent是通过发送的广播而来的,可理解为是广播接收者与广播发送者沟通的桥梁
        L.d(TAG,"intent = "+intent.getAction());
        if (intent != null) {
            // The badge event is posted before the extra is read, so it fires even when the list
            // is missing.
            if (intent.getAction().equals("com.welronia.guestmgr.app.broadcast_onmessagereceived")) {
                EventBus.getDefault().post(new AppEvent<Integer>(AppEvent.Type.UPDATE_BADGE_ITEM_COUNT, 0));
                mMessages = intent.getParcelableArrayListExtra("EXTRA");
                if (mMessages!=null){
                    call(mMessages);
                    //应用在前台且正处于聊天相关界面时不弹通知
                    if (AppInfo.AppRunning(context) && SystemUtils.isRunningForeground(context)
                            && (SystemUtils.getTopActivityName(context).equals("com.welronia.klf.MainActivity") || SystemUtils.getTopActivityName(context).equals("com.welronia.klf.modle.msg.UserChatRoomActivity"))){
                        // The notification is skipped only when all three hold: the process is
                        // running, the app is in the foreground, and MainActivity or
                        // UserChatRoomActivity is on top.
                        L.d(TAG,"intent-ttt = "+intent.getAction());
                    }else {
                        // The provider reads mMessages, set just above, so the notification
                        // describes this batch.
                        SimpleNotifier.instance().send(mInfoProvider);
                    }
                }
            } else if (intent.getAction().equals("com.welronia.guestmgr.app.BROADCAST_ON_CHATNOTIFY_CLICK")) {
                // This click broadcast comes from the PendingIntent built in mInfoProvider.intent
                // and carries MSG_FROM_TYPE of the batch's first message.
                if (AppInfo.AppRunning(context)) {//进程运行中
                    if (SystemUtils.isRunningForeground(context) && (SystemUtils.getTopActivityName(context).equals("com.welronia.klf.MainActivity") || SystemUtils.getTopActivityName(context).equals("com.welronia.klf.modle.msg.UserChatRoomActivity"))) {
                        // With a chat screen already on top, it only asks for the chat list to
                        // refresh and opens no new screen.
                        Intent intent1 = new Intent("com.welronia.guestmgr.app.BROADCAST_UPDATE_CHAT_LIST");
                        intent1.setPackage(context.getPackageName());
                        context.sendBroadcast(intent1);
                    }else {
                        String msgFromType = intent.getStringExtra("MSG_FROM_TYPE");
                        Intent intent1 = new Intent(context, MainActivity.class);//需要跳转到的Activity文件
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("MSG_FROM_TYPE", msgFromType);
                        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a
                        // receiver context, not an activity.
                        EventBus.getDefault().post(new AppEvent<Integer>(AppEvent.Type.JUMP_TO_MSG, 0));
                        context.startActivity(intent1);
                    }
                } else {//进程已销毁，并且未运行
                    // With no running process the app starts through its launcher intent, and the
                    // jump_from_Activity extra asks it to open the message fragment.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    launchIntent.putExtra("jump_from_Activity", "jump_to_MsgFragment");//跳转到消息fragment
                    context.startActivity(launchIntent);
                }
            } else if (intent.getAction().equals("com.welronia.guestmgr.app.broadcast_onmessagechanged")) {
                EMMessage message = intent.getParcelableExtra("EXTRA");
                call(message);
            }
        }
    }

    private List<EMMessage> mMessages;

    private SimpleNotifier.SimpleNotificationInfoProvider mInfoProvider = new SimpleNotifier.SimpleNotificationInfoProvider() {
        @Override
        public int id(int type) {
            // With one message, the id is the first four characters of its message id parsed as an
            // int, so an id starting "1234" gives 1234. A batch of two or more gets -1, so all
            // such notifications share that id.
            int id=-1;
            if (mMessages.size() == 1) {
                id = Integer.parseInt(mMessages.get(0).getMsgId().substring(0,4));
            }
            return id;
        }

        @Override
        public String ticker(int type) {//状态栏提示文字
            return "新消息:聊天";
        }

        @Override
        public String contentText(int type) {//下拉菜单的通知消息
            String ctx;
            StringBuilder sb = new StringBuilder();
            // For one message, a received text "hi" with no NAME attribute gives "游客：hi", and an
            // image gives "[图片]" after the name. Outgoing messages get no name prefix. Three
            // messages give "收到3条消息".
            if (mMessages.size() == 1) {
                EMMessage valueToTop = mMessages.get(0);
                if (valueToTop.direct() == EMMessage.Direct.RECEIVE){
                    sb.append(valueToTop.getStringAttribute("NAME","游客")).append("：");
                }
                if (valueToTop.getType() == EMMessage.Type.IMAGE){
                    sb.append("[图片]");
                }else if (valueToTop.getType() == EMMessage.Type.TXT){
                    if (valueToTop.getBody()!=null){
                        EMTextMessageBody body = (EMTextMessageBody) valueToTop.getBody();
                        sb.append(body.getMessage());
                    }
                }else {
                    sb.append("[其它]");
                }
                ctx = sb.toString();
            } else {
                ctx = "收到" + mMessages.size() + "条消息";
            }
            return ctx;
        }

        @Override
        public PendingIntent intent(int chatCount, int id) {
            Intent clickIntent = new Intent("com.welronia.guestmgr.app.BROADCAST_ON_CHATNOTIFY_CLICK");
            clickIntent.setPackage(App.instance().getPackageName());
            clickIntent.putExtra("MSG_FROM_TYPE", EMUtil.getMsgFromType(mMessages.get(0)));
            // The notification id is also the request code, and FLAG_UPDATE_CURRENT replaces the
            // extras of a matching PendingIntent, so a new batch with the same id updates
            // MSG_FROM_TYPE.
            final PendingIntent mClick = PendingIntent.getBroadcast(App.instance(), id, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            return mClick;
        }
    };

    /**
     * Hands the batch to each callback in registration order; with none registered nothing
     * happens.
     */
    private void call(List<EMMessage> messages) {
        if (mCallBacks!=null && mCallBacks.size()>=1){
            for (HXChatCallBack.IHXChatCallBack chatCallBack : mCallBacks){
                chatCallBack.onMessageReceived(messages);
            }
        }
    }

    /**
     * Callbacks get null as the second argument, never the SDK's change object.
     */
    private void call(EMMessage messages) {
        if (mCallBacks!=null && mCallBacks.size()>=1){
            for (HXChatCallBack.IHXChatCallBack chatCallBack : mCallBacks){
                chatCallBack.onMessageChanged(messages,null);
            }
        }
    }
}
