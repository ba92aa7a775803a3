/*
 * Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout; only an AndroidX build is served): a row of
 * tabs from setTabData (titles only). A tap selects the tab and tells the OnTabSelectListener (onTabSelect for a new
 * tab, onTabReselect for the selected one); setCurrentTab selects without telling.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends FrameLayout {
    private final TabStrip mTabStrip;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes from XML only reach FrameLayout here; the library's CommonTabLayout reads its
        // tl_ attributes for colours, indicator and text.
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        List<CharSequence> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntitys) {
            // Only the title is read; the library also draws each entity's selected and unselected
            // icons.
            titles.add(entity.getTabTitle() == null ? "" : entity.getTabTitle());
        }
        mTabStrip.setTitles(titles, new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (mTabStrip.getCurrent() != position) {
                    mTabStrip.select(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mTabStrip.select(currentTab);
    }
}
