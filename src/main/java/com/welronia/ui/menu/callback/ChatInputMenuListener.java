package com.welronia.ui.menu.callback;

import android.view.MotionEvent;
import android.view.View;

import com.welronia.ui.emojicon.Emojicon;

/**
 * What the input menu hands to its screen: typed text, a chosen big expression and the touches on
 * the "hold to talk" button.
 */
public interface ChatInputMenuListener {

    void onSendMessage(String content);

    void onBigExpressionClicked(Emojicon emojicon);

    boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
}
