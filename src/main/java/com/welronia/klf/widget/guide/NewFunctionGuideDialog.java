/*
 * Shows a one-time full-screen guide that overlays a snapshot of a target view at about its
 * on-screen position. The constructor registers a layout listener on the target; each pass of that
 * listener grabs the target's drawing cache and screen location into the shared bitmap and
 * locations fields, then calls refreshData. refreshData does nothing until initDialog has inflated
 * the guide layout, and initDialog adds its own layout listener that replays the saved snapshot
 * once the guide is laid out. The static show methods open the guide only while the stored flag is
 * false, and the button sets that flag and closes the guide.
 */
package com.welronia.klf.widget.guide;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welronia.base.store.GlobalSPUtils;
import com.welronia.klf.R;

/**
 * 新功能引导<br>
 */
@SuppressLint("ValidFragment")
public class NewFunctionGuideDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Created in onCreate, returned by onCreateDialog and closed from onClick; initDialog needs it
     * to exist already, which the DialogFragment lifecycle ensures.
     */
    public Dialog dialog;
    public LayoutInflater mInflater;
    private ImageView mViewImg, mExplain, mImgButton;
    public View mView;
    private View view;
    private boolean isShowView;
    /**
     * Written by the target-view listener and read by the guide's own layout listener; locations
     * stays null until the target has been laid out once.
     */
    private int[] locations;
    private Bitmap bitmap;
    /**
     * Kept in a field so onDestroy can remove it from the target view's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mTargetLayoutListener;

    /**
     * Leaves view and the listener null, so no snapshot is ever taken and onDestroy removes
     * nothing.
     */
    public NewFunctionGuideDialog() {

    }

    @SuppressLint("ValidFragment")
    public NewFunctionGuideDialog(final View view, boolean isShowView) {
        this.view = view;
        this.isShowView = isShowView;
        // Runs on every layout pass of the target, so the snapshot and position follow later
        // changes to it.
        mTargetLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                locations = new int[2];
                view.buildDrawingCache();
                Bitmap bp = view.getDrawingCache();
                view.getLocationOnScreen(locations);
                // A new cache bitmap that differs from the stored one replaces it; when the cache
                // is null, the previous bitmap is kept.
                if (bp != null && bitmap != null && bitmap != bp) {
                    if (!bitmap.isRecycled()) {
                        if (mViewImg != null) {
                            // The image view is cleared first so it never keeps a recycled bitmap.
                            mViewImg.setImageBitmap(null);
                        }
                        bitmap.recycle();
                        bitmap = null;
                    }
                    bitmap = bp;
                } else if (bp != null) {
                    bitmap = bp;
                }
                refreshData(bitmap, locations[0], locations[1]);
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(mTargetLayoutListener);
        // Forces a layout pass so the listener fires at least once after registration.
        view.requestLayout();
    }

    public void refreshData(Bitmap bitmap, int x, int y) {
        int height = y;
        // Skips the update before initDialog has run and while the target's y is 0 or less.
        if (mViewImg != null && height > 0) {

            int[] locations = new int[2];
            mView.getLocationOnScreen(locations);
            mViewImg.setImageBitmap(bitmap);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewImg
                    .getLayoutParams();
            params.leftMargin =x;
            // The top margin is a third of the target's y, capped at half the screen height; for
            // example, y = 900 gives 300, but y = 3000 on a 1920-pixel screen gives 1000, which is
            // capped to 960.
            params.topMargin = height / 3;
            int screenH = view.getContext().getResources().getDisplayMetrics().heightPixels;
            if (params.topMargin > screenH / 2) {
                params.topMargin = screenH / 2;
            }
            mViewImg.setLayoutParams(params);
            // When isShowView is false, the snapshot stays invisible but still takes up its space
            // in the layout.
            mViewImg.setVisibility(isShowView == true ? View.VISIBLE : View.INVISIBLE);
            mImgButton.setVisibility(View.VISIBLE);
            mExplain.setImageResource(R.drawable.guide_1);

        }
    }

    public static boolean show(FragmentManager manager, View view) {
        return show(manager, view, true);
    }

    public static boolean show(FragmentManager manager, View view, boolean isShowView) {
        boolean b = false;
        // Returns false without showing anything when view is null or the guide has already been
        // dismissed once.
        if (view != null && !hasSHown()) {
            NewFunctionGuideDialog newFunctionGuideDialog = new NewFunctionGuideDialog(view, isShowView);
            newFunctionGuideDialog.show(manager, "NEW_FUNCTION_GUIDE");
            b = true;
        }
        return b;
    }

    public static boolean hasSHown() {
        return GlobalSPUtils.getBoolean("first_show_new_dialog");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_new_function_guide_button:
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The flag is stored on every click of the button, so later show calls return
                // false.
                GlobalSPUtils.putBoolean("first_show_new_dialog", true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog cannot be cancelled by touch or by the back key, so the guide button is the
        // only way to close it.
        dialog = new Dialog(getActivity(), R.style.style_dialog_newFunctionGuid);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //屏蔽返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null && mTargetLayoutListener != null) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(mTargetLayoutListener);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(getActivity());
        return initDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the window to the full display so the guide covers the whole screen.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    public Dialog initDialog(Bundle savedInstanceState) {
        mView = mInflater.inflate(R.layout.layout_new_function_guide, null);
        mViewImg = (ImageView) mView.findViewById(R.id.layout_new_function_guide_view_img);
        mExplain = (ImageView) mView.findViewById(R.id.layout_new_function_guide_explain);
        mImgButton = (ImageView) mView.findViewById(R.id.layout_new_function_guide_button);
        mImgButton.setOnClickListener(this);
        dialog.setContentView(mView);
        // Replays the stored snapshot whenever the guide layout is laid out, covering a target
        // whose layout finished before the dialog views existed.
        mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (bitmap != null && locations != null) {
                    refreshData(bitmap, locations[0], locations[1]);
                }
            }
        });

        return dialog;
    }
}
