/*
 * Builds the filter popups and the date-range dialog used on a rental search screen. Each popup
 * method inflates a layout, binds a RecyclerView adapter, and makes a focusable PopupWindow. It
 * wires item clicks to report the choice to a callback and then close the window, and shows the
 * window with showPW or showAbove. The anchor-based popups expect a FilterTextView as anchor. They
 * call setSelected on it just before showing and setNormal when the window is dismissed.
 * PopListAdapter marks the entry whose value equals the current selection with a different text
 * color.
 */
package com.welronia.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CommonBaseQuickAdapter;
import com.welronia.klf.entry.FilterBean;
import com.welronia.klf.entry.RentHouseFilterConfigBean;
import com.welronia.klf.widget.FilterTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupWindowUtil {
    /**
     * Simple string list that drops below the anchor across the full width. Nothing is shown when
     * the context or data is null. The callback receives the clicked row's view, not its position
     * or text.
     */
    public static void showPopupWindowList(Context context, final View asDropDownView,
                                           List<String> data, View.OnClickListener onClickListener) {
        if (context == null || data == null) return;

        View view = View.inflate(context, R.layout.common_pw_list, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        CommonBaseQuickAdapter<String, BaseViewHolder> adapter = new CommonBaseQuickAdapter<String, BaseViewHolder>(R.layout.common_pw_list_item, data) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.pw_tv, item);
            }
        };
        recyclerView.setAdapter(adapter);

        final PopupWindow popWindow = new PopupWindow(context);
        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast assumes the anchor is a FilterTextView. setNormal here undoes the setSelected
        // done just before showing, however the window closes: by an item click or by losing
        // focus.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((FilterTextView) asDropDownView).setNormal();
            }
        });
        popWindow.setFocusable(true);

        // The callback runs first and the dismiss follows. The isShowing check avoids dismissing a
        // window that is already closed.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });

        popWindow.setBackgroundDrawable(new BitmapDrawable());
        ((FilterTextView) asDropDownView).setSelected();
        showPW(popWindow, asDropDownView, 0, 0);
    }

    /**
     * On API level 24 the window is placed by hand at the anchor's on-screen left edge and bottom
     * edge, plus the offsets. On any other level it uses showAsDropDown with the same offsets.
     */
    public static void showPW(PopupWindow pop, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == 24) {
            int[] array = new int[2];
            anchor.getLocationOnScreen(array);
            pop.showAtLocation(anchor, Gravity.NO_GRAVITY, array[0] + xoff, array[1] + anchor.getHeight() + yoff);
        } else {
            pop.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * 租房搜索页面的选择弹窗
     */
    public static void showPopupWindowList(Context context, final View asDropDownView,
                                           final List<FilterBean> filterBeans, String selectedStr,
                                           boolean priceFilter,
                                           final OnFilterSelectListener listener) {
        if (context == null || filterBeans == null) return;

        View view = View.inflate(context, R.layout.layout_popupwindow_list, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PopListAdapter adapter = new PopListAdapter(R.layout.item_filter_pw, filterBeans, selectedStr);
        recyclerView.setAdapter(adapter);


        final PopupWindow popWindow = new PopupWindow(context);
        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((FilterTextView) asDropDownView).setNormal();
            }
        });
        popWindow.setFocusable(true);

        // The position indexes straight into filterBeans, the same list given to the adapter. The
        // callback receives that bean's key and its display value.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    FilterBean bean = filterBeans.get(position);
                    listener.onSelected(bean.key, bean.value);
                }
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });

        // Only for price filters: the custom range row is made visible, and its button reports a
        // key and value built from the two text fields instead of a list entry.
        if (priceFilter) {
            LinearLayout priceLl = (LinearLayout) view.findViewById(R.id.price_search_ll);
            final EditText minEt = (EditText) view.findViewById(R.id.min_price_et);
            final EditText maxEt = (EditText) view.findViewById(R.id.max_price_et);
            Button searchBtn = (Button) view.findViewById(R.id.price_search_btn);
            priceLl.setVisibility(View.VISIBLE);
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String min = minEt.getText().toString().trim();
                    String max = maxEt.getText().toString().trim();
                    // Both fields are trimmed and used as typed. For example, min "1000" and max
                    // "3000" give the key "1000-3000" and the value "1000元~3000元". If a field is
                    // blank, its part is just left empty in both strings.
                    String key = min + "-" + max;
                    String value = min + "元~" + max + "元";
                    if (null != listener) {
                        listener.onSelected(key, value);
                    }
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                }
            });
        }

        popWindow.setBackgroundDrawable(new BitmapDrawable());
        ((FilterTextView) asDropDownView).setSelected();
        showPW(popWindow, asDropDownView, 0, 0);
    }

    /**
     * 租房搜索地区列表弹窗
     */
    public static void showAreaPopupList(final Context context, final View asDropDownView,
                                         RentHouseFilterConfigBean.PositionBean positionBean,
                                         final String selectedStr,
                                         String level1Name,
                                         final OnAreaFilterSelectListener listener) {
        // Two-level area picker: the left list holds level-1 areas and the right list holds the
        // level-2 areas of the chosen level-1 entry. level1Bean must have at least one entry,
        // because entry 0 is read unconditionally below.
        if (context == null || positionBean == null) return;
        final View view = View.inflate(context, R.layout.layout_area_popupwindow, null);
        final List<FilterBean> level1Bean = ParseFilterDataUtil.getLevel1Beans(positionBean);
        // param starts as the first level-1 entry's key and value. If level1Name is given, it
        // becomes the value, and the key of any entry whose value matches it is copied in. The
        // loop does not stop early, so the last match wins. With no match, the key stays that of
        // entry 0.
        final String[] param = new String[]{level1Bean.get(0).key, level1Bean.get(0).value};
        if (!TextUtils.isEmpty(level1Name)) {
            param[1] = level1Name;
            for (FilterBean bean : level1Bean) {
                if (level1Name.equals(bean.value)) {
                    param[0] = bean.key;
                }
            }
        }
        RecyclerView recyclerLevel1 = (RecyclerView) view.findViewById(R.id.area_filter_level1);
        recyclerLevel1.setLayoutManager(new LinearLayoutManager(context));
        final PopListAdapter adapter1 = new PopListAdapter(R.layout.item_filter_pw, level1Bean, param[1]);
        recyclerLevel1.setAdapter(adapter1);

        RecyclerView recyclerLevel2 = (RecyclerView) view.findViewById(R.id.area_filter_level2);
        recyclerLevel2.setLayoutManager(new LinearLayoutManager(context));
        // The right list starts with the level-2 areas of param[1]. It highlights selectedStr,
        // which refers to a level-2 value and not a level-1 one.
        final PopListAdapter adapter2 = new PopListAdapter(R.layout.item_filter_pw, ParseFilterDataUtil.getLevel2Beans(positionBean, param[1]), selectedStr);
        recyclerLevel2.setAdapter(adapter2);

        final PopupWindow popWindow = new PopupWindow(context);
        popWindow.setContentView(view);

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((FilterTextView) asDropDownView).setNormal();
            }
        });

        popWindow.setFocusable(true);

        // Choosing a level-1 area only updates state and does not close the window. It rewrites
        // param in place, moves the left highlight, and swaps the right list's data to that area's
        // children.
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterBean filterBean = level1Bean.get(position);
                param[0] = filterBean.key;
                param[1] = filterBean.value;
                adapter1.setSelectedStr(filterBean.value);
                List<FilterBean> data = ParseFilterDataUtil.getLevel2Beans(positionBean, filterBean.value);
                adapter2.setNewData(data);
            }
        });

        // The bean is read from the adapter's current data, because setNewData may have replaced
        // the list since the popup opened. param is the same array changed by the level-1 clicks,
        // so the callback sees the level-1 area chosen last.
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    FilterBean bean = (FilterBean) adapter.getData().get(position);
                    listener.onSelected(param, bean.key, bean.value);
                }
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });

        popWindow.setBackgroundDrawable(new BitmapDrawable());
        ((FilterTextView) asDropDownView).setSelected();
        showPW(popWindow, asDropDownView, 0, 0);

    }

    /**
     * 筛选数据选择回调接口
     */
    public interface OnFilterSelectListener {
        /**
         * 筛选一级列表选择项回调
         *
         * @param key 选择的唯一标识
         * @param val 字面上的展示值
         */
        void onSelected(String key, String val);
    }

    /**
     * 地区选择回调接口
     */
    public interface OnAreaFilterSelectListener {
        /**
         * @param param 当前地区筛选数据 [level1Key,level1Val]
         * @param key   点击的二级地区选择唯一标识
         * @param val   点击的二级地区字面显示值
         */
        void onSelected(String[] param, String key, String val);
    }

    /**
     * 底部筛选列表
     */
    public static void showPopupBelowBtn(final Context context, final View btn, final List<FilterBean> list, final OnFilterSelectListener listener) {
        if (context == null || list == null) return;

        View view = View.inflate(context, R.layout.layout_btn_popup_list, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.btn_popup_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PopBtnListAdapter adapter = new PopBtnListAdapter(R.layout.item_below_btn_list, list);
        recyclerView.setAdapter(adapter);

        final PopupWindow popWindow = new PopupWindow(context);
        popWindow.setContentView(view);
        // The window is 30 px wider than the button, and this uses the button's measured width at
        // the time of the call.
        popWindow.setWidth(btn.getWidth() + 30);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onSelected(list.get(position).key, list.get(position).value);
                }
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });

        popWindow.setBackgroundDrawable(new BitmapDrawable());
        showPW(popWindow, btn, 0, 0);
    }

    /**
     * 底部筛选列表
     */
    public static void showPopupAboveBtn(final Context context, final View btn, final List<FilterBean> list, final OnFilterSelectListener listener) {
        if (context == null || list == null) return;

        View view = View.inflate(context, R.layout.layout_btn_popup_list, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.btn_popup_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PopBtnListAdapter adapter = new PopBtnListAdapter(R.layout.item_below_btn_list, list);
        recyclerView.setAdapter(adapter);

        final PopupWindow popWindow = new PopupWindow(context);
        popWindow.setContentView(view);
        popWindow.setWidth(btn.getWidth() + 30);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onSelected(list.get(position).key, list.get(position).value);
                }
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });

        popWindow.setBackgroundDrawable(new BitmapDrawable());
        showAbove(popWindow, btn, 0, 0);
    }

    /**
     * Plain row binding that shows each bean's value, with no selection highlight.
     */
    static class PopBtnListAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

        public PopBtnListAdapter(int layoutResId, @Nullable List<FilterBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterBean item) {
            helper.setText(R.id.select_filter_tv, item.value);
        }
    }

    /**
     * selectedStr is compared by exact string equality with each item's value. setSelectedStr
     * redraws all rows, so the highlight moves at once.
     */
    static class PopListAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

        String selectedStr;

        public PopListAdapter(int layoutResId, @Nullable List<FilterBean> data, String selectedStr) {
            super(layoutResId, data);
            this.selectedStr = selectedStr;
        }

        public void setSelectedStr(String selectedStr) {
            this.selectedStr = selectedStr;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterBean item) {
            helper.setText(R.id.select_filter_tv, item.value);
            // item.value must not be null, because equals is called on it. The first color marks
            // the selected entry and the second marks every other row.
            if (item.value.equals(selectedStr)) {
                helper.setTextColor(R.id.select_filter_tv, Color.parseColor("#2dcab7"));
            } else {
                helper.setTextColor(R.id.select_filter_tv, Color.parseColor("#1a1a1a"));
            }
        }
    }

    /**
     * Places the popup's content centred horizontally over the anchor, with its bottom edge at the
     * anchor's top. The content is measured with UNSPECIFIED specs, which gives its natural size
     * before the window exists. x = anchorX + anchorWidth/2 - contentWidth/2 + xoff, and y =
     * anchorY - contentHeight + yoff. For example, an anchor at (100, 800) with width 200 and
     * content of 120×300 gives (140, 500).
     */
    public static void showAbove(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        int[] array = new int[2];
        anchor.getLocationOnScreen(array);
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, array[0] + anchor.getWidth() / 2 - content.getMeasuredWidth() / 2 + xoff, array[1] - content.getMeasuredHeight() + yoff);
    }

    /**
     * 租房页选择入住时间弹窗
     */
    public static void showTimeDialog(final Context context, final OnTimeInputListener listener) {
        // Dialog for a custom date range, built from one AlertDialog with a custom view. Each time
        // field opens a picker through TimeUtils.selectData, which fills that field.
        final android.app.AlertDialog ad = new android.app.AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_time, null);
        TextView ensureTv = (TextView) view.findViewById(R.id.tv_ensure);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancle);
        ImageView cancelIv = (ImageView) view.findViewById(R.id.iv_cancel);
        final TextView startEt = (TextView) view.findViewById(R.id.edit_start_time);
        final TextView endEt = (TextView) view.findViewById(R.id.edit_end_time);
        ad.setView(view);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
            }
        });

        // The cancel text clears both dates but leaves the dialog open. Only the close icon
        // dismisses it.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEt.setText("");
                endEt.setText("");
            }
        });

        startEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeUtils.selectData(context, startEt);
            }
        });

        endEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeUtils.selectData(context, endEt);
            }
        });

        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates must be filled in, or a toast asks the user to choose a time first.
                // TimeUtils.compareDate(end, start) returning true shows a toast saying the end
                // time cannot be before the start time.
                if (!TextUtils.isEmpty(startEt.getText()) && !TextUtils.isEmpty(endEt.getText())) {
                    if (TimeUtils.compareDate(endEt.getText().toString(), startEt.getText().toString())) {
                        Toast.makeText(context, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                    } else {
                        // The result map always has three entries: timeTag set to "define", plus
                        // startTime and endTime as shown in the fields. The dialog dismisses only
                        // inside this branch, so with a null listener a valid confirm leaves it
                        // open.
                        if (listener != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("timeTag", "define");
                            map.put("startTime", startEt.getText().toString());
                            map.put("endTime", endEt.getText().toString());
                            listener.onTimeInput(map);
                            ad.dismiss();
                        }
                    }
                } else {
                    Toast.makeText(context, "请先选择时间", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ad.show();
    }

    public interface OnTimeInputListener {
        void onTimeInput(Map<String, String> map);
    }
}
