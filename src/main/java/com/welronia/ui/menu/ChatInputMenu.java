/*
 * Builds the chat input bar entirely in code in init, stacking the bar, the extend menu and the
 * expression panel inside this vertical layout. One flag, voiceMode, decides whether the text
 * field and send button or the speak button occupy the bar. togglePanel keeps the two panels from
 * being open together, and opening either one hides the soft keyboard. Sent text, chosen
 * expressions and speak-button touches all go to the single listener set by
 * setChatInputMenuListener, and every callback checks it for null first. The other screens add
 * extend-menu items through registerExtendMenuItem.
 */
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

import com.welronia.ui.emojicon.Emojicon;
import com.welronia.ui.menu.callback.ChatInputMenuListener;
import com.welronia.ui.utils.ChatCommonUtils;

/**
 * The bar at the bottom of a chat: a voice/keyboard switch, the text field (or, in voice mode, a
 * "hold to talk" button), "表情" that opens the big expressions, a "+" that opens the extend menu,
 * and the send button. Below it the expression panel and the extend menu, hidden until tapped.
 */
public class ChatInputMenu extends LinearLayout {

    private TextView voiceModeBtn;
    private EditText editText;
    private Button speakBtn;
    private Button sendBtn;
    private ChatExtendMenu extendMenu;
    private LinearLayout expressionPanel;
    private ChatInputMenuListener listener;
    /**
     * Starts false, which matches the initial visibility: text field and send button shown, speak
     * button hidden.
     */
    private boolean voiceMode;

    /** The big expressions offered: a name and an identity code each. */
    private static final String[][] BIG_EXPRESSIONS = {
            {"微笑", "em_1001"}, {"大笑", "em_1002"}, {"点赞", "em_1003"}, {"再见", "em_1004"}};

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

        // The order of the addView calls fixes the left-to-right order in the bar: voice switch,
        // text field, speak button, expressions, "+", send.
        voiceModeBtn = barButton(bar, "语音", 14);

        editText = new EditText(context);
        editText.setMaxLines(4);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setPadding(dp8, dp4, dp8, dp4);
        ViewCompat.setBackground(editText, roundRect(Color.WHITE, Color.parseColor("#DDDDDD")));
        // Width 0 with weight 1 gives the text field all leftover width; the speak button uses the
        // same parameters, so it fills the same slot whenever the text field is gone.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editParams.setMargins(dp4, 0, dp4, 0);
        editText.setMinHeight(dp36);
        bar.addView(editText, editParams);

        speakBtn = new Button(context);
        speakBtn.setText("按住 说话");
        speakBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ViewCompat.setBackground(speakBtn, roundRect(Color.WHITE, Color.parseColor("#DDDDDD")));
        // Hidden until setVoiceMode(true) swaps it in for the text field.
        speakBtn.setVisibility(GONE);
        LayoutParams speakParams = new LayoutParams(0, dp36, 1);
        speakParams.setMargins(dp4, 0, dp4, 0);
        bar.addView(speakBtn, speakParams);

        TextView expressionBtn = barButton(bar, "表情", 14);
        TextView moreBtn = barButton(bar, "+", 24);

