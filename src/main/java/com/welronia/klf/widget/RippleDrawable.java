/*
 * Draws a touch ripple: a translucent circle that starts at the touch point with radius 0 and
 * grows while its centre slides to the middle of the bounds. The host must pass its motion events
 * to onTouch, where ACTION_DOWN restarts the enter animation. onBoundsChange must already have run
 * so that the target centre and final radius are known. The enter runnable reschedules itself
 * about every 16 ms, advancing progress by 0.06 through a decelerating curve. Once progress passes
 * 1, it hides the circle by setting alpha to 0. The runnables and draw all communicate only
 * through the shared fields.
 */
package com.welronia.klf.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class RippleDrawable extends Drawable{

    private Paint mPaint = new Paint();

    /**
     * Linear enter progress from 0 upward, stepped by 0.06, so the enter phase takes about 17
     * steps of 16 ms, roughly 0.27 s.
     */
    private float mEnterProgress;
    private float mExitProgress;
    /**
     * Start point of the circle, taken from the ACTION_DOWN coordinates.
     */
    private float mDonePointX;
    private float mDonePointY;
    private float mRipplePointX;
    private float mRipplePointY;
    /**
     * Centre of the bounds, set in onBoundsChange; the circle drifts here, and its final radius is
     * the larger of these two coordinates.
     */
    private float mCenterPointX;
    private float mCenterPointY;
    private float mRippleRadios;
    /**
     * Alpha used by draw, from 0 to 255; during the enter phase it is 76, about 30% opacity.
     */
    private int mAlpha;
    /**
     * Set once the enter phase finishes; ACTION_CANCEL acts only after that.
     */
    private boolean mEnterDone;

    /**
     * A deceleration factor of 2 makes the circle grow quickly at first and slowly near the end.
     */
    private Interpolator mEnterInterpolator = new DecelerateInterpolator(2f);
    private Interpolator mExitInterpolator = new AccelerateInterpolator(2f);

    private Runnable mExitRunnable = new Runnable(){
        @Override
        public void run() {
            mExitProgress += 0.06f;
            if(mExitProgress < 1f) {
                mExitInterpolator.getInterpolation(mExitProgress);
                invalidateSelf();
                scheduleSelf(this,SystemClock.uptimeMillis() + 16);
            } else {
                mAlpha = 0;
                invalidateSelf();
            }
        }
    };

    /**
     * Reschedules itself 16 ms later until progress exceeds 1, then sets alpha to 0 and marks the
     * enter phase as done.
     */
    private Runnable mRunnable = new Runnable(){
        @Override
        public void run() {
            mEnterProgress += 0.06f;
            if(mEnterProgress > 1f) {
                mAlpha = 0;
                mEnterDone = true;
                startExitRunnable();
            } else {
                float realProgress = mEnterInterpolator.getInterpolation(mEnterProgress);
                onEnterProgress(realProgress);
                scheduleSelf(this,SystemClock.uptimeMillis() + 16);
            }
        }
    };

    RippleDrawable(){
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // setAlpha must come after setColor, because this colour value carries a zero alpha byte
        // and mAlpha supplies the real opacity.
        mPaint.setColor(0xeaeaea);
        mPaint.setAlpha(mAlpha);
        canvas.drawCircle(mRipplePointX, mRipplePointY, mRippleRadios, mPaint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Only stores the value; it takes effect on the next draw.
        mAlpha = alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        // Replaces the filter and redraws only when a different filter is passed.
        if(mPaint.getColorFilter() != cf){
            mPaint.setColorFilter(cf);
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        // Reads the paint's alpha, which draw last set from mAlpha.
        int alpha = mPaint.getAlpha();
        return alpha == 255 ? PixelFormat.OPAQUE :(alpha == 0 ? PixelFormat.TRANSPARENT: PixelFormat.TRANSLUCENT);
    }

    private float getProgressValue(float startValue, float endValue, float progress) {
        // Linear interpolation; for example, start 10, end 50 and progress 0.25 give 40 × 0.25 +
        // 10 = 20.
        return (endValue - startValue) * progress + startValue;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mCenterPointX = bounds.centerX();
        mCenterPointY = bounds.centerY();
    }

    private int changeColorAlpha(int rgb, int alpha) {
        int R = rgb >>16 & 0xff;
        int G = rgb >>8 & 0xff;
        int B = rgb & 0xff;
        // Puts alpha in the top byte of an RGB int; for example, 0xeaeaea with alpha 76 gives
        // 0x4ceaeaea.
        return alpha << 24 | R << 16 | G <<8 | B;
    }

    void onTouch(MotionEvent event){
        int actionMask = event.getActionMasked();
        // Only ACTION_DOWN and ACTION_CANCEL are handled; other actions leave the running
        // animation as it is.
        switch (actionMask){
            case MotionEvent.ACTION_DOWN:
                startEnterRunnable(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                if(mEnterDone) {
                    mAlpha = 0;
                    startExitRunnable();
                }
                break;
        }
    }

    private void startEnterRunnable(float finalX, float finalY) {
        mDonePointX = finalX;
        mDonePointY = finalY;
        mRippleRadios = 0f;
        mEnterProgress = 0f;
        mEnterDone = false;
        mAlpha = 76;
        // Unscheduling first makes a new press restart from zero instead of running two loops that
        // each add 0.06.
        unscheduleSelf(mRunnable);
        scheduleSelf(mRunnable, SystemClock.uptimeMillis());
    }

    private void onEnterProgress(float progress) {
        // The final radius is the larger centre coordinate; for example, bounds of 200 by 80 at
        // the origin give centre (100, 40) and a final radius of 100.
        float radios = Math.max(mCenterPointX, mCenterPointY);
        mRippleRadios = getProgressValue(0, radios, progress);
        mRipplePointX = getProgressValue(mDonePointX, mCenterPointX, progress);
        mRipplePointY = getProgressValue(mDonePointY, mCenterPointY, progress);
        invalidateSelf();
    }

    private void startExitRunnable() {
        // Resets exit progress and makes the circle invisible straight away with alpha 0.
        mExitProgress = 0f;
        mAlpha = 0;
        invalidateSelf();
    }

    private void onExitProgress(float progress) {
        // Fades alpha from 255 down to 0; for example, progress 0.5 gives (0 - 255) × 0.5 + 255 =
        // 127.5, which truncates to 127.
        mAlpha = (int) getProgressValue(255, 0, progress);
        invalidateSelf();
    }
}
