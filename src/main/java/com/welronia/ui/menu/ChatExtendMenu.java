/*
 * Builds a grid of action items in code, with four items to a row, each a label with its icon
 * drawn above it. Each registerMenuItem call appends one item to the newest row, and starts a new
 * row only when none exists or the newest is full, so a menu with nothing registered has no rows
 * at all. A click on an item forwards the item's id and its view to the listener given for that
 * item.
 */
package com.welronia.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronia.ui.utils.ChatCommonUtils;

/**
 * The panel under the input bar with the extra actions (picture, camera, location ...): rows of
 * four items, each an icon above its name.
 */
public class ChatExtendMenu extends LinearLayout {
    private static final int ITEMS_PER_ROW = 4;

    private LinearLayout currentRow;

    public ChatExtendMenu(Context context) {
        this(context, null);
    }

    public ChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = ChatCommonUtils.dp2px(context, 10);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Adds one item. A click on it reports itemId and the item's view.
     */
    public void registerMenuItem(int nameRes, int drawableRes, final int itemId, final ChatExtendMenuItemClickListener listener) {
        // Rows are created on demand: the first item creates row one, and e.g. the fifth item
        // finds four children and starts a second row.
        if (currentRow == null || currentRow.getChildCount() == ITEMS_PER_ROW) {
            currentRow = new LinearLayout(getContext());
            currentRow.setOrientation(HORIZONTAL);
            // With a weight sum of 4 and each item at width 0 with weight 1, every item takes a
            // quarter of the row even in a partly filled last row, e.g. two items leave the right
            // half empty.
            currentRow.setWeightSum(ITEMS_PER_ROW);
            addView(currentRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        item.setText(nameRes);
        item.setTextColor(Color.parseColor("#666666"));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setCompoundDrawablePadding(ChatCommonUtils.dp2px(getContext(), 6));
        int padding = ChatCommonUtils.dp2px(getContext(), 8);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the click then does nothing.
                if (listener != null) {
                    listener.onClick(itemId, v);
                }
            }
        });
        currentRow.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public interface ChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }
}
