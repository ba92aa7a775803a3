/*
 * Callbacks for a picked day, each given year, month and day, split into this, last and next
 * month.
 */
package com.welronia.klf.widget.calendar;

public interface OnMonthClickListener {

    void onClickThisMonth(int year, int month, int day);

    void onClickLastMonth(int year, int month, int day);

    void onClickNextMonth(int year, int month, int day);
}
