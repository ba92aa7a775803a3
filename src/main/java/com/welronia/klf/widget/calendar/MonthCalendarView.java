package com.welronia.klf.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.SignInBean;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 签到月历
 * Draws one month as a grid: a row of weekday names, then six weeks starting on Sunday, with the
 * tail of the previous month and the head of the next one greyed. Signed days get a dot, the
 * selected day a filled circle. A tap on a day of this month reports onClickDate; a tap on a grey
 * day or a horizontal swipe turns the page and reports onPageChange. Months are 0-based.
 */
public class MonthCalendarView extends View implements OnMonthClickListener {

    private static final int NUM_COLUMNS = 7;
    private static final int NUM_ROWS = 6;
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private int mYear;
    private int mMonth;
    private int mSelDay;
    private Set<Integer> mSignedDays = new HashSet<>();

    private Paint mTextPaint;
    private Paint mCirclePaint;

    private int mNormalDayColor;
    private int mOtherMonthDayColor;
    private int mWeekNameColor;
    private int mBaseColor;
    private int mSelectTextColor;

    private int mCircleRadius;
    private int mDotRadius;

    private OnCalendarClickListener mOnCalendarClickListener;
    private GestureDetector mGestureDetector;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Opens on today.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mSelDay = calendar.get(Calendar.DAY_OF_MONTH);

