/*
 * Wraps a CustomMoreFilter view in a full-width drop-down popup and forwards that view's selection
 * callbacks to a caller-supplied listener. The constructor builds and installs the content
 * straight away, so showMoreFilterPw can be called right after construction. The popup is
 * focusable and touchable outside its bounds.
 */
package com.welronia.klf.widget;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welronia.klf.entry.FilterBean;

import java.util.List;
import java.util.Map;

/**
 *des: 弹窗多项选择
 */
public class FilterMorePopWindow extends PopupWindow{

    /**
     * Uses mode 1 when no mode is given.
     */
    public FilterMorePopWindow(Context context,List<List<FilterBean>> data,String[] title,String[] titleTag,final MoreFilterValue moreFilterValue) {
        this(context,data,title,titleTag,1,moreFilterValue);
    }

    public interface MoreFilterValue{
         void moreFilterValue(String key,Map<String, String> value,int position);
    }
    public FilterMorePopWindow(Context context,List<List<FilterBean>> data,String[] title,String[] titleTag,int mode,final MoreFilterValue moreFilterValue) {


        View build = new CustomMoreFilter(context)
                .data(data)
                .mode(mode)
                .title(title)
                .titleTag(titleTag)
                .setMoreFilterValueCall(new CustomMoreFilter.MoreFilterValueCall() {
                    @Override
                     public void moreFilterValue(String key, Map<String, String> value, int position) {
                        // A null listener is allowed; callbacks are then dropped.
                        if (moreFilterValue != null){
                            moreFilterValue.moreFilterValue(key, value, position);
                        }
                    }
                })
                .buid();
        this.setContentView(build);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    public void showMoreFilterPw(View view, int offX, int offY) {
        // On API 24 the position below the anchor is computed from the anchor's screen location
        // plus its height and the offsets; on other versions showAsDropDown places it.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);//获得view在屏幕中的位置
            this.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] + offX, location[1] + view.getHeight() + offY);
        } else {
            this.showAsDropDown(view, offX, offY);
        }
    }
}
