/*
 * Stacks a title, a four-column grid of options and a 1dp divider vertically, all created once in
 * the constructor. The grid adapter reads the shared data list, which starts with three entries
 * and grows through registerMenuItem(String). Tapping a cell recolours it and stores its position
 * in selectTag, which getSelectContent turns back into the option text.
 */
package com.welronia.klf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.base.utils.L;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 筛选布局的视图
 */
public class CustomMoreFilterItemView extends LinearLayout {

    private static final String TAG = "FilterItemView";

    private Context mContext;
    private String mKey;
    private String mTitleString;
    private ItemAdapter adapter;
    /**
     * Shared with ItemAdapter; every change to it must be followed by notifyDataSetChanged for the
     * grid to update.
     */
    private ArrayList<String> data = new ArrayList<>(Arrays.asList("ab","cd","ef"));
    /**
     * Position of the last tapped option; -1 means none has been tapped.
     */
    private int selectTag = -1;

    public CustomMoreFilterItemView(Context context) {
        this(context, null);
    }

    public CustomMoreFilterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMoreFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        setOrientation(VERTICAL);
        setPadding((int) DisplayUtils.dp2px(mContext, 19),(int) DisplayUtils.dp2px(mContext, 20),
                (int) DisplayUtils.dp2px(mContext, 20),0);


        // Index 1 follows the styleable's declaration order. The title must be read before
        // initView(), which copies it into the title TextView.
        TypedArray t = mContext.obtainStyledAttributes(attrs, R.styleable.CustomMoreFilterItemView);
        mTitleString = t.getString(1);
        t.recycle();

        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        L.e(TAG,"----------------mmm15 = ");
    }

    private void initView() {

        L.e(TAG,"----------------mmm14 = ");

        TextView titleTv = new TextView(mContext);
        titleTv.setText(mTitleString);
        titleTv.setTextColor(mContext.getResources().getColor(R.color.colorTwoTitleOrMain));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int) DisplayUtils.dp2px(mContext, 18);
        addView(titleTv, params);


        GridView gridView = new GridView(mContext);
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.bottomMargin = (int) DisplayUtils.dp2px(mContext, 22);

        // Four equal columns stretched to fill the width; further options wrap to new rows, so
        // five options give two rows.
        gridView.setNumColumns(4);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setVerticalSpacing((int)DisplayUtils.dp2px(mContext, 8));
        gridView.setAdapter(adapter = new ItemAdapter());
        addView(gridView, gridParams);

        View view = new View(mContext);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)DisplayUtils.dp2px(mContext, 1));
        view.setBackgroundColor(mContext.getResources().getColor(R.color.color_division_bottom));
        addView(view,viewParams);
    }

    public void registerMenuItem(List<String> list) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void registerMenuItem(String string) {
        // Appends one option; the notify call makes the grid rebuild its cells from data.
        data.add(string);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void registerMenuItem(String title, List<String> menuData) {
        mTitleString = title;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            L.e(TAG,"----------------mmm13 = " + data.size());
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            L.e(TAG,"----------------mmm12 = " + i);
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (data != null && data.size() > i) {
                // A recycled view is reused as it is, so every cell must be a CustomTextView.
                // Text, tag and listener are reset on each call because a reused cell may have
                // shown another position.
                if (view == null) {
                    view = new CustomTextView(mContext);
                }
                CustomTextView textView = (CustomTextView) view;
                textView.setText(data.get(i));
                // The position is stored as a string tag, which the click listener parses back;
                // position 2 gives tag "2" and then selectTag 2.
                textView.setTag(i+"");
                L.e(TAG,"----------------mmm11 = " + i);
                textView.setOnClickListener(mOnClickListener);
            } else {
                // Positions past the end of data return null.
                view = null;
            }
            return view;
        }
    }
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            L.e(TAG,"----------------mmm");
            // The cast holds because getView attaches this listener only to CustomTextView cells.
            CustomTextView textView = (CustomTextView) view;

            textView.setTextColor(mContext.getResources().getColor(R.color.color_tag1));
            textView.setBgColor(mContext.getResources().getColor(R.color.color_green_press));
            String tag = (String) textView.getTag();
            // Only the tapped cell is recoloured here; an empty tag sets selectTag to -1.
            selectTag = StringUtils.isEmpty(tag) ? -1 : Integer.valueOf(tag);
        }
    };

    public String getSelectContent() {

        // Returns the empty string when nothing is selected or the stored position is past the
        // end, for example selectTag 5 with three options.
        return  selectTag >= 0 && data != null && data.size() > selectTag ?  data.get(selectTag) : "";
    }
}
