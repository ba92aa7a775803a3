/*
 * Builds a full-screen popup in code: a dimmed frame holding, at its bottom, a white panel with a
 * cancel and confirm bar above a LoopView fed with the option strings. The Builder only collects
 * the context, the listener and the list, and the private constructor copies them and lays out the
 * views once. The root, cancel and confirm clicks all go to one onClick. There, confirm reads the
 * wheel's current row and passes that string to the listener when the index is in range, and every
 * click then closes the popup.
 */
package com.welronia.klf.widget.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项选择弹窗
 * A bottom sheet over a dimmed screen: a bar with 取消 and 确定, and a wheel of options below it.
 * 确定 hands the option on the wheel to the listener; 取消 or a tap on the dimmed part only
 * closes it. Built with {@link Builder}.
 */
public class OptionsPickerPopWin extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    /**
     * The same list object the wheel is given, so onClick can index it with the wheel's row.
     */
    private List<String> mList;
    private OnOptionsPickedListener mListener;

    private LinearLayout mPickerContainer;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private LoopView mLoopView;

    public static class Builder {

        private Context context;
        private OnOptionsPickedListener listener;
        /**
         * Defaults to an empty list, and a null passed to setList is also replaced by an empty
         * list in the popup's constructor.
         */
        private List<String> list = new ArrayList<>();

        public Builder(Context context, OnOptionsPickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setList(List<String> list) {
            this.list = list;
            return this;
        }

        public OptionsPickerPopWin build() {
            return new OptionsPickerPopWin(this);
        }
    }

    private OptionsPickerPopWin(Builder builder) {
        mContext = builder.context;
        mList = builder.list == null ? new ArrayList<String>() : builder.list;
        mListener = builder.listener;
        initView();
    }

    private void initView() {
        int padding = DisplayUtils.dp2px(mContext, 16);

        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_80000000));
        // A tap on the dimmed area reaches onClick, which closes the popup without reporting
        // anything.
        root.setOnClickListener(this);

        mPickerContainer = new LinearLayout(mContext);
        mPickerContainer.setOrientation(LinearLayout.VERTICAL);
        mPickerContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));
        // Swallows taps so only the dimmed part closes the window.
        mPickerContainer.setClickable(true);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_division_bottom));
        mCancelBtn = createBarButton("取消", ContextCompat.getColor(mContext, R.color.color_4c4c4c), padding);
        mConfirmBtn = createBarButton("确定", ContextCompat.getColor(mContext, R.color.color_base), padding);
        bar.addView(mCancelBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A zero-width view with weight 1 takes all the spare width, pushing cancel to the left
        // edge and confirm to the right.
        bar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(mConfirmBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPickerContainer.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLoopView = new LoopView(mContext);
        // The wheel starts on the first option, because setItems resets its offset to 0.
        mLoopView.setItems(mList);
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelParams.topMargin = padding / 2;
        wheelParams.bottomMargin = padding / 2;
        mPickerContainer.addView(mLoopView, wheelParams);

        // Gravity BOTTOM inside the full-size frame places the panel at the bottom of the screen,
        // with the dim showing above it.
        root.addView(mPickerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup covers the whole window, so taps anywhere outside the panel land on the dimmed
        // frame.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A transparent window background; the dim comes only from the root view's color.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private TextView createBarButton(String text, int color, int padding) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        // With 16 dp padding, this gives 16 dp at the sides and 12 dp above and below the text.
        button.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * 显示弹窗: at the bottom of the activity's window, the sheet sliding up.
     */
    public void showPopWin(Activity activity) {
        if (activity == null) {
            return;
        }
        // RELATIVE_TO_SELF Y from 1 to 0: the panel starts one full panel height below its place
        // and slides up to it.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        trans.setDuration(300);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Only the panel is animated; the dimmed frame appears at once.
        mPickerContainer.startAnimation(trans);
    }

    @Override
    public void onClick(View v) {
        // The wheel is read now, as it may still be turning towards an item.
        int position = mLoopView.getSelectedItem();
        // The range check keeps a bad index away from get. For example, with an empty list the
        // wheel still reports 0, which fails 0 < size.
        if (v == mConfirmBtn && mListener != null && position >= 0 && position < mList.size()) {
            mListener.onDatePickCompleted(mList.get(position));
        }
        // Runs for every click: confirm, cancel and the dimmed area.
        dismiss();
    }

    /**
     * 选中回调
     */
    public interface OnOptionsPickedListener {

        /**
         * Called on 确定 with the option the wheel shows.
         */
        void onDatePickCompleted(String result);
    }
}
