/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib, not served): swiping back from an edge is a gesture
 * effect only, so this layout keeps the settings the project makes (tracked edges, gesture on/off) and draws nothing.
 */
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;

    private int mEdgeFlag = EDGE_LEFT;
    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }
}
