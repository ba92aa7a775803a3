/*
 * Builds a drop-down popup of up to three side-by-side filter columns, where picking a row in one
 * column loads the matching sub-list into the next column. Callers chain the data,
 * prior-selection, mode and listener setters, then call build() once; build() creates all views
 * and selection sets from whatever was configured, so it has to run before show(). Each column's
 * selected items live in a collection that is shared by its adapter and by the SelectedItem handed
 * to the listener. In single-select mode, a pick in the deepest column reports the result and
 * closes at once. In multi-select mode, a footer's confirm button reports the deepest non-empty
 * selection.
 */
package com.welronia.klf.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.utils.DisplayUtils;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CommonBaseQuickAdapter;
import com.welronia.klf.entry.FilterBean;

import java.util.Collection;
import java.util.List;

public class FilterListPopWindow extends PopupWindow {


    /**
     * Bundles the three per-column selection collections. build() adopts these same collections
     * rather than copying them, so a SelectedItem received from the listener and passed back
     * through lastSelectedFilterBean restores the highlights, and later picks keep changing it.
     */
    public class SelectedItem{
       public Collection<FilterBean> oneFB;
       public Collection<FilterBean> twoFB;
       public Collection<FilterBean> threeFB;

        SelectedItem(Collection<FilterBean> oneFB, Collection<FilterBean> twoFB,Collection<FilterBean> threeFB) {
            this.oneFB = oneFB;
            this.twoFB = twoFB;
            this.threeFB = threeFB;
        }
    }

    private Context context;
    /**
     * Only stored and returned by getType(); nothing else here reads it.
     */
    private int type = -1;
    // 一级 二级 三级
    private RecyclerView oneLevelRl, twoLevelRl, threeLevelRl;
    // 数据源
    private List<FilterBean> oneLevelData;
    /**
     * Indexed in parallel with oneLevelData: row i of the first column opens twoLevelData.get(i)
     * in the second column.
     */
    private List<List<FilterBean>> twoLevelData;
    /**
     * Looked up by the row index in the second column alone, not combined with the first-column
     * row: second-column row j opens threeLevelData.get(j).
     */
    private List<List<FilterBean>> threeLevelData;
    /**
     * Set by build() when the matching data list is non-empty; these flags decide whether a pick
     * in a column ends the selection or feeds the next column.
     */
    private boolean hasTwoLevelList = false;
    private boolean hasThreeLevelList = false;

    // 三层有序分级adapter
    private PopListAdapter oneLevelAdapter;
    private PopListAdapter twoLevelAdapter;
    private PopListAdapter threeLevelAdapter;
    // 记录三层的已选项
    private Collection<FilterBean> oneLevelSelected;
    /**
     * Selection sets for columns two and three. Each is also held by its adapter, so clearing or
     * filling one changes the highlights after the next notify.
     */
    private Collection<FilterBean> twoLevelSelected;
    private Collection<FilterBean> threeLevelSelected;

    /**
     * Optional earlier selection to restore; it only has an effect if set before build().
     */
    private SelectedItem lastSelectedFilterBean;
    // 记录最后的请求
    private Collection<FilterBean> currentRequstData;

    /**
     * Multi-select flag, set through isMulte. When true, picks in the deepest column toggle rows,
     * and a reset/confirm footer is added.
     */
    private boolean isMute = false;


