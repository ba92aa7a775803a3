package com.welronia.klf.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;

import com.welronia.klf.R;
import com.welronia.klf.webview.base.IExtWebViewProgress;

/**
 * des   : 网页加载进度条, a thin bar across the top of the WebView, filled to the page's progress
 * and hidden once the page has loaded.
 */
public class ExtWebProgress extends View implements IExtWebViewProgress {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public ExtWebProgress(Context context) {
        super(context);
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_base));
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgress = newProgress;
        setVisibility(newProgress >= 100 ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