        sendBtn = new Button(context);
        sendBtn.setText("发送");
        sendBtn.setTextColor(Color.WHITE);
        sendBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ViewCompat.setBackground(sendBtn, roundRect(Color.parseColor("#3A8CFF"), Color.parseColor("#3A8CFF")));
        bar.addView(sendBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, dp36));

        // The extend menu is added before the expression panel, so it sits directly under the bar;
        // both start gone, leaving only the bar visible.
        extendMenu = new ChatExtendMenu(context);
        extendMenu.setVisibility(GONE);
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        expressionPanel = new LinearLayout(context);
        expressionPanel.setPadding(dp8, dp8, dp8, dp8);
        expressionPanel.setVisibility(GONE);
        addView(expressionPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Adds one equal-weight tile per entry, so the four entries each get a quarter of the
        // panel width.
        for (final String[] expression : BIG_EXPRESSIONS) {
            // a plain placeholder for the expression's picture: its name on a coloured square
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setText(expression[0]);
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ViewCompat.setBackground(item, roundRect(Color.parseColor("#F5A623"), Color.parseColor("#F5A623")));
            LayoutParams itemParams = new LayoutParams(0, ChatCommonUtils.dp2px(context, 64), 1);
            itemParams.setMargins(dp4, 0, dp4, 0);
            expressionPanel.addView(item, itemParams);
            // The final loop variable is captured per tile; each click builds a new Emojicon from
            // that entry's name and identity code.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBigExpressionClicked(new Emojicon(expression[0], expression[1]));
                    }
                }
            });
        }

        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Blank or whitespace-only input is neither sent nor cleared; otherwise the
                // untrimmed text is sent, e.g. " hi " goes out with its spaces.
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                // The field is emptied before the listener runs, and it is emptied even when no
                // listener is set.
                editText.setText("");
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }
        });
        // The first argument is the panel to toggle and the second the panel to close; the
        // expression button below passes them the other way round.
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(extendMenu, expressionPanel);
            }
        });
        expressionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(expressionPanel, extendMenu);
            }
        });
        voiceModeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!voiceMode);
            }
        });
        // A tap on the text field closes both panels, but it does not touch the keyboard.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(GONE);
                expressionPanel.setVisibility(GONE);
            }
        });
        speakBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed only if the listener returns true; with no listener this
                // returns false, and the button then receives no further events of that gesture.
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        // The label names the mode that a tap switches to, so it reads "键盘" while in voice mode.
        voiceModeBtn.setText(voice ? "键盘" : "语音");
        editText.setVisibility(voice ? GONE : VISIBLE);
        sendBtn.setVisibility(voice ? GONE : VISIBLE);
        speakBtn.setVisibility(voice ? VISIBLE : GONE);
        // Both panels close on any mode switch, but the keyboard is hidden only when entering
        // voice mode.
        extendMenu.setVisibility(GONE);
        expressionPanel.setVisibility(GONE);
        if (voice) {
            hideKeyboard();
        }
    }

    /** A text button, added at the end of the bar. */
    private TextView barButton(LinearLayout bar, String text, int textSp) {
        // Every bar button is 36dp high and as wide as its text plus 8dp on each side; because it
        // is appended, the order of the calls is the order in the bar.
        int dp8 = ChatCommonUtils.dp2px(getContext(), 8);
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        button.setPadding(dp8, 0, dp8, 0);
        bar.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, ChatCommonUtils.dp2px(getContext(), 36)));
        return button;
    }

    /** Opens the panel, closing the other one and the keyboard, or closes it when it is open. */
    private void togglePanel(View panel, View other) {
        // Closing a panel leaves the other panel and the keyboard as they are.
        if (panel.getVisibility() == VISIBLE) {
            panel.setVisibility(GONE);
        } else {
            hideKeyboard();
            other.setVisibility(GONE);
            panel.setVisibility(VISIBLE);
        }
    }

    private GradientDrawable roundRect(int fillColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // The stroke width of 1 is in raw pixels, while the corner radius is converted from 4dp.
        drawable.setStroke(1, strokeColor);
        drawable.setCornerRadius(ChatCommonUtils.dp2px(getContext(), 4));
        return drawable;
    }

    private void hideKeyboard() {
        // getSystemService can return null, so the result is checked before use.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Adds an item to the extend menu; a click on it reports itemId.
     */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, ChatExtendMenu.ChatExtendMenuItemClickListener listener) {
        // Items appear in the order registered, four per row, inside the extend menu.
        extendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    /**
     * Closes the extend menu, the expressions and the soft keyboard, e.g. when the message list is touched.
     */
    public void hideAllExtendSpan() {
        // Unlike setVoiceMode, this always hides the keyboard and leaves voice mode as it is.
        extendMenu.setVisibility(GONE);
        expressionPanel.setVisibility(GONE);
        hideKeyboard();
    }
}
