/*
 * A GridView that builds its own adapter over a list of menu entries. Each registerMenuItem call
 * appends an entry and refreshes the grid. getView builds or reuses an item view for each
 * position. A tap looks the entry up by position and calls its listener with the entry's id.
 * Entries are only ever appended, so a grid position always equals the registration index.
 */
package com.welronia.klf.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单宫格
 * A grid of menu items, each an icon over its name, in the order registered. It is as tall as
 * all its rows, so it can sit inside a ScrollView. Columns come from android:numColumns, 4 if
 * the XML gives none.
 */
public class BaseGridView extends GridView {

    /**
     * Namespace used to read the raw android:numColumns attribute, so an explicit value is left
     * for GridView to apply.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_COLUMNS = 4;

    /**
     * Shared by the adapter and the click listener; its index is both the grid position and the
     * adapter item id.
     */
    private List<MenuItem> mItems = new ArrayList<>();
    private MenuAdapter mAdapter;

    public BaseGridView(Context context) {
        this(context, null);
    }

    public BaseGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A grid built from code has null attrs and so always takes the default.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "numColumns") == null) {
            setNumColumns(DEFAULT_COLUMNS);
        }
        // A transparent selector hides GridView's default pressed and focus highlight on the
        // items.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new MenuAdapter();
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mItems directly because the adapter order matches the
                // registration order.
                MenuItem item = mItems.get(position);
                if (item.clickListener != null) {
                    item.clickListener.onClick(item.id, view);
                }
            }
        });
    }

    /**
     * 注册菜单项
     *
     * @param nameRes  string resource of the name
     * @param iconRes  drawable resource of the icon
     * @param itemId   id handed back to the listener
     * @param listener called with itemId and the item's view on a tap
     */
    public void registerMenuItem(int nameRes, int iconRes, int itemId, GridViewItemClickListener listener) {
        MenuItem item = new MenuItem();
        // Resolved to text once here, so a later configuration change does not update names
        // already registered.
        item.name = getContext().getString(nameRes);
        item.image = iconRes;
        item.id = itemId;
        item.clickListener = listener;
        mItems.add(item);
        // Each registration refreshes the grid and triggers a new layout pass.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the grid measure every row instead of scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public interface GridViewItemClickListener {
        void onClick(int itemId, View view);
    }

    private static class MenuItem {
        String name;
        int image;
        int id;
        GridViewItemClickListener clickListener;
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so item ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // Any recycled view here is one this adapter built, so the cast to LinearLayout holds.
            LinearLayout itemView = (LinearLayout) convertView;
            if (itemView == null) {
                // Padding and margin are given in dp and converted, so the spacing keeps its
                // physical size across screen densities.
                int padding = DisplayUtils.dp2px(context, 10);
                itemView = new LinearLayout(context);
                itemView.setOrientation(LinearLayout.VERTICAL);
                itemView.setGravity(Gravity.CENTER_HORIZONTAL);
                itemView.setPadding(0, padding, 0, padding);

                ImageView imageView = new ImageView(context);
                itemView.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_4c4c4c));
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = DisplayUtils.dp2px(context, 6);
                itemView.addView(textView, textParams);
            }
            // New and recycled views are both filled here; the children are read by index, so the
            // image must stay first and the text second.
            MenuItem item = getItem(position);
            ((ImageView) itemView.getChildAt(0)).setImageResource(item.image);
            ((TextView) itemView.getChildAt(1)).setText(item.name);
            return itemView;
        }
    }
}