        mNormalDayColor = ContextCompat.getColor(context, R.color.color_273447);
        mOtherMonthDayColor = ContextCompat.getColor(context, R.color.color_b6b6b6);
        mWeekNameColor = ContextCompat.getColor(context, R.color.color_4c4c4c);
        mBaseColor = ContextCompat.getColor(context, R.color.color_base);
        mSelectTextColor = ContextCompat.getColor(context, R.color.color_white);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DisplayUtils.sp2px(context, 14));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCircleRadius = DisplayUtils.dp2px(context, 16);
        mDotRadius = DisplayUtils.dp2px(context, 2);

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                doClickAction(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A swipe to the left shows the next month, to the right the previous one.
                Calendar calendar = Calendar.getInstance();
                calendar.set(mYear, mMonth, 1);
                calendar.add(Calendar.MONTH, velocityX < 0 ? 1 : -1);
                changeMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
                return true;
            }
        });
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        mOnCalendarClickListener = onCalendarClickListener;
    }

    /**
     * 设置签到日期
     * Shows the month of date ("yyyy-MM-dd") with that day selected, and marks the days of that
     * month found in signInList. Dates that do not parse leave the month shown as it was.
     */
    public void setSignInView(List<SignInBean.Val> signInList, String date) {
        int[] ymd = parseDate(date);
        if (ymd != null) {
            mYear = ymd[0];
            mMonth = ymd[1];
            mSelDay = ymd[2];
        }
        mSignedDays.clear();
        if (signInList != null) {
            for (SignInBean.Val val : signInList) {
                int[] signed = val == null ? null : parseDate(val.signDate);
                if (signed != null && signed[0] == mYear && signed[1] == mMonth) {
                    mSignedDays.add(signed[2]);
                }
            }
        }
        invalidate();
    }

    /**
     * "2017-08-01" gives {2017, 7, 1}, the month 0-based; anything else gives null.
     */
    private static int[] parseDate(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.trim().split("-");
        if (parts.length < 3) {
            return null;
        }
        try {
            // Only the leading digits of the day count, so "2017-08-01 10:00" works too.
            String day = parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2];
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(day.trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float columnWidth = getWidth() / (float) NUM_COLUMNS;
        // One row for the weekday names plus six weeks.
        float rowHeight = getHeight() / (float) (NUM_ROWS + 1);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2;

        mTextPaint.setColor(mWeekNameColor);
        for (int i = 0; i < NUM_COLUMNS; i++) {
            canvas.drawText(WEEK_NAMES[i], columnWidth * (i + 0.5f), rowHeight / 2 + textOffset, mTextPaint);
        }

        int firstWeekDay = getFirstWeekDay(mYear, mMonth);
        int monthDays = getMonthDays(mYear, mMonth);
        int lastMonthDays = getMonthDays(mMonth == 0 ? mYear - 1 : mYear, mMonth == 0 ? 11 : mMonth - 1);

        for (int cell = 0; cell < NUM_COLUMNS * NUM_ROWS; cell++) {
            float cx = columnWidth * (cell % NUM_COLUMNS + 0.5f);
            float cy = rowHeight * (cell / NUM_COLUMNS + 1.5f);
            int day = cell - firstWeekDay + 1;
            if (day < 1) {
                mTextPaint.setColor(mOtherMonthDayColor);
                canvas.drawText(String.valueOf(lastMonthDays + day), cx, cy + textOffset, mTextPaint);
            } else if (day > monthDays) {
                mTextPaint.setColor(mOtherMonthDayColor);
                canvas.drawText(String.valueOf(day - monthDays), cx, cy + textOffset, mTextPaint);
            } else {
                boolean selected = day == mSelDay;
                if (selected) {
                    mCirclePaint.setColor(mBaseColor);
                    canvas.drawCircle(cx, cy, Math.min(mCircleRadius, Math.min(columnWidth, rowHeight) / 2), mCirclePaint);
                }
                mTextPaint.setColor(selected ? mSelectTextColor : mNormalDayColor);
                canvas.drawText(String.valueOf(day), cx, cy + textOffset, mTextPaint);
                // 已签到: 数字下方的圆点
                if (mSignedDays.contains(day)) {
                    mCirclePaint.setColor(selected ? mSelectTextColor : mBaseColor);
                    canvas.drawCircle(cx, cy + textOffset + mDotRadius * 3, mDotRadius, mCirclePaint);
                }
            }
        }
    }

    /**
     * Finds the cell under the tap and hands the day to the matching OnMonthClickListener method.
     */
    private void doClickAction(float x, float y) {
        float rowHeight = getHeight() / (float) (NUM_ROWS + 1);
        int row = (int) (y / rowHeight) - 1;
        int column = (int) (x / (getWidth() / (float) NUM_COLUMNS));
        if (row < 0 || row >= NUM_ROWS || column < 0 || column >= NUM_COLUMNS) {
            return;
        }
        int day = row * NUM_COLUMNS + column - getFirstWeekDay(mYear, mMonth) + 1;
        int monthDays = getMonthDays(mYear, mMonth);
        if (day < 1) {
            int lastYear = mMonth == 0 ? mYear - 1 : mYear;
            int lastMonth = mMonth == 0 ? 11 : mMonth - 1;
            onClickLastMonth(lastYear, lastMonth, getMonthDays(lastYear, lastMonth) + day);
        } else if (day > monthDays) {
            onClickNextMonth(mMonth == 11 ? mYear + 1 : mYear, mMonth == 11 ? 0 : mMonth + 1, day - monthDays);
        } else {
            onClickThisMonth(mYear, mMonth, day);
        }
    }

    @Override
    public void onClickThisMonth(int year, int month, int day) {
        mSelDay = day;
        invalidate();
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onClickDate(year, month, day);
        }
    }

    @Override
    public void onClickLastMonth(int year, int month, int day) {
        changeMonth(year, month, day);
    }

    @Override
    public void onClickNextMonth(int year, int month, int day) {
        changeMonth(year, month, day);
    }

    /**
     * Turns the page: the marks of the old month are dropped until setSignInView brings the new
     * ones.
     */
    private void changeMonth(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mSelDay = day;
        mSignedDays.clear();
        invalidate();
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onPageChange(year, month, day);
        }
    }

    /**
     * 某月第一天是星期几: 0 for Sunday to 6 for Saturday, which is also its column.
     */
    private static int getFirstWeekDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
