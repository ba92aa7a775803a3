package com.welronia.klf.widget.calendar;

/**
 * 月历点击接口
 */
public interface OnCalendarClickListener {

    /**
     * 点击日期事件
     */
    void onClickDate(int year, int month, int day);

    /**
     * 月份改变事件
     */
    void onPageChange(int year, int month, int day);
}
