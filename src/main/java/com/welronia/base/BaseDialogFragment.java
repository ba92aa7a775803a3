/*
 * A reusable confirm dialog configured by chained setters before show: content text, left and
 * right button labels, optional tips and title, and a click listener. onCreateView fills the
 * common_dialog layout from those fields, hiding any button whose label is empty and showing tips
 * or title only when given. onClick calls the listener's positive method for the right OK button
 * and its negative method for the left cancel button; the default listener just dismisses. The
 * window is centered and narrower than the screen, back and outside touch do not close it, and
 * show and dismiss catch IllegalStateException.
 */
package com.welronia.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welronia.base.utils.L;
import com.welronia.klf.R;

public class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "BaseDialogFragment";
    /**
     * Set by the builder methods and read only in onCreateView, so setters called after the view
     * exists change nothing on screen.
     */
    private String content;
    private String leftBtnContent;
    private String rightBtnContent;
    private String tipsContent;
    private String titleContent;
    /**
     * Closes the dialog on either button by default; replace it with dialogListener.
     */
    private NoticeDialogListener listener = new SimpleDialogListener();

    /**
     * Plain factory; no arguments bundle is set.
     */
    public static BaseDialogFragment instance() {
        return new BaseDialogFragment();
    }

    @Override
    public void onClick(View v) {
        // dialog_OK is the right button and dialog_cancel the left, as wired in onCreateView; only
        // buttons that were given a label get this listener.
        if (v.getId() == R.id.dialog_OK) {
            listener.onDialogPositiveClick(BaseDialogFragment.this);

        } else if (v.getId() == R.id.dialog_cancel) {
            listener.onDialogNegativeClick(BaseDialogFragment.this);

        } else {
            L.e(TAG, "fun:onClick:unknown event");
        }
    }

    /**
     * Receives the dialog's button clicks. Each method
     * passes the DialogFragment in case the host needs to query it.
     */
    public interface NoticeDialogListener {
        /**
         * 肯定按钮
         */
        void onDialogPositiveClick(DialogFragment dialog);

        /**
         * 否定按钮
         */
        void onDialogNegativeClick(DialogFragment dialog);
    }


    /**
     * An inner, non-static class so it can call the enclosing fragment's dismiss instead of using
     * the passed dialog.
     */
    public class SimpleDialogListener implements NoticeDialogListener {

        @Override
        public void onDialogPositiveClick(DialogFragment dialog) {
            dismiss();
        }

        @Override
        public void onDialogNegativeClick(DialogFragment dialog) {
            dismiss();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // On a 1080-pixel-wide display this gives 880 pixels; the value is raw pixels, not dp.
        lp.width =  d.getWidth() - 200; // 宽度为屏幕宽度减200

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        // With cancel and outside-touch cancel off and the back key consumed below, a user closes
        // the dialog through its buttons; if both labels are empty, no button is shown.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, while other keys keep default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.BaseDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog, container, false);
        TextView contentTv = (TextView) view.findViewById(R.id.dialog_content);
        TextView rightBtn = (TextView) view.findViewById(R.id.dialog_OK);
        TextView leftBtn = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView tipsTv = (TextView) view.findViewById(R.id.dialog_tips);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title);
        // An empty or null label hides the button and leaves it without a click listener.
        if (TextUtils.isEmpty(leftBtnContent)) {
            leftBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setText(leftBtnContent);
            leftBtn.setOnClickListener(this);
        }
        if (TextUtils.isEmpty(rightBtnContent)) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setText(rightBtnContent);
            rightBtn.setOnClickListener(this);
        }
        // Tips and title are made visible only when set; otherwise their layout visibility is
        // kept.
        if (!TextUtils.isEmpty(tipsContent)) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText(tipsContent);
        }
        if (!TextUtils.isEmpty(titleContent)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleContent);
        }
        contentTv.setText(content);
        return view;
    }

    /**
     * 关闭
     */
    @Override
    public void dismiss() {
        // Skips dismissal when the fragment is detached or its activity is finishing. An
        // IllegalStateException, as thrown when committing after the host saved its state, is
        // printed instead of crashing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                super.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show commits a fragment transaction, which throws IllegalStateException once the host
        // has saved its state; the exception is printed and the call returns.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builder-style setters return this, so calls chain before show, e.g.
     * instance().content(...).left(...).right(...).
     */
    public BaseDialogFragment content(String content) {
        this.content = content;
        return this;
    }

    public BaseDialogFragment left(String content) {
        leftBtnContent = content;
        return this;
    }

    public BaseDialogFragment right(String content) {
        rightBtnContent = content;
        return this;
    }

    public BaseDialogFragment tips(String content) {
        tipsContent = content;
        return this;
    }

    public BaseDialogFragment title(String title) {
        titleContent = title;
        return this;
    }

    /**
     * The listener must be non-null, since onClick calls it without a check.
     */
    public BaseDialogFragment dialogListener(NoticeDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public String getContent() {
        return content;
    }


}