    /**
     * Only stores the arguments; no views exist until build() is called.
     */
    public FilterListPopWindow(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public FilterListPopWindow lastSelectedFilterBean(SelectedItem lastSelectedFilterBean){
        this.lastSelectedFilterBean = lastSelectedFilterBean;
        return this;
    }

    public FilterListPopWindow oneLevel(List<FilterBean> data) {
        this.oneLevelData = data;
        return this;
    }

    public FilterListPopWindow twoLevel(List<List<FilterBean>> data) {
        this.twoLevelData = data;
        return this;
    }

    public FilterListPopWindow threeLevel(List<List<FilterBean>> data) {
        this.threeLevelData = data;
        return this;
    }


    public FilterListPopWindow isMulte(boolean multe) {
        this.isMute = multe;
        return this;
    }

    private OnFilterSelectListener filterSelectListener;
    public interface OnFilterSelectListener {
        void onSelected(String key, Collection<FilterBean> value,SelectedItem selected);
    }

    public FilterListPopWindow setOnFilterSelectListener(FilterListPopWindow.OnFilterSelectListener listener) {
        this.filterSelectListener = listener;
        return this;
    }


    public int getType() {
        return type;
    }

    /**
     * Enables focus and outside-touch handling with an empty background drawable, then places the
     * popup right under the anchor, shifted by the offsets. On API 24 the spot is computed by hand
     * from the anchor's screen position plus its height: for example, an anchor at y=300 with
     * height 48 and offY 0 puts the popup top at y=348. Other versions use showAsDropDown.
     */
    public FilterListPopWindow show(View view, int offX, int offY) {

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        if (android.os.Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);//获得view在屏幕中的位置
            this.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] + offX, location[1] + view.getHeight() + offY);
        } else {
            this.showAsDropDown(view, offX, offY);
        }

        return this;
    }

    public FilterListPopWindow hide() {
        return this;
    }

    /**
     * Reports a result with a fixed key and a new SelectedItem that wraps the live selection
     * collections, not copies. Nothing happens when no listener is set, and a null argument is
     * passed through as is.
     */
    private void call(Collection<FilterBean> key) {
        if (filterSelectListener != null){
            filterSelectListener.onSelected("", key,new SelectedItem(oneLevelSelected,twoLevelSelected,threeLevelSelected));
        }
    }

    /**
     * Applies a click to one column's selection. When a deeper column exists (hasList1) or
     * single-select is on, the set ends up holding just the clicked item. Only in multi-select
     * with no deeper column does a click toggle: an item already present by key is removed,
     * otherwise it is added. Example in multi-select with set {A}: clicking A leaves {}, and
     * clicking B gives {A, B}.
     */
    private void isClickSameItem(FilterBean current,Collection<FilterBean> container,boolean isMute,boolean hasList1){
        if (container == null|| current == null){
            return;
        }
        FilterBean removed =null;
        String key;
        // Matches by non-empty key, not by object identity, so a different FilterBean with the
        // same key counts as the same item.
        for (FilterBean b: container) {
            key = b.key;
            if (!StringUtils.isEmpty(key) && key.equals(current.key)){
                removed = b;
                break;
            }
        }
        // 是否有比他满的 必须删除
        if (hasList1){
            container.clear();
        }
        if (isMute && !hasList1) { // 多选 并且 不含有比他深的 删除
            if (removed !=null){
                container.remove(removed);
            }else {
                addItem(current,container);
            }
        } else {
            // 单选 强制 删除选择的不同的
            container.clear();
            addItem(current,container);
        }
    }

    /**
     * Adds the item unless an element with the same non-empty key is already there, which keeps
     * keys unique within a column.
     */
    private void addItem(FilterBean current,Collection<FilterBean> container){
        if (container ==null || current == null){
            return;
        }
        for (FilterBean b: container) {
            String key = b.key;
            if (!StringUtils.isEmpty(key) && key.equals(current.key)){
                return;
            }
        }
        container.add(current);
    }

    /**
     * Returns the row in source whose key equals the key of the first element yielded by the
     * selection's iterator. Returns -1 when either side is null or empty, or when no key matches.
     * The result picks which sub-list to show and where to scroll.
     */
    private int getFirstSelectedPosition(List<FilterBean> source,Collection<FilterBean> filterBean){
        if (source == null || source.size()<=0 || filterBean == null || filterBean.size()<=0){
            return -1;
        }
        FilterBean current = filterBean.iterator().next();
        for (int i = 0;current != null && i< source.size(); i++) {
            String key = source.get(i).key;
            if (key != null && key.equals(current.key)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Creates the whole view tree from the configured data, selection sets and listeners, and
     * installs it as the popup's content. The repeat check only trips after a build that had
     * first-column data, because that is the only case where oneLevelRl gets assigned.
     */
    public FilterListPopWindow build(){
        if (oneLevelRl != null){
            throw new RuntimeException("build repeatedly invoking");
        }

        LinearLayout containerLl = new LinearLayout(context);
        containerLl.setOrientation(LinearLayout.VERTICAL);

        // One-pixel divider across the top, above the columns.
        View d = new View(context);
        LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        d.setBackgroundResource(R.color.color_btn_press);
        containerLl.addView(d,dParams);

        LinearLayout popContainerLl = new LinearLayout(context);
        popContainerLl.setOrientation(LinearLayout.HORIZONTAL);

        // init 分级
        if (twoLevelData != null && twoLevelData.size()>0){
            // These flags must be set before the first column is built, because its preselection
            // and click handling depend on whether a second column exists.
            hasTwoLevelList = true;
        }
        if (threeLevelData != null && threeLevelData.size()>0){
            hasThreeLevelList = true;
        }

        // Index of the restored or default first-column row; it chooses which second-column list
        // is shown at first.
        int firstPosition = -1;
        // 一级有序列表
        if (oneLevelData != null && oneLevelData.size()>0){
            // A prior first-column selection is reused only when it holds at least one item.
            // Otherwise a new set is made, and if a second column exists, row 0 is preselected so
            // the second column opens with twoLevelData.get(0).
            if (lastSelectedFilterBean !=null && lastSelectedFilterBean.oneFB!=null && lastSelectedFilterBean.oneFB.size()>=1){
                oneLevelSelected = lastSelectedFilterBean.oneFB;
            }else {
                oneLevelSelected = new ArraySet<>();
                if (hasTwoLevelList){
                    oneLevelSelected.add(oneLevelData.get(0));
                }
            }


            // currentRequstData tracks the deepest column's selection set. The later sections
            // overwrite it when deeper columns exist, and the footer's reset clears it.
            if (!hasTwoLevelList){
                currentRequstData = oneLevelSelected;
            }

            oneLevelRl = new RecyclerView(context);
            oneLevelRl.setLayoutManager(new LinearLayoutManager(context));
            oneLevelRl.setBackgroundColor(context.getResources().getColor(R.color.color_white));
            oneLevelRl.addItemDecoration(new SimpleDividerItemDecoration(context));

            // Fixed 200dp height, with weight 1 for its share of the popup width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtils.dp2px(context,200),1);

            popContainerLl.addView(oneLevelRl,params);
            oneLevelAdapter = new PopListAdapter(R.layout.item_filter_pw1, oneLevelData,oneLevelSelected);

            oneLevelRl.setAdapter(oneLevelAdapter);

            // Scrolls to the restored row; with the default preselection this is row 0.
            firstPosition = getFirstSelectedPosition(oneLevelData, oneLevelSelected);
            if (firstPosition>-1){
                oneLevelRl.smoothScrollToPosition(firstPosition);
            }

            oneLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    FilterBean item = oneLevelData.get(position);
                    List<FilterBean> s2 = null;
                    List<FilterBean> s3 = null;

                    // With a second column present, this always leaves exactly the clicked row
                    // selected.
                    isClickSameItem(item,oneLevelSelected,isMute,hasTwoLevelList);

                    if (isMute ) {
                        if (!hasTwoLevelList){
                            currentRequstData = oneLevelSelected;
                        }
                    } else {
                        // Single-select with no second column finishes here: it reports, closes
                        // and skips the column refresh below.
                        if (!hasTwoLevelList){
                            currentRequstData = oneLevelSelected;
                            call(oneLevelSelected);
                            dismiss();
                            return;
                        }
                    }


                    oneLevelAdapter.setSelected(oneLevelSelected);

                    // 更新二三级
                    if (oneLevelData.size()>=2){

                        if (hasTwoLevelList){
                            // Loads the sub-list at the same index and drops any second-column
                            // selection, since that selection belonged to the previous
                            // first-column row.
                            s2 = twoLevelData.get(position);

                            twoLevelAdapter.updateData(s2);

                            twoLevelSelected.clear();
                            twoLevelAdapter.setSelected(twoLevelSelected);
                        }

                        if (hasThreeLevelList){
                            // twoLevelSelected is empty here (it was just cleared, or the lookup
                            // list is null without a second column), so this yields -1. The third
                            // column therefore stays empty until a second-column row is picked.
                            int threePosition = getFirstSelectedPosition(s2, twoLevelSelected);
                            s3 = threePosition > -1 ? threeLevelData.get(threePosition) : null;

                            threeLevelAdapter.updateData(s3);

                            threeLevelSelected.clear();
                            threeLevelAdapter.setSelected(threeLevelSelected);
                        }
                    }




                }
            });

        }

        int secondPosition = -1;
        //  处理二级
        if (hasTwoLevelList){

            // Unlike the first column, a prior second-column set is reused even when it is empty.
            if (lastSelectedFilterBean !=null && lastSelectedFilterBean.twoFB!=null){
                twoLevelSelected = lastSelectedFilterBean.twoFB;
            }else {
                twoLevelSelected = new ArraySet<>();
            }

            if (!hasThreeLevelList){
                currentRequstData = twoLevelSelected;
            }


            twoLevelRl = new RecyclerView(context);
            // 添加分割线
            twoLevelRl.addItemDecoration(new SimpleDividerItemDecoration(context));

            // Two columns split the width 1:2; three columns split it 1:1:1.
            int weight = hasThreeLevelList ? 1: 2;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtils.dp2px(context,200),weight);
            // 设置内边距
            twoLevelRl.setPadding(DisplayUtils.dp2px(context,24),0,0,0);
            twoLevelRl.setLayoutManager(new LinearLayoutManager(context));
            twoLevelRl.setBackgroundColor(context.getResources().getColor(R.color.color_division_bottom));
            popContainerLl.addView(twoLevelRl,params);
            List<FilterBean> s2 = null;
            // Without a first-column selection, s2 stays null and the second column starts empty.
            if(firstPosition >-1){
                s2 = twoLevelData.get(firstPosition);
                // Example: a restored key matching row 3 of s2 gives secondPosition 3, which is
                // used both for scrolling and to pick threeLevelData.get(3) further down.
                secondPosition = getFirstSelectedPosition(s2, twoLevelSelected);
            }
            if(secondPosition >-1){
                twoLevelRl.smoothScrollToPosition(secondPosition);
            }
            twoLevelAdapter = new PopListAdapter(R.layout.item_filter_pw, s2,twoLevelSelected);

            twoLevelRl.setAdapter(twoLevelAdapter);



            twoLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    FilterBean item = (FilterBean) adapter.getItem(position);
                    List<FilterBean> s3 = null;

                    // With a third column present, this leaves exactly the clicked row selected;
                    // otherwise, in multi-select, the click toggles the row.
                    isClickSameItem(item,twoLevelSelected,isMute,hasThreeLevelList);

                    twoLevelAdapter.setSelected(twoLevelSelected);

                    if (isMute ) {
                        if (!hasThreeLevelList){
                            currentRequstData = twoLevelSelected;
                        }
                    } else {
                       if (!hasThreeLevelList){
                           currentRequstData = twoLevelSelected;
                           call(twoLevelSelected);
                           dismiss();
                           return;
                       }
                    }

                    // 更新三级

                    if (!hasThreeLevelList){
                        return;
                    }
                    // Uses this column's row index directly; the first-column row plays no part in
                    // the third-column lookup.
                    int i = position;
                    s3 = threeLevelData.get(i);


                    threeLevelAdapter.updateData(s3);

                    // The new sub-list starts with nothing selected.
                    threeLevelSelected.clear();
                    threeLevelAdapter.setSelected(threeLevelSelected);

                }
            });

        }


        // Checked on the data alone, so a third column is built even when no second column exists;
        // it then starts empty because secondPosition stays -1.
        if (threeLevelData != null && threeLevelData.size()>0){
            hasThreeLevelList = true;

            if (lastSelectedFilterBean !=null && lastSelectedFilterBean.threeFB!=null){
                threeLevelSelected = lastSelectedFilterBean.threeFB;
            }else {
                threeLevelSelected = new ArraySet<>();
            }

            // The third column is always the deepest when present, so its set becomes the one that
            // reset clears.
            currentRequstData = threeLevelSelected;

            threeLevelRl = new RecyclerView(context);
            // 添加分割线
            threeLevelRl.addItemDecoration(new SimpleDividerItemDecoration(context));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtils.dp2px(context,200),1);
            // 设置内边距
            threeLevelRl.setPadding(DisplayUtils.dp2px(context,24),0,0,0);
            threeLevelRl.setLayoutManager(new LinearLayoutManager(context));
            threeLevelRl.setBackgroundColor(context.getResources().getColor(R.color.color_btn_no_click));

            popContainerLl.addView(threeLevelRl,params);
            int thirdPosition = -1;
            List<FilterBean> s3 = null;
            if (secondPosition >-1){
                s3 = threeLevelData.get(secondPosition);
                thirdPosition = getFirstSelectedPosition(s3, threeLevelSelected);
            }

            if(thirdPosition >-1){
                threeLevelRl.smoothScrollToPosition(thirdPosition);
            }

            threeLevelAdapter = new PopListAdapter(R.layout.item_filter_pw, s3,threeLevelSelected);

            threeLevelRl.setAdapter(threeLevelAdapter);



            threeLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    FilterBean item = (FilterBean) adapter.getItem(position);
                    // Passing false means that, in multi-select, a click here toggles the row.
                    isClickSameItem(item,threeLevelSelected,isMute,false);
                    currentRequstData = threeLevelSelected;

                    // Single-select closes first and then reports; multi-select only refreshes the
                    // highlights and waits for the confirm button.
                    if (!isMute) {
                        dismiss();
                        call(threeLevelSelected);
                    }else {
                        threeLevelAdapter.setSelected(threeLevelSelected);
                    }
                }
            });

        }

        // 添加到外框
        containerLl.addView(popContainerLl);

        // 添加底部
        if (isMute){
            // The footer exists only in multi-select mode.
            LinearLayout bottomLl = new LinearLayout(context);
            bottomLl.setOrientation(LinearLayout.HORIZONTAL);
            TextView reset = new TextView(context);
            reset.setText("重置条件");
            reset.setBackgroundResource(R.color.color_white);
            reset.setTextColor(context.getResources().getColor(R.color.color_base));
            reset.setGravity(Gravity.CENTER);
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the deepest column's set plus the second and third sets. The first
                    // column's set is cleared only when it is itself the deepest; otherwise its
                    // highlight stays. The third column's rows are removed as well.
                    currentRequstData.clear();
                    if (oneLevelSelected != null){
                        oneLevelAdapter.notifyDataSetChanged();
                    }

                    if (twoLevelSelected != null){
                        twoLevelSelected.clear();
                        twoLevelAdapter.notifyDataSetChanged();
                    }

                    if (threeLevelSelected != null){
                        threeLevelSelected.clear();
                        threeLevelAdapter.updateData(null);
                    }

                }
            });
            TextView ok = new TextView(context);
            ok.setText("确定");
            ok.setBackgroundResource(R.color.color_base);
            ok.setTextColor(context.getResources().getColor(R.color.color_white));
            ok.setGravity(Gravity.CENTER);

            // 设置点击事件
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the deepest non-empty selection, or null when every set is empty,
                    // then closes in either case.
                    if (threeLevelSelected != null && threeLevelSelected.size() >0){
                        call(threeLevelSelected); // 三级的已选择作为回调
                    }else if (twoLevelSelected != null && twoLevelSelected.size() >0){
                        call(twoLevelSelected); // 二级的已选择作为回调
                    }else if (oneLevelSelected != null && oneLevelSelected.size() >0){
                        call(oneLevelSelected); // 一级的已选择作为回调
                    }else {
                        call(null); // 重置
                    }
                    dismiss();
                }
            });

            // Reset and confirm share one params object, so each takes half the width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
            bottomLl.addView(reset,params);
            bottomLl.addView(ok,params);


            // Thin divider above the 50dp footer row.
            View b = new View(context);
            LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context,0.5F));
            b.setBackgroundResource(R.color.color_btn_no_click);
            containerLl.addView(b,bParams);
            containerLl.addView(bottomLl,new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context,50)));
        }

        // 添加底部黑色
        View bottom = new View(context);
        // Filler view with zero height and weight 1, so it takes whatever height the container has
        // left below the columns and the footer.
        bottom.setBackgroundResource(R.color.color_80000000);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,0);
        bottomParams.weight = 1;

        containerLl.addView(bottom,bottomParams);

        // The popup spans the full width and wraps its content height.
        this.setContentView(containerLl);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        return this;
    }


    /**
     * Shows each FilterBean's value text and colors the row by its membership in the shared
     * selection collection. setSelected swaps in a collection and redraws every row.
     */
    static class PopListAdapter extends CommonBaseQuickAdapter<FilterBean, BaseViewHolder> {

        void setSelected(Collection<FilterBean> selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }

        Collection<FilterBean> selected;
        PopListAdapter(int layoutResId, @Nullable List<FilterBean> data,Collection<FilterBean> selected) {
            super(layoutResId, data);
            this.selected = selected;
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterBean item) {
            helper.setText(R.id.select_filter_tv,item.value);
            // Uses the collection's contains, so highlighting follows FilterBean equality rather
            // than the key match used when selecting.
            if (selected != null && selected.contains(item)){
                helper.setTextColor(R.id.select_filter_tv, Color.parseColor("#2dcab7"));
            }else{
                helper.setTextColor(R.id.select_filter_tv, Color.parseColor("#1a1a1a"));
            }

        }
    }
}
