/*
 * Declares a listener for received and changed EMMessage objects from the Hyphenate chat SDK, plus
 * SimpleHXChatCallBack, whose empty methods let a subclass override only the one it needs.
 */
package com.welronia.klf.modle.msg;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public abstract class HXChatCallBack {

    interface IHXChatCallBack {
        void onMessageReceived(List<EMMessage> messages);
        void onMessageChanged(EMMessage messages, Object change);
    }

    public static class SimpleHXChatCallBack implements IHXChatCallBack{

        @Override
        public void onMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage messages, Object change) {

        }
    }
}
