/*
 * Activity base class that wraps the view given to setContentView(int) or setContentView(View) in
 * a vertical layout with a title bar above it, built by BaseTitleBarHelper. Each of those calls
 * creates a new helper, keeps it and its title bar, resets the one-time listener flags and passes
 * the helper's root layout to the superclass. The setTitle and color methods then fetch the left,
 * title and right TextViews from that helper, so they must run only after setContentView. Hiding a
 * side also disables it, and showing it enables it again.
 */
package com.welronia.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronia.klf.R;

/**
 * @Description : 自定义标题栏的Activity
 */
public abstract class BaseTitleBarActivity extends BaseActivity {

    protected BaseTitleBarHelper mTitleBarHelper;
    public String TAG;
    public LinearLayout titlebar;
    public static final int NONE = -1;
    /**
     * These flags make setTitleLeft and setTitleRight register the ripple click listener only the
     * first time each side of the current title bar becomes visible, not on every call.
     */
    private boolean leftFirst = true;
    private boolean rightFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getShortClassName drops the package prefix when the class lies inside the package, which
        // leaves a name with a leading dot such as .ui.MainActivity.
        TAG = getComponentName().getShortClassName();
    }
    @Override
    public void setContentView(int layoutResID) {
        mTitleBarHelper = new BaseTitleBarHelper(this, layoutResID);
        // A new helper brings new TextViews that have no click listeners, so both flags go back to
        // true and the next visible setTitleLeft or setTitleRight attaches the listener again.
        leftFirst = rightFirst = true;
        titlebar = mTitleBarHelper.getTitleBar();
        super.setContentView(mTitleBarHelper.getContentView());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Only the left button's id is handled: the soft keyboard is hidden from the focused
            // view's window, if there is one, and then the activity finishes. Every other id falls
            // through and does nothing.
            case R.id.common_title_bar_left:
                InputMethodManager imm = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView(View view) {
        mTitleBarHelper = new BaseTitleBarHelper(this, view);
        leftFirst = rightFirst = true;
        titlebar = mTitleBarHelper.getTitleBar();
        super.setContentView(mTitleBarHelper.getContentView());
    }

    public BaseTitleBarHelper getTitleBarHelper() {
        return mTitleBarHelper;
    }

    public void setTitleBar(@StringRes int leftResId, @StringRes int titleResId,
                            @StringRes int rightStrResId,
                            @DrawableRes int leftDrawableId, @DrawableRes int rightDrawableId) {
        // NONE (-1) marks an unused slot and becomes null, which setTitleLeft and setTitleRight
        // treat as absent. For example, setTitleBar(NONE, titleRes, NONE, backIcon, NONE) shows
        // only the icon on the left, sets the title, and hides and disables the right side.
        final String left = leftResId == NONE ? null : getString(leftResId),
                title = titleResId == NONE ? null : getString(titleResId),
                right = rightStrResId == NONE ? null : getString(rightStrResId);
        setTitleLeft(left, leftDrawableId == NONE ? null : getDrawable1(leftDrawableId));
        setTitleText(title);
        setTitleRight(right, rightDrawableId == NONE ? null : getDrawable1(rightDrawableId));
    }

    public void setTitleBar(String leftStr, String titleStr, String rightStr,
                            Drawable leftDrawableId, Drawable rightDrawableId) {
        setTitleLeft(leftStr, leftDrawableId);
        setTitleText(titleStr);
        setTitleRight(rightStr, rightDrawableId);
    }

    public void setTitleBarBgColor(int colorId) {
        // The value goes straight to setBackgroundColor, so it must be a resolved color int, not a
        // resource id.
        mTitleBarHelper.getTitleBar().setBackgroundColor(colorId);
    }

    public void setTitleLeft(String left, Drawable leftDrawableId) {
        mTitleBarHelper.getTvLeft().setText(left);
        setDrawableForTextView(mTitleBarHelper.getTvLeft(), leftDrawableId);
        // Empty or null text together with a null drawable makes the button INVISIBLE, which keeps
        // its layout space, and disables it. Any other input shows and enables it, and the
        // drawable sits left of the text.
        if (TextUtils.isEmpty(left) && leftDrawableId == null) {
            mTitleBarHelper.getTvLeft().setVisibility(View.INVISIBLE);
            mTitleBarHelper.getTvLeft().setEnabled(false);
        } else {
            mTitleBarHelper.getTvLeft().setVisibility(View.VISIBLE);
            if (leftFirst) {
                leftFirst = false;
                setOnRippleClickListener(mTitleBarHelper.getTvLeft());
            }
            mTitleBarHelper.getTvLeft().setEnabled(true);
        }
    }

    public void setTitleLeftColor(int colorId) {
        String left = mTitleBarHelper.getTvLeft().getText().toString();
        // The color is applied only while the left text is non-empty, so a button showing only a
        // drawable is skipped, and a call made before setTitleLeft has no effect.
        if (!TextUtils.isEmpty(left)) {
            mTitleBarHelper.getTvLeft().setTextColor(colorId);
        }
    }

    public void setTitleRightColor(int colorId) {
        String right = mTitleBarHelper.getTvRight().getText().toString();
        if (!TextUtils.isEmpty(right)) {
            mTitleBarHelper.getTvRight().setTextColor(colorId);
        }
    }

    /**
     * Overrides Activity.setTitleColor, so the framework call recolors this bar's title TextView
     * instead, and again only when that view already has text.
     */
    @Override
    public void setTitleColor(int colorId) {
        String titleStr = mTitleBarHelper.getTvTitle().getText().toString();
        if (!TextUtils.isEmpty(titleStr)) {
            mTitleBarHelper.getTvTitle().setTextColor(colorId);
        }
    }

    public void setTitleBarColor(int color) {
        // One color goes to all three TextViews, and each one is skipped while its text is empty.
        setTitleBarColor(color, color, color);
    }

    public void setTitleBarColor(int leftColor, int titleColor, int rightColor) {
        setTitleLeftColor(leftColor);
        setTitleColor(titleColor);
        setTitleRightColor(rightColor);
    }

    public void setTitleText(String title) {
        mTitleBarHelper.getTvTitle().setText(title);
    }

    public void setTitleRight(String right, Drawable rightDrawableId) {
        mTitleBarHelper.getTvRight().setText(right);
        // The rules are the same as in setTitleLeft, but index 2 puts the drawable to the right of
        // the text.
        setDrawableForTextView(mTitleBarHelper.getTvRight(), rightDrawableId, 2);
        if (TextUtils.isEmpty(right) && rightDrawableId == null) {
            mTitleBarHelper.getTvRight().setVisibility(View.INVISIBLE);
            mTitleBarHelper.getTvRight().setEnabled(false);
        } else {
            mTitleBarHelper.getTvRight().setVisibility(View.VISIBLE);
            if (rightFirst) {
                rightFirst = false;
                setOnRippleClickListener(mTitleBarHelper.getTvRight());
            }
            mTitleBarHelper.getTvRight().setEnabled(true);
        }
    }

    public void setDrawableForTextView(TextView textView, Drawable drawable) {
        setDrawableForTextView(textView, drawable, 0);
    }

    public void setVisibility(boolean visibily) {
        // GONE removes the whole bar from layout, unlike the INVISIBLE used when hiding a single
        // side.
        titlebar.setVisibility(visibily ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置文本单边的drawableLeft、drawableTop、drawableRight、drawableBottom
     *
     * @param textview
     * @param drawable
     * @param index    0~3，左上右下依次为 0123
     *                 0、drawableLeft，1、drawableTop，2、drawableRight，3、drawableBottom
     */
    public void setDrawableForTextView(TextView textview, Drawable drawable, int index) {
        // Out-of-range indices fall back to the left side, so 5 or -1 act like 0.
        if (index < 0 || index > 3) {
            index = 0;
        }
        if (null != drawable) {
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first; without bounds the drawable would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            Drawable drawableLeft = (index == 0) ? drawable : null;
            Drawable drawableTop = (index == 1) ? drawable : null;
            Drawable drawableRight = (index == 2) ? drawable : null;
            Drawable drawableBottom = (index == 3) ? drawable : null;
            textview.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        } else {
            // A null drawable clears all four sides, not only the one named by index.
            textview.setCompoundDrawables(null, null, null, null);
        }
    }

    public Drawable getDrawable1(@DrawableRes int id) {
        return getResources().getDrawable(id);
    }

    public void setTvLeftClick(View.OnClickListener clickListener) {
        // This replaces whatever listener the left button has, including the one attached when it
        // was first shown.
        mTitleBarHelper.getTvLeft().setOnClickListener(clickListener);
    }

    public void setRightDrawableClick(View.OnClickListener clickListener) {
        mTitleBarHelper.getTvRight().setOnClickListener(clickListener);
    }

    public void setRightDrawableVisibility(boolean b) {
        // Only the visibility changes; the enabled state set by setTitleRight stays as it is.
        if (b) mTitleBarHelper.getTvRight().setVisibility(View.VISIBLE);
        else mTitleBarHelper.getTvRight().setVisibility(View.INVISIBLE);
    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window's decor view has not been created, and in
        // that case no keyboard request is made.
        View v = getWindow().peekDecorView();
        if (v != null ) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
