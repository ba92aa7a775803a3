/*
 * Builds a vertical filter panel with up to seven groups of choices and reports what the user
 * picks through a callback. The builder-style setters store titles, tags, data and a mode, and
 * `buid()` then builds every view once from those values, so it must be called after them. Each
 * group gets a title, an optional pair of numeric range fields and a four-column grid of item
 * chips, with cancel and confirm buttons at the bottom. Chip clicks, range-field touches and the
 * two buttons all read and change one shared `filterValue` map, keyed by group tag. In some modes,
 * the last confirmed selection is kept so that cancel can restore it.
 */
package com.welronia.klf.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.base.utils.L;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.FilterBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomMoreFilter extends LinearLayout {
    private Context mContext;

    private static final String TAG = "CustomMoreFilter";
    private MoreFilterValueCall moreFilterValueCall;
    /**
     * Current selection, keyed by the group's `titleTag` entry. A grid group stores its chosen
     * item keys as a comma-separated string such as "3,7". A range group stores a string such as
     * "50to100", "le50" or "gt100". Chip clicks, range touches and both buttons change this map in
     * place.
     */
    private Map<String, String> filterValue = new HashMap<>(10);
    private Map<String, String> cacheFilterValue = new HashMap<>(10);
    /**
     * Each inner list is one group. Its index lines up with `title` and `titleTag`, so index i
     * uses `title[i]` and `titleTag[i]`.
     */
    private List<List<FilterBean>> moreData;


    /**
     * One adapter per built group, filled by `initViews`. The confirm button walks this collection
     * to collect range inputs, and cancel and `updateView` redraw every grid through it.
     */
    private Collection<ItemAdapter> adapters = new ArraySet<>();
    /**
     * Used in mode 5 only. It holds the single key/value pair that was last confirmed (or the
     * initial default), so cancel can put the map back to it.
     */
    private FilterBean currentBean;
    /**
     * Summary label sent to the callback. It is "多选" or an item's display text after a chip click,
     * and "更多" or a converted range after confirm.
     */
    private String currentText = "";
    /**
     * Label saved at each confirm. Cancel in modes 5 and 6 sends it back so the caller shows the
     * last confirmed text.
     */
    private String selectedText = "";
    /**
     * Used in mode 6. It starts with one default pair per non-empty group and is replaced by the
     * map's entries on each confirm, so cancel can restore them.
     */
    private List<FilterBean> multCurrentBean = new ArrayList<>();

    /**
     * A leading "@" on a title turns on the range input row for that group, and a trailing "&"
     * turns on multi-select. Both markers are removed before the title is shown.
     */
    private String[] title = new String[0];
    private String[] titleTag = new String[0];
    /**
     * This code changes its behavior for modes 1, 2, 5 and 6. It affects the cancel label, the
     * cancel behavior and how the default and confirmed state is kept.
     */
    private int mode = 1;

    public CustomMoreFilter(Context context) {
        this(context, null);
    }

    public CustomMoreFilter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMoreFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A null argument keeps the previous array, so an earlier call cannot be undone with null.
     */
    public CustomMoreFilter title(String[] title) {
        this.title = title == null ? this.title : title;
        return this;
    }

    public CustomMoreFilter titleTag(String[] titleTag) {
        this.titleTag = titleTag == null ? this.titleTag : titleTag;
        return this;
    }


    public CustomMoreFilter data(List<List<FilterBean>> moreData) {
        this.moreData = moreData;
        return this;
    }

    public CustomMoreFilter mode(int mode) {
        this.mode = mode;
        return this;
    }


    /**
     * Builds the whole view tree from the values set so far. Data, title or tag changes made after
     * this call do not show until views are built again.
     */
    public CustomMoreFilter buid() {
        initViews();
        return this;
    }

    public CustomMoreFilter setMoreFilterValueCall(MoreFilterValueCall moreFilterValueCall) {
        this.moreFilterValueCall = moreFilterValueCall;
        return this;
    }


    /**
     * Replaces the map reference rather than copying entries, so later clicks and button presses
     * change the caller's own map. Call it before `buid()` so the mode-5 default lands in this
     * map.
     */
    public CustomMoreFilter setSelectedData(Map<String, String> filterValue) {
        this.filterValue = filterValue;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        L.e(TAG, "----------->:onMeasure");
    }

    /**
     * Adds the scrolling group area, a divider, the button row and, for one or two groups, a
     * dimmed filler below. If `moreData` is null or empty it returns before anything is attached,
     * leaving the panel empty.
     */
    private void initViews() {
        CustomScrollView scrollView = new CustomScrollView(mContext);

        LinearLayout csl = new LinearLayout(mContext);
        csl.setOrientation(VERTICAL);
        csl.setBackgroundResource(R.color.color_white);

        View topD = new View(mContext);
        LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        topD.setBackgroundResource(R.color.color_btn_press);
        csl.addView(topD, dParams);

        int len = moreData == null ? 0 : moreData.size();
        if (moreData == null || len < 1) return;
        // Clearing here keeps the adapter set matched to the grids this build creates.
        adapters.clear();
        // At most seven groups are built, which matches the 0..6 index range that `getKey`
        // accepts. Empty or null groups are skipped and get no title or grid.
        for (int i = 0; i < len && i < 7; i++) {
            List<FilterBean> itemFilter = moreData.get(i);
            if (itemFilter == null || itemFilter.size() < 1) continue;

            //设置初始值
            if (5 == mode && currentBean == null) {
                // Only the first non-empty group gives the mode-5 default, because `currentBean`
                // is non-null after this. Its value is that group's first item key, or "-1" when
                // that item is null, and it is also put into the live selection.
                currentBean = new FilterBean(titleTag[i], itemFilter.get(0)==null ? "-1" :itemFilter.get(0).key);
                filterValue.put(currentBean.key, currentBean.value);
            }

            if (6 == mode) {
                // Mode 6 records one default per non-empty group, using the first item's key or
                // "-1".
                FilterBean bean = new FilterBean(titleTag[i], itemFilter.get(0)==null ? "-1" :itemFilter.get(0).key);
                FilterBean filterBean = bean;
                multCurrentBean.add(filterBean);
            }
            TextView titleTv = new TextView(mContext);
            String titleStr = title[i];
            // For example, "@面积&" has both markers and becomes "面积". "@价格" loses only its first
            // character, and "户型&" loses only its last.
            boolean isShowArea = titleStr.startsWith("@");
            boolean isMulteSelect = titleStr.endsWith("&");

            if (isShowArea && isMulteSelect) {
                titleStr = titleStr.substring(1, titleStr.length() - 1);//处理掉开头@和结尾&
            } else if (isShowArea) {
                titleStr = titleStr.substring(1, titleStr.length());
            } else if (isMulteSelect) {
                titleStr = titleStr.substring(0, titleStr.length() - 1);
            }


            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleTv.setTextColor(getResources().getColor(R.color.colorTwoTitleOrMain));
            titleTv.setText(titleStr);
            titleTv.setPadding(DisplayUtils.dp2px(mContext, 19), DisplayUtils.dp2px(mContext, 19),
                    DisplayUtils.dp2px(mContext, 19), DisplayUtils.dp2px(mContext, 19));
            csl.addView(titleTv);

            // The adapter keeps its group list so that `getKey(data)` can later find this group's
            // tag through `moreData.indexOf`.
            ItemAdapter adapter = new ItemAdapter(mContext,
                    itemFilter, isShowArea, isMulteSelect);
            if (isShowArea) {
                LinearLayout area = new LinearLayout(mContext);
                area.setOrientation(LinearLayout.HORIZONTAL);
                area.setGravity(Gravity.CENTER_VERTICAL);
                area.setPadding(DisplayUtils.dp2px(mContext, 19), 0, DisplayUtils.dp2px(mContext, 19),
                        DisplayUtils.dp2px(mContext, 14));

                EditText left = new EditText(mContext);
                EditText right = new EditText(mContext);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    left.setBackground(null);
                    right.setBackground(null);
                }
                left.setPadding(0, 0, 0, DisplayUtils.dp2px(mContext, 7));
                right.setPadding(0, 0, 0, DisplayUtils.dp2px(mContext, 7));

                // Hint text is chosen only for these two known group tags. Other range groups get
                // no hint.
                if ("houseAreasIds".equals(getKey(itemFilter))) {
                    left.setHint("最小面积");
                    right.setHint("最大面积");
                } else if ("pricesIds".equals(getKey(itemFilter))) {
                    left.setHint("最低价格");
                    right.setHint("最高价格");
                }

                left.setInputType(InputType.TYPE_CLASS_NUMBER);
                right.setInputType(InputType.TYPE_CLASS_NUMBER);
                left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                left.setTextColor(getResources().getColor(R.color.color_base));
                left.setHintTextColor(getResources().getColor(R.color.colorTintText));
                right.setTextColor(getResources().getColor(R.color.color_base));
                right.setHintTextColor(getResources().getColor(R.color.colorTintText));
                left.setMaxLines(1);
                right.setMaxLines(1);
                left.setIncludeFontPadding(false);
                right.setIncludeFontPadding(false);
                left.setEllipsize(TextUtils.TruncateAt.END);
                right.setEllipsize(TextUtils.TruncateAt.END);
                left.setBackgroundResource(R.drawable.filter_editer_bg);
                right.setBackgroundResource(R.drawable.filter_editer_bg);
                left.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                right.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                // Each field gets its own listener, bound to the group index and this adapter.
                // Touching either field drops the group's chip selection.
                left.setOnTouchListener(new EtOnClickListener(i, adapter));
                right.setOnTouchListener(new EtOnClickListener(i, adapter));

                // Width 0 with weight 1 splits the row equally between the two fields, with the
                // short dash view between them.
                LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(0,
                        DisplayUtils.dp2px(mContext, 27), 1);
                View mid = new View(mContext);
                mid.setBackgroundResource(R.color.color_btn_press);
                LinearLayout.LayoutParams midParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext, 6), DisplayUtils.dp2px(mContext, 1));
                midParams.leftMargin = midParams.rightMargin = DisplayUtils.dp2px(mContext, 5);
                area.addView(left, etParams);
                area.addView(mid, midParams);
                area.addView(right, etParams);
                csl.addView(area);
                // The confirm button, the cancel button and chip clicks read the fields through
                // the adapter, so they must be attached before the first interaction.
                adapter.holdEditer(left, right);
            }

            adapters.add(adapter);
            // This grid subclass measures to its full content height, so every chip row shows
            // inside the scroll view instead of scrolling on its own.
            FilterGridView gridView = new FilterGridView(mContext);

            gridView.setAdapter(adapter);
            gridView.setPadding(0, 0, 0, DisplayUtils.dp2px(mContext, 19));
            gridView.setNumColumns(4);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setVerticalSpacing(DisplayUtils.dp2px(mContext, 14));
            gridView.setHorizontalSpacing(DisplayUtils.dp2px(mContext, 14));
            gridView.setGravity(Gravity.CENTER_VERTICAL);
            gridView.setColumnWidth(DisplayUtils.dp2px(mContext, 73));
            gridView.setPadding(DisplayUtils.dp2px(mContext, 19), 0, DisplayUtils.dp2px(mContext, 19),
                    DisplayUtils.dp2px(mContext, 19));
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            csl.addView(gridView, gridParams);
            // Leaves out the divider after the last group. With seven groups the divider after the
            // seventh is still added, because the loop stops on its bound instead of this check.
            if (i + 1 == len) break;
            View d = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mContext, 1));
            params.leftMargin = DisplayUtils.dp2px(mContext, 19);
            d.setBackgroundResource(R.color.color_btn_press);
            csl.addView(d, params);

        }
        scrollView.addView(csl);
        // With three or more groups, the scroll area takes all remaining height (weight 1) so the
        // buttons stay at the bottom. Otherwise it wraps its content and the filler view added
        // later takes the spare space.
        if (len > 2) {
            addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            addView(scrollView);
        }

        View d = new View(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        d.setBackgroundResource(R.color.color_btn_press);
        addView(d, params);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setBackgroundResource(R.color.color_white);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, DisplayUtils.dp2px(mContext, 35));
        cancelParams.weight = 1;
        ll.setPadding(DisplayUtils.dp2px(mContext, 19), 0, DisplayUtils.dp2px(mContext, 19), 0);
        cancelParams.rightMargin = DisplayUtils.dp2px(mContext, 14);
        TextView cancelBtn = new TextView(mContext);
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 reports "不限" as the label, and other modes report an empty label. Modes 5
                // and 6 overwrite this below with the last confirmed text.
                if (2 == mode) {
                    currentText = "不限";
                } else {
                    currentText = "";
                }

                if (moreFilterValueCall != null) {
                    // Mode 5 rolls the map back to the one confirmed pair and reports it with
                    // index 6, then redraws the grids.
                    if (5 == mode) {
                        currentText = selectedText;
                        if (currentBean != null) {
                            filterValue.clear();
                            filterValue.put(currentBean.key, currentBean.value);
                        }
                        moreFilterValueCall.moreFilterValue(currentText, filterValue,6);
                        updateView();
                    } else if (6 == mode) {
                        // Mode 6 rolls the map back to the confirmed or default pairs. If that
                        // list is empty, the current map is left unchanged.
                        currentText = selectedText;
                        if (multCurrentBean.size() > 0) {
                            filterValue.clear();
                            for (FilterBean bean : multCurrentBean) {
                                filterValue.put(bean.key, bean.value);
                            }
                        }
                        moreFilterValueCall.moreFilterValue(currentText, filterValue, mode);
                    } else {
                        // The callback gets the live map, which is cleared right after this call
                        // for modes other than 5 and 6. A caller that keeps the reference will see
                        // it empty.
                        moreFilterValueCall.moreFilterValue(currentText, filterValue, mode);
                    }
                }

                if (5 != mode && 6 != mode) {
                    filterValue.clear();
                }
                // The range fields are always emptied, even in modes 5 and 6 where the map was
                // restored. Every grid is then redrawn from the new map.
                for (ItemAdapter adapter : adapters) {
                    if (adapter.left != null && adapter.right != null && adapter.isShowArea) {
                        adapter.left.setText("");
                        adapter.right.setText("");
                        adapter.left.clearComposingText();
                        adapter.right.clearComposingText();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        setBtn(cancelBtn, R.drawable.more_filter_bg_nor, R.color.colorTwoTitleOrMain, 
                mode == 1 ? "清空条件" : (5 == mode || 6 == mode) ? "取消" : "不限条件");
        ll.addView(cancelBtn, cancelParams);

        TextView okBtn = new TextView(mContext);
        setBtn(okBtn, R.drawable.more_filter_bg_pre, R.color.color_white, "确定");
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // `i` counts adapters so the summary step runs once, on the last one, after every
                // range value is in the map. `j` counts groups whose range fields produced a
                // value.
                int i = 0;
                int j = 0;
                for (ItemAdapter adapter : adapters) {
                    i++;
                    if (adapter.left != null && adapter.right != null && adapter.isShowArea) {
                        String left = adapter.left.getText().toString();
                        String right = adapter.right.getText().toString();
                        String value = null;
                        // Both fields filled gives "50to100", left only gives "le50", and right
                        // only gives "gt100". Empty fields add nothing, so an earlier grid choice
                        // for that group stays in place.
                        if (!StringUtils.isEmpty(left) && !StringUtils.isEmpty(right)) {
                            value = left + "to" + right;
                        } else if (!StringUtils.isEmpty(left)) {
                            value = "le" + left;
                        } else if (!StringUtils.isEmpty(right)) {
                            value = "gt" + right;
                        }
                        if (!StringUtils.isEmpty(value)) {
                            j++;
                            filterValue.put(getKey(adapter.data), value);
                        }
                    }

                    if (i == adapters.size()) {
                        // More than one entry gives "更多". A single entry changes the label only
                        // when it came from range input (`j > 0`). A multi-value string still
                        // gives "更多".
                        if (filterValue.size() > 1) {
                            currentText = "更多";
                        } else if (filterValue.size() == 1) {
                            if (j > 0) {
                                String va = filterValue.entrySet().iterator().next().getValue();
                                if (!StringUtils.isEmpty(va)) {
                                    String[] q = va.split(",");
                                    currentText = q.length > 1 ? "更多" : va;
                                }
                            }
                        }
                        // Turns the stored range into display text: "50to100" becomes "50-100",
                        // "le50" becomes "50以上" and "gt100" becomes "100以下". The "to" check runs
                        // first, so a two-sided range never reaches the "le" or "gt" branches.
                        if (!StringUtils.isEmpty(currentText) && j > 0) { //有修改输入框数据
                            if (currentText.contains("to")) {
                                currentText = currentText.replace("to", "-");
                            } else if (currentText.contains("le")) {
                                int index = currentText.indexOf("le");
                                currentText = currentText.substring(index + 2, currentText.length()) + "以上";
                            } else if (currentText.contains("gt")) {
                                int index =currentText.indexOf("gt");
                                currentText = currentText.substring(index+2, currentText.length()) + "以下";
                            }
                        }
                    }
                }

                // Mode 5 keeps the first map entry as the confirmed pair. With an empty map it
                // falls back to the first group's first item, so `moreData` must not be empty
                // here.
                if (5 == mode) {
                    String key,value;
                    if (filterValue == null || filterValue.size() < 1) {
                        key = getKey(moreData.get(0));
                        value = moreData.get(0).get(0).key;
                    } else {
                        key = filterValue.entrySet().iterator().next().getKey();
                        value = filterValue.entrySet().iterator().next().getValue();
                    }
                    if (currentBean == null) {
                        currentBean = new FilterBean(key, value);
                    } else {
                        currentBean.key = key;
                        currentBean.value = value;
                    }
                }

                if (6 == mode) {
                    // Beans are rebuilt from the current selection, so only the last confirm is
                    // kept in the list.
                    if (filterValue != null && filterValue.size() >= 1) {
                        multCurrentBean.clear();
                        for (Map.Entry<String, String> entry : filterValue.entrySet()) {
                            multCurrentBean.add(new FilterBean(entry.getKey(), entry.getValue()));
                        }
                    } else {
                        multCurrentBean.clear();
                    }
                }

                if (moreFilterValueCall != null) {
                    // An empty selection always reports an empty label, whatever the summary step
                    // produced. Index -1 marks a confirm.
                    if (filterValue.size() == 0) currentText = "";
                    moreFilterValueCall.moreFilterValue(currentText, filterValue, -1);
                }
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                // Saved so that a later cancel in mode 5 or 6 reports this same label.
                selectedText = currentText;
            }
        });
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(0,
                DisplayUtils.dp2px(mContext, 35));
        okParams.weight = 1;
        ll.addView(okBtn, okParams);

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(mContext, 60));
        ll.setPadding(DisplayUtils.dp2px(mContext, 19), 0, DisplayUtils.dp2px(mContext, 19), 0);
        addView(ll, llParams);

        // For one or two groups, the dimmed filler fills the rest of the panel height below the
        // buttons.
        if (len == 1 || len == 2) {
            View bottom = new View(mContext);
            bottom.setBackgroundResource(R.color.color_80000000);
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    0, 1);
            addView(bottom, bottomParams);
        }
    }

    /**
     * Redraws every grid from the current `filterValue`, for example after a caller changes the
     * map that was passed to `setSelectedData`.
     */
    public void updateView(){
        if (adapters==null || adapters.size()<=0){
            return;
        }
        for (ItemAdapter item : adapters){
            item.notifyDataSetChanged();
        }
    }


    private void setBtn(TextView btn, int bgColorId, int textColorId, String title) {
        btn.setBackgroundResource(bgColorId);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        btn.setTextColor(getResources().getColor(textColorId));
        btn.setText(title);
    }


    /**
     * Looks up the display text of the item whose key matches. It returns "" when no item matches,
     * and null keys never match.
     */
    private String titel(List<FilterBean> beans, String key) {
        for (FilterBean b : beans) {
            if (b.key != null && b.key.equals(key)) {
                return b.value;
            }
        }
        return "";
    }

    /**
     * True when the entry for `key` lists `value` among its comma-separated parts. With
     * {"pricesIds": "3,7"}, ("pricesIds", "7") is true and ("pricesIds", "5") is false. Range
     * strings like "le50" match no item key.
     */
    private boolean isSelected(String key, String value) {
        for (Map.Entry<String, String> entry : filterValue.entrySet()) {
            String selectedValue = entry.getValue();
            if (StringUtils.isEmpty(selectedValue)) continue;
            String[] vs = selectedValue.split(",");
            if (key.equals(entry.getKey())) {
                for (String s : vs) {
                    if (value.equals(s)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Draws one group's chips and turns chip clicks into changes to the shared `filterValue`. The
     * group tag is found again from `data` each time.
     */
    private class ItemAdapter extends ArrayAdapter<FilterBean> {
        private List<FilterBean> data;
        private Context context;
        private boolean isShowArea;
        private EditText left;
        private EditText right;
        private boolean isMulteSelect = false;

        @SuppressLint("ResourceType")
        ItemAdapter(Context context, List<FilterBean> data, boolean isShowArea, boolean isMulteSelect) {
            // `getView` is overridden to build each item in code, so the resource id given here is
            // never inflated.
            super(context, 1, data);
            this.data = data;
            this.context = context;
            this.isShowArea = isShowArea;
            this.isMulteSelect = isMulteSelect;
        }

        void holdEditer(EditText left, EditText right) {
            this.left = left;
            this.right = right;
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return buildGridViewItem(position, convertView, parent);
        }

        private TextView buildGridViewItem(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Style and text are set only when a new view is created. The selected or unselected
            // look below is applied on every bind.
            if (convertView == null) {
                convertView = new TextView(context);
                TextView item = (TextView) convertView;
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                item.setSingleLine();
                item.setEllipsize(TextUtils.TruncateAt.END);
                item.setHeight(DisplayUtils.dp2px(context, 23));
                item.setWidth(DisplayUtils.dp2px(context, 73));
                item.setGravity(Gravity.CENTER);
                item.setText(data.get(position).value);
            }
            TextView item = (TextView) convertView;
            // The group tag comes from this list's position in `moreData`, so the list must be the
            // same one passed to `data()`.
            String selectedKey = titleTag[moreData.indexOf(data)];
            String selectedValue = data.get(position).key;
            if (selectedKey != null && selectedValue != null && isSelected(selectedKey, selectedValue)) {
                item.setBackgroundResource(R.drawable.more_filter_bg_pre);
                item.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                item.setBackgroundResource(R.drawable.more_filter_bg_nor);
                item.setTextColor(getResources().getColor(R.color.colorTwoTitleOrMain));
            }
            // The position is kept on the view so the shared click listener knows which item was
            // tapped.
            item.setTag(position);

            item.setOnClickListener(itemClickListener);
            return item;
        }


        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = (int) v.getTag();
                // Ignores clicks whose stored position is outside the current list.
                if (data == null || data.size() <= pos) return;
                FilterBean item = data.get(pos);
                L.e(TAG, "more_filter = key = " + item.key + " value = " + item.value);
                String value = item.key;
                String key = getKey(data);
                String lastValue = filterValue.get(key);
                // Picking a chip in a range group clears any typed range, drops the group's entry
                // and reports index 3, because a group holds either a range or chips, not both.
                if (isShowArea) {
                    if (!StringUtils.isEmpty(left.getText().toString()) ||
                            !StringUtils.isEmpty(right.getText().toString())) {
                        lastValue = "";
                        filterValue.remove(key);
                        if (moreFilterValueCall != null) {
                            moreFilterValueCall.moreFilterValue(key, null, 3);
                        }
                        left.setText("");
                        right.setText("");
                        left.clearComposingText();
                        right.clearComposingText();
                    }
                }

                String q = "";
                // A second tap on a chosen item unselects it. The callback gets index 3 with the
                // group key, except in mode 6.
                if (key != null && value != null && isSelected(key, value)) {
                    // 已选择
                    if (moreFilterValueCall != null) {
                        if (6!=mode)
                         moreFilterValueCall.moreFilterValue(key, null, 3);
                    }
                    StringBuilder builder = new StringBuilder();
                    // Rebuilds the comma list without the tapped key. An empty result removes the
                    // group's entry.
                    if (lastValue != null && !StringUtils.isEmpty(value)) {
                        String[] keys = lastValue.split(",");
                        int i = 0;
                        for (String key1 : keys) {
                            i++;
                            if (!value.equals(key1) && !StringUtils.isEmpty(key1)) {
                                // A comma is added only between kept items, so "3,7" minus 7
                                // gives "3".
                                if (builder.length() > 0) builder.append(",");
                                builder.append(key1);
                            }
                        }
                        q = builder.toString();
                    }
                    if (TextUtils.isEmpty(q)) {
                        filterValue.remove(key);
                    } else {
                        filterValue.put(key, q);
                    }
                } else {
                    String s = value;
                    // In single-select mode the tapped key replaces any earlier choice. In
                    // multi-select mode it is appended to the earlier list.
                    if (isMulteSelect) {
                        s = StringUtils.checkNull(lastValue, ",") + StringUtils.checkNull(value);
                    }
                    filterValue.put(key, s);
                }

                // Label after the click: two or more keys give "多选", one key gives that item's
                // display text, and none gives "".
                if (!StringUtils.isEmpty(filterValue.get(key))) {
                    String[] keys = filterValue.get(key).split(",");
                    if (keys.length > 1) {
                        currentText = "多选";
                    } else if (keys.length == 1) {
                        currentText = titel(data, keys[0]);
                    } else currentText = "";
                } else {
                    currentText = "";
                }

                // Redraws this grid so the selected and unselected looks match the updated map.
                notifyDataSetChanged();
            }
        };

    }

    /**
     * Touch handler for a range field. Lifting the finger drops the group's chip selection so the
     * typed range can take its place.
     */
    private class EtOnClickListener implements OnTouchListener {
        private int pos = -1;
        private ItemAdapter mItemAdapter;

        EtOnClickListener(int pos, ItemAdapter mItemAdapter) {
            this.pos = pos;
            this.mItemAdapter = mItemAdapter;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction()==MotionEvent.ACTION_UP){
                // A stale or invalid group index does nothing and leaves the touch to the field.
                if (pos < 0 || moreData == null || moreData.size() <= pos) return false;
                String key = getKey(moreData.get(pos));
                filterValue.remove(key);
                if (moreFilterValueCall != null) {
                    moreFilterValueCall.moreFilterValue(key, null, 3);
                }
                if (filterValue.size() < 1) {
                    currentText = "";
                }
                mItemAdapter.notifyDataSetChanged();
            }
            // Returning false lets the field still take focus and open the keyboard.
            return false;
        }
    }


    public class FilterGridView extends GridView {

        public FilterGridView(Context context) {
            this(context, null);
        }

        public FilterGridView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FilterGridView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Let the grid take its full height inside the scroll view
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            // The size uses `Integer.MAX_VALUE >> 2` because a MeasureSpec keeps the size in its
            // low 30 bits. AT_MOST with the largest such size makes the grid measure all of its
            // rows.
            super.onMeasure(widthMeasureSpec, expandSpec);
        }

    }

    /**
     * Maps a group list to its tag through its position in `moreData`. It gives "NULL" when data
     * is unset, the list is not found, or the index is above 6.
     */
    private String getKey(List<FilterBean> bean) {
        if (moreData == null) return "NULL";
        int index = moreData.indexOf(bean);
        return index < 0 || index > 6 ? "NULL" : titleTag[index];
    }

    /**
     * `index` is 3 when one group's value was dropped (then `value` carries the group key and the
     * map is null), -1 on confirm, 6 on cancel in mode 5, and the current mode on other cancels.
     */
    interface MoreFilterValueCall {
        void moreFilterValue(String value, Map<String, String> filterValue, int index);
    }
}
