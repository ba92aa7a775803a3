package com.welronia.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronia.ui.menu.callback.ChatInputMenuListener;
import com.welronia.ui.utils.ChatCommonUtils;

/**
 * The bar at the bottom of a chat: a voice/keyboard switch, the text field (or, in voice mode, a
 * "hold to talk" button), a "+" that opens the extend menu, and the send button. Below it the
 * extend menu, hidden until "+" is tapped.
 */
public class ChatInputMenu extends LinearLayout {

    private TextView voiceModeBtn;
    private EditText editText;
    private Button speakBtn;
    private Button sendBtn;
    private ChatExtendMenu extendMenu;
    private ChatInputMenuListener listener;
    private boolean voiceMode;

    public ChatInputMenu(Context context) {
        this(context, null);
    }

    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F7F7F7"));

        int dp4 = ChatCommonUtils.dp2px(context, 4);
        int dp8 = ChatCommonUtils.dp2px(context, 8);
        int dp36 = ChatCommonUtils.dp2px(context, 36);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp4, dp4, dp4, dp4);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        voiceModeBtn = new TextView(context);
        voiceModeBtn.setGravity(Gravity.CENTER);
        voiceModeBtn.setText("语音");
        voiceModeBtn.setTextColor(Color.parseColor("#333333"));
        voiceModeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        voiceModeBtn.setPadding(dp8, 0, dp8, 0);
        bar.addView(voiceModeBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, dp36));

        editText = new EditText(context);
        editText.setMaxLines(4);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setPadding(dp8, dp4, dp8, dp4);
        ViewCompat.setBackground(editText, roundRect(Color.WHITE, Color.parseColor("#DDDDDD")));
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editParams.setMargins(dp4, 0, dp4, 0);
        editText.setMinHeight(dp36);
        bar.addView(editText, editParams);

        speakBtn = new Button(context);
        speakBtn.setText("按住 说话");
        speakBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ViewCompat.setBackground(speakBtn, roundRect(Color.WHITE, Color.parseColor("#DDDDDD")));
        speakBtn.setVisibility(GONE);
        LayoutParams speakParams = new LayoutParams(0, dp36, 1);
        speakParams.setMargins(dp4, 0, dp4, 0);
        bar.addView(speakBtn, speakParams);

        TextView moreBtn = new TextView(context);
        moreBtn.setGravity(Gravity.CENTER);
        moreBtn.setText("+");
        moreBtn.setTextColor(Color.parseColor("#333333"));
        moreBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        moreBtn.setPadding(dp8, 0, dp8, 0);
        bar.addView(moreBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, dp36));

        sendBtn = new Button(context);
        sendBtn.setText("发送");
        sendBtn.setTextColor(Color.WHITE);
        sendBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ViewCompat.setBackground(sendBtn, roundRect(Color.parseColor("#3A8CFF"), Color.parseColor("#3A8CFF")));
        bar.addView(sendBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, dp36));

        extendMenu = new ChatExtendMenu(context);
        extendMenu.setVisibility(GONE);
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                editText.setText("");
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }
        });
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extendMenu.getVisibility() == VISIBLE) {
                    extendMenu.setVisibility(GONE);
                } else {
                    hideKeyboard();
                    extendMenu.setVisibility(VISIBLE);
                }
            }
        });
        voiceModeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!voiceMode);
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(GONE);
            }
        });
        speakBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        voiceModeBtn.setText(voice ? "键盘" : "语音");
        editText.setVisibility(voice ? GONE : VISIBLE);
        sendBtn.setVisibility(voice ? GONE : VISIBLE);
        speakBtn.setVisibility(voice ? VISIBLE : GONE);
        extendMenu.setVisibility(GONE);
        if (voice) {
            hideKeyboard();
        }
    }

    private GradientDrawable roundRect(int fillColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(1, strokeColor);
        drawable.setCornerRadius(ChatCommonUtils.dp2px(getContext(), 4));
        return drawable;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Adds an item to the extend menu; a click on it reports itemId.
     */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, ChatExtendMenu.ChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    /**
     * Closes the extend menu and the soft keyboard, e.g. when the message list is touched.
     */
    public void hideAllExtendSpan() {
        extendMenu.setVisibility(GONE);
        hideKeyboard();
    }
}
