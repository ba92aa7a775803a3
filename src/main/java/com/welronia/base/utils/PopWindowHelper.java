/*
 * Shows a floating list of strings in a popup next to a view, and gives a small fluent wrapper for
 * setting up a PopupWindow. showFloatList inflates the list layout and binds the strings through
 * an adapter that reuses row views. It then builds the window with Builder and places it with
 * showPW. A row click first goes to the caller's listener, then closes the popup. Builder changes
 * one PopupWindow as each setter is called, so Create only hands back that same instance.
 */
package com.welronia.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welronia.klf.R;

import java.util.List;

public class PopWindowHelper {
    public static final String KEY = "text";

    /**
     * @param pop    弹窗
     * @param anchor 锚点
     * @param xoff   x 偏移
     * @param yoff   y偏移
     */
    public static void showPW(PopupWindow pop, View anchor, int xoff, int yoff) {
        // On API level 24 the window is placed at absolute screen coordinates instead. The x is
        // the anchor's left edge, and the y is the anchor's top plus its height, which is its
        // bottom edge. So it lands where a drop-down would, shifted by the same offsets. For
        // example, an anchor at (50, 400) that is 60 px tall, with offsets (0, 0), gives a
        // position of (50, 460).
        if (Build.VERSION.SDK_INT == 24) {
            int[] array = new int[2];
            anchor.getLocationOnScreen(array);
            pop.showAtLocation(anchor, Gravity.NO_GRAVITY, array[0] + xoff, array[1] + anchor.getHeight() + yoff);
        } else {
            pop.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public static void showFloatList(View anchor, final List<String> datas, final AdapterView.OnItemClickListener listener) {
        final Context context = anchor.getContext();

        final View v = View.inflate(context, R.layout.layout_popwindow_list_float, null);
        final ListView lv = (ListView) v.findViewById(R.id.layout_popwindow_listview_float);

        // The adapter reads datas on every call and keeps no copy. A list that changes later is
        // seen on the next layout pass, and an empty list shows no rows.
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public Object getItem(int i) {
                return datas.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                Holder holder;
                // A recycled row already carries its Holder in its tag, so the text view lookup
                // runs only once for each inflated row. After that, only the text is set again for
                // position i.
                if (view == null) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_popwindow_list_float, viewGroup, false);
                    holder = new Holder(view);
                    view.setTag(holder);
                } else {
                    holder = (Holder) view.getTag();
                }
                holder.textView.setText(datas.get(i));
                return view;
            }

            class Holder {
                TextView textView;

                Holder(View view) {
                    textView = (TextView) view.findViewById(R.id.item_pop_float_text);
                }
            }
        });

        final PopupWindow mPopupWindow = new Builder(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.PopupWindowAnimation)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT))
                .setContentView(v)
                .Create();

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Both offsets are negative, so the list opens 14 dp to the left of and 14 dp above the
        // spot where it would normally drop. The dp value is turned into pixels with
        // DisplayUtils.dp2px for this device.
        showPW(mPopupWindow, anchor, -DisplayUtils.dp2px(context, 14), -DisplayUtils.dp2px(context, 14));

        // The listener is attached after showPW, which works because row clicks only come in once
        // the window is on screen. The caller's listener runs before the dismiss, while the popup
        // and its rows are still attached.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }


    /**
     * Builder holds one PopupWindow that is made in the constructor with a fixed width and height.
     * Every setter changes that window right away and returns this, so calls can be chained in any
     * order before Create.
     */
    public static class Builder {

        private PopupWindow mPopupWindow;

        public Builder(int width, int height) {
            mPopupWindow = new PopupWindow(width, height);
        }

        public PopupWindow Create() {
            return mPopupWindow;
        }

        /**
         * 设置动画
         */
        public Builder setAnimationStyle(int style) {
            mPopupWindow.setAnimationStyle(style);
            return this;
        }

        /**
         * 是否获取焦点
         */
        public Builder setFocusable(boolean focus) {
            mPopupWindow.setFocusable(focus);
            return this;
        }

        public Builder setOutsideTouchable(boolean out) {
            mPopupWindow.setOutsideTouchable(out);
            return this;
        }

        public Builder setBackgroundDrawable(Drawable drawable) {
            mPopupWindow.setBackgroundDrawable(drawable);
            return this;
        }

        public Builder setContentView(View view) {
            mPopupWindow.setContentView(view);
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            mPopupWindow.setOnDismissListener(listener);
            return this;
        }
    }


    public interface SelectCityListener {
        void handleCity(String city);

        void handleCode(int code, int flag);
    }
}
