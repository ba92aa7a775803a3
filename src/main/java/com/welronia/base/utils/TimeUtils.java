/*
 * Formats, parses and compares date strings and epoch-millisecond values for display, and opens
 * Android date and time picker dialogs that write the picked value into a TextView. Most helpers
 * go through the shared SimpleDateFormat constants, with getTime and changeFormatOfStringtime as
 * the common formatting and reformatting paths. strToRange and rangeToStr work as a pair.
 * strToRange turns a label from DATES or DATES_LAST into a start/end array of yyyy-MM-dd strings,
 * and rangeToStr maps such an array back to a label or to "start~end", which strToRange splits
 * again. Day checks compare start-of-day milliseconds from getDateStartMillis, and every "current"
 * value reads the device clock and default time zone at call time.
 */
package com.welronia.base.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.Time;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期与时间的格式化、比较及选择工具类
 */
public class TimeUtils {
    /**
     * Throwing here means the class cannot be instantiated even through reflection; every member
     * is static.
     */
    private TimeUtils() {
        throw new AssertionError();
    }
    /**
     * Shared formatter patterns used throughout the class; DEFAULT_DATE_FORMAT is the full
     * minute-precision form that compareTime, getTime(long) and formatStringBackTime expect.
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm",Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat(
            "yyyy-MM-dd",Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE2 = new SimpleDateFormat(
            "yyyy/MM/dd",Locale.CHINA);
    public static final SimpleDateFormat CURRENT_MONTH = new SimpleDateFormat(
            "yyyy-MM",Locale.CHINA);

    public static final SimpleDateFormat CUSTOM_FORMAT = new SimpleDateFormat(
            "MM-dd HH:mm",Locale.CHINA);
    public static final SimpleDateFormat TODAY_FORMAT = new SimpleDateFormat(
            "HH:mm",Locale.CHINA);
    public static final SimpleDateFormat TODAY_CURRENT_FORMAT = new SimpleDateFormat(
            "HH:mm:ss",Locale.CHINA);

    public static final SimpleDateFormat CUSTOM_FORMAT_NO_HH = new SimpleDateFormat(
            "MM-dd HH:mm",Locale.CHINA);

    /**
     * Drops the year from a full "yyyy-MM-dd HH:mm" string, giving "MM-dd HH:mm". Input in any
     * other shape comes back unchanged.
     */
    public static String formatStringBackTime(String time) {
        return changeFormatOfStringtime(time, DEFAULT_DATE_FORMAT,
                CUSTOM_FORMAT);
    }

    /**
     * 将按original格式的时间字符串转成format格式，解析失败则原样返回
     *
     * @param time
     * @param original
     * @param format
     * @return
     */
    public static String changeFormatOfStringtime(String time,
                                                  SimpleDateFormat original, SimpleDateFormat format) {
        // Stays null when parsing fails, so the final line can fall back to the caller's original
        // string instead of returning null.
        String now = null;
        try {
            Date date = original.parse(time);
            now = format.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return now != null ? now : time;
    }

    /**
     * 选择时间
     */
    public static void selectTime(final Context context,
                                  final TextView textView) {
        // Both dialogs open on the current moment: the date picker on today's date and the time
        // picker on the current hour and minute, in 24-hour mode.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context,
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          final int year, final int monthOfYear,
                                          final int dayOfMonth) {
                        // The time dialog is created only after a date is confirmed, so cancelling
                        // the date picker leaves the TextView untouched.
                        new TimePickerDialog(context,
                                TimePickerDialog.THEME_HOLO_LIGHT,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(
                                            TimePicker view,
                                            int hourOfDay, int minute) {
                                        // DatePicker months are zero-based, hence the +1. Year,
                                        // month and day are left unpadded while hour and minute go
                                        // through time(), so picking 9:05 on the seventh of March
                                        // writes "year-3-7 09:05".
                                        String slectedStr = year + "-"
                                                + (monthOfYear + 1) + "-"
                                                + dayOfMonth + " " + time(hourOfDay)
                                                + ":" + time(minute);
                                        textView.setText(slectedStr);
                                    }
                                }, Calendar.getInstance().get(
                                Calendar.HOUR_OF_DAY), Calendar
                                .getInstance().get(Calendar.MINUTE), true)
                                .show();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DATE));
        dialog.show();
    }

    /**
     * 若为个位则补0
     */
    private static String time(int t) {
        // Pads only 0 through 9 to two digits; negative values and values of 10 or more are
        // returned as plain decimal text.
        return (t >= 0 && t < 10) ? ("0" + t) : String.valueOf(t);
    }

    /**
     * 选择日期
     */
    public static void selectData(final Context context,
                                  final TextView textView) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context,
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          final int year, final int monthOfYear,
                                          final int dayOfMonth) {
                        // Month is shifted from zero-based and nothing is padded, giving
                        // "year-3-7"; rangeToStr normalizes such values when it parses them back.
                        String slectedStr = year + "-" + (monthOfYear + 1) + "-"
                                + dayOfMonth;
                        textView.setText(slectedStr);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DATE));
        dialog.show();
    }

    /**
     * 比较选择的时间
     */
    @SuppressWarnings("unused")
    private static boolean checkTime(int hour, int minute) {
        // Returns true only when hour:minute is later than the current clock time within the same
        // day; equal minutes give false.
        Time t = new Time();
        t.setToNow();
        return (hour > t.hour || (hour == t.hour && minute > t.minute));
    }

    /**
     * 将毫秒数转为xx:xx:xx
     *
     * @param time
     * @return String
     */
    public static String getTimeByMilles(long time) {
        String s;
        // 360000000 ms is 100 hours, so the hour count never exceeds 99 and always fits the
        // two-digit slice below. Longer durations show "00:00:00".
        if (time < 360000000) {
            String hour, minue, sec;
            long hourc, minuec, secc;
            // Each unit is taken from what remains after the larger units. For 3723000 ms: 1 hour,
            // then (3723000 - 3600000) / 60000 = 2 minutes, then 3000 / 1000 = 3 seconds, giving
            // "01:02:03". Leftover milliseconds are truncated.
            hourc = time / (60 * 60 * 1000);
            hour = "0" + hourc;
            // Prefixing "0" and keeping the last two characters pads single digits: "01" stays
            // "01" and "012" becomes "12".
            hour = hour.substring(hour.length() - 2, hour.length());

            minuec = (time - hourc * 60 * 60 * 1000) / (60 * 1000);

            minue = "0" + minuec;
            minue = minue.substring(minue.length() - 2, minue.length());

            secc = (time - hourc * 60 * 60 * 1000 - minuec * 60 * 1000) / 1000;
            sec = "0" + secc;
            sec = sec.substring(sec.length() - 2, sec.length());
            s = hour + ":" + minue + ":" + sec;
        } else {
            s = "00:00:00";
        }
        return s;
    }

    /**
     * 将毫秒数转为xx小时xx分xx秒
     *
     * @param time
     * @return String
     */
    public static String getTimeByMillesWithChinese(long time) {
        String timeCount = "";
        // Same 100-hour limit as getTimeByMilles. Above it the result is the digit form
        // "00:00:00", not Chinese units.
        if (time < 360000000) {
            String hour, minue, sec;
            long hourc, minuec, secc;
            hourc = time / (60 * 60 * 1000);
            hour = "0" + hourc;
            hour = hour.substring(hour.length() - 2, hour.length());

            minuec = (time - hourc * 60 * 60 * 1000) / (60 * 1000);

            minue = "0" + minuec;
            minue = minue.substring(minue.length() - 2, minue.length());

            secc = (time - hourc * 60 * 60 * 1000 - minuec * 60 * 1000) / 1000;
            sec = "0" + secc;
            sec = sec.substring(sec.length() - 2, sec.length());

            // Hours appear only when nonzero, and minutes whenever minutes or hours are nonzero.
            // 3723000 ms gives "1小时2分3秒", 3600000 ms gives "1小时0分", 60000 ms gives "1分", and 0 ms
            // gives an empty string.
            if (!hour.equals("00")) {
                timeCount = hourc + "小时";
            }
            if (!minue.equals("00") || !hour.equals("00")) {
                timeCount = timeCount + minuec + "分";
            }
            if (!sec.equals("00")) {
                timeCount = timeCount + secc + "秒";
            }
        } else {
            timeCount = "00:00:00";
        }
        return timeCount;
    }

    /**
     * 比较两个时间的大小
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean compareTime(String time1, String time2) {

        try {
            // Both strings must match "yyyy-MM-dd HH:mm". Returns true only when time1 is strictly
            // later; equal times and unparsable input give false.
            Date date1 = DEFAULT_DATE_FORMAT.parse(time1);
            Date date2 = DEFAULT_DATE_FORMAT.parse(time2);

            if (date1.getTime() - date2.getTime() > 0) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    // 比较大小YYYY-MM-DD，date1早于date2返回true
    public static boolean compareDate(String date1, String date2) {

        try {
            // Returns true only when date1 is strictly earlier; the same day or a parse failure
            // gives false.
            Date d1 = DATE_FORMAT_DATE.parse(date1);
            Date d2 = DATE_FORMAT_DATE.parse(date2);


            if (d1.getTime() - d2.getTime() < 0) {

                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    // 比较先后
    public static boolean compareTime(String time) {

        try {
            // True only when the given "yyyy-MM-dd HH:mm" moment is still in the future relative
            // to now; unparsable input gives false.
            Date date = DEFAULT_DATE_FORMAT.parse(time);

            if (date.getTime() - System.currentTimeMillis() > 0) {

                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String getCurrentMonthStr() {
        return CURRENT_MONTH.format(new Date());
    }

    public static String getCurrentDateStr() {
        return DATE_FORMAT_DATE.format(new Date());
    }

    /**
     * 将长整型字符串转化为时间字符串,并格式化,格式类型如:yyyy-MM-dd HH-mm-ss
     *
     * @param longTime
     * @param format
     * @return
     */
    public static String getTimeStrOfLongStr(String longTime, String format) {
        // A non-numeric string makes getDateOfLongStr return null, which the Date overload turns
        // into a null result.
        return getTimeStrOfLongStr(getDateOfLongStr(longTime), format);
    }

    /**
     * 将时间Date转化为字符串,并格式化,格式类型如:yyyy-MM-dd HH-mm-ss
     *
     * @param date
     * @param format
     * @return
     */
    public static String getTimeStrOfLongStr(Date date, String format) {
        if (date != null) {
            // A new formatter is built from the pattern on each call with the default locale,
            // unlike the shared constants, which use Locale.CHINA.
            SimpleDateFormat sff = new SimpleDateFormat(format);
            return sff.format(date);
        }
        return null;
    }

    /**
     * 字符串转Date
     *
     * @param longTime
     * @return
     */
    public static Date getDateOfLongStr(String longTime) {
        Date date = null;
        try {
            // Any failure, including a null or non-numeric string, is swallowed and yields null.
            long l = Long.parseLong(longTime);
            date = new Date(l);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * String时间转换成毫秒
     *
     * @param time
     * @param original
     * @return
     */
    public static long getTimeInMillis(String time,
                                       SimpleDateFormat original) {
        try {
            Date date = original.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the current time is returned rather than an error value, so
            // callers cannot tell a bad string from "now".
            return System.currentTimeMillis();
        }
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取年份
     *
     * @return
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String getCurrentTimeInString() {

        return getTime(getCurrentTimeInLong());
    }

    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     * 毫秒字符串转Calendar，无法解析时返回null
     *
     * @param millis
     * @return
     */
    public static Calendar millisToCalender(String millis) {
        long mill;
        try {
            // Non-numeric input gives null here; the long overload always returns a Calendar.
            mill = Long.parseLong(millis);
        } catch (NumberFormatException e) {
            return null;
        }
        return millisToCalender(mill);
    }

    public static Calendar millisToCalender(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * 获取今天一开始的时间
     *
     * @return
     */
    public static long getTodayStartMillis() {
        // The current time is passed as a decimal string only because getDateStartMillis takes a
        // String.
        return getDateStartMillis(System.currentTimeMillis() + "");
    }

    /**
     * 获取时间戳所在日期零点的毫秒数
     *
     * @param millis
     * @return
     */
    public static long getDateStartMillis(String millis) {
        Calendar cal = Calendar.getInstance();
        // Unlike millisToCalender(String), a non-numeric string here throws NumberFormatException.
        // The time fields are then cleared to local midnight of that day in the default time zone.
        cal.setTimeInMillis(Long.parseLong(millis));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 判断是否为昨天（参数为与1970.1.1日相差的毫秒数）
     *
     * @param millis
     * @return
     */
    public static boolean isYesterday(String millis) {
        // Measures back from 23:59:59.999 today. A timestamp from yesterday lies between one and
        // two days before that point, so the difference must be strictly greater than 86400000 and
        // strictly less than 172800000.
        return !isToday(millis)
                && (getTodayEndMillis() - Long.parseLong(millis)) > 24 * 60 * 60 * 1000
                && (getTodayEndMillis() - Long.parseLong(millis)) < 24 * 60 * 60
                * 1000 * 2;
    }

    /**
     * 判断时间戳是否为今天
     *
     * @param millis
     * @return
     */
    public static boolean isToday(String millis) {
        // True when now and the timestamp share the same local midnight.
        return isInSameDay(Calendar.getInstance().getTimeInMillis() + "", millis);
    }

    /**
     * 获取今天结束的时间
     *
     * @return
     */
    public static long getTodayEndMillis() {
        // Today's date with the time fields set to 23:59:59.999, the last millisecond of the local
        // day.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    /**
     * 判断时间戳是否为同一天
     *
     * @param millis1
     * @param millis2
     * @return
     */
    public static boolean isInSameDay(String millis1, String millis2) {
        // Two timestamps are on the same day exactly when they reduce to the same local midnight.
        return getDateStartMillis(millis1) == getDateStartMillis(millis2) ? true
                : false;
    }

    /**
     * 时间相差小于5分钟，就显示时间，或不显示
     *
     * @param millis1
     * @param millis2
     * @return
     */
    public static boolean isInChatTime(long millis1, long millis2) {
        // Five minutes is 300000 ms. The absolute value makes argument order irrelevant, and a gap
        // of exactly five minutes gives false.
        return Math.abs(millis1 - millis2) < 5 * 60 * 1000;
    }

    /**
     * 以数组形式返回当前季度的起始月份，即第几月到第几月，如:{1,3}
     *
     * @return
     */
    public static int[] getCurQuarter() {
        int start, end;
        // Month 5 falls in the second branch and gives {4, 6}. getCurrentMonth reads the clock on
        // each comparison.
        if (1 <= getCurrentMonth() && 3 >= getCurrentMonth()) {
            start = 1;
            end = 3;
        } else if (4 <= getCurrentMonth() && 6 >= getCurrentMonth()) {
            start = 4;
            end = 6;
        } else if (7 <= getCurrentMonth() && 9 >= getCurrentMonth()) {
            start = 7;
            end = 9;
        } else {
            start = 10;
            end = 12;
        }
        int[] xxx = {start, end};
        return xxx;
    }

    /**
     * 获取当前月份(1-12)
     *
     * @return
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so +1 gives 1 for January through 12 for December.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 以数组形式返回当前半年的起始月份，即第几月到第几月，如:{1,6}
     *
     * @return
     */
    public static int[] getCurHalfYear() {
        int start, end;
        // Months 1 to 6 give {1, 6}; 7 to 12 give {7, 12}.
        if (getCurrentMonth() <= 6) {
            start = 1;
            end = 6;
        } else {
            start = 7;
            end = 12;
        }
        int[] xxx = {start, end};
        return xxx;
    }

    /**
     * 得到当前时间的上一个月的时间
     */
    public static String getLasMouthTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // In January this moves to December of the previous year. A day past the end of the
        // previous month is clamped to its last day.
        calendar.add(Calendar.MONTH, -1);
        return df.format(calendar.getTime());

    }

    /**
     * 得到当前时间
     * yyyy-MM-dd HH:mm
     *
     * @return
     */
    public static String getCurrentTime() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(new Date());
    }

    /**
     * 得到当前时间
     * yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getCurrentTime1() {

        // Like getCurrentTime but with seconds; both build a fresh formatter with the default
        // locale on each call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }

    /**
     * SOURCE retention means this marker is dropped at compile time and never seen at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateRange {
    }

    /**
     * Range labels that strToRange switches on and rangeToStr returns. Switch cases match by
     * string content, so text equal to a label selects that case wherever it comes from.
     */
    public static final String JINRI = "今日";
    public static final String BENZHOU = "本周";
    public static final String BENYUE = "本月";
    public static final String QUANBU = "全部";
    public static final String CUSTOM = "自定义";

    public static final String LAST7 = "最近7天";
    public static final String LAST30 = "最近30天";
    public static final String LAST180 = "最近半年";
    public static final String LAST365 = "最近1年";
    /**
     * Option lists in display order, each ending with CUSTOM. Arrays.asList gives fixed-size
     * lists, so add and remove throw.
     */
    public static final List<String> DATES = Arrays.asList(JINRI, BENZHOU, BENYUE, QUANBU, CUSTOM);
    public static final List<String> DATES_LAST = Arrays.asList(LAST7, LAST30, LAST180, LAST365, CUSTOM);


    public static String[] strToRange(String dateRange) {
        String[] range = new String[2];
        switch (dateRange) {
            case JINRI:
                // "Today" uses the same date string for both ends, which rangeToStr recognizes as
                // JINRI.
                range[0] = getCurrentTimeInString(DATE_FORMAT_DATE);
                range[1] = getCurrentTimeInString(DATE_FORMAT_DATE);
                break;

            case BENZHOU:
                long weekStart = getStartOfCurrentWeek().getTime();
                // Monday plus 6 days gives Sunday of the same week. 6 * 24 * 60 * 60 * 1000 is
                // 518400000, which still fits in int arithmetic.
                long weekEnd = weekStart + 6 * 24 * 60 * 60 * 1000;
                range[0] = getTime(weekStart, DATE_FORMAT_DATE);
                range[1] = getTime(weekEnd, DATE_FORMAT_DATE);
                break;
            case BENYUE:
                long monthStart = getFirstDateOfCurMonth().getTime();
                long monthEnd = getLastDateOfCurMonth().getTime();
                range[0] = getTime(monthStart, DATE_FORMAT_DATE);
                range[1] = getTime(monthEnd, DATE_FORMAT_DATE);
                break;
            case QUANBU:
                // Empty bounds mean no limit; rangeToStr maps an empty end back to QUANBU.
                range[0] = "";
                range[1] = "";
                break;
            case LAST7:
                Calendar c = Calendar.getInstance();
                // Seven days ago through yesterday makes a range of seven whole days that excludes
                // today.
                c.add(Calendar.DATE, -7);
                range[0] = DATE_FORMAT_DATE.format(c.getTime());
                Calendar c1 = Calendar.getInstance();
                c1.add(Calendar.DATE, -1);
                range[1] = DATE_FORMAT_DATE.format(c1.getTime());
                break;
            case LAST30:
                Calendar c2 = Calendar.getInstance();
                // Unlike LAST7, the start is one calendar month back rather than 30 days, and
                // LAST180 and LAST365 likewise step back by months and years.
                c2.add(Calendar.MONTH, -1);
                range[0] = DATE_FORMAT_DATE.format(c2.getTime());
                Calendar c3 = Calendar.getInstance();
                c3.add(Calendar.DATE, -1);
                range[1] = DATE_FORMAT_DATE.format(c3.getTime());
                break;
            case LAST180:
                Calendar c4 = Calendar.getInstance();
                c4.add(Calendar.MONTH, -6);
                range[0] = DATE_FORMAT_DATE.format(c4.getTime());
                Calendar c5 = Calendar.getInstance();
                c5.add(Calendar.DATE, -1);
                range[1] = DATE_FORMAT_DATE.format(c5.getTime());
                break;
            case LAST365:
                Calendar c6 = Calendar.getInstance();
                c6.add(Calendar.YEAR, -1);
                range[0] = DATE_FORMAT_DATE.format(c6.getTime());
                Calendar c7 = Calendar.getInstance();
                c7.add(Calendar.DATE, -1);
                range[1] = DATE_FORMAT_DATE.format(c7.getTime());
                break;
            case CUSTOM:
            default:
                try {
                    // Any other text, CUSTOM included, is treated as "start~end", so "a~b" yields
                    // {"a", "b"}, the same form rangeToStr returns for a range without a label.
                    range = dateRange.split("~");
                } catch (Exception e) {
                    range[1] = "";
                    range[0] = "";
                }


                break;
        }

        return range;
    }

    public static String getCurrentTimeInString(SimpleDateFormat dateFormat) {
        return getTime(getCurrentTimeInLong(), dateFormat);
    }

    public static Date getStartOfCurrentWeek() {
        // With Monday as the first day of the week, setting DAY_OF_WEEK to MONDAY moves back to
        // this week's Monday, so on a Sunday it goes back six days rather than forward.
        Calendar currentDate = new GregorianCalendar();
        currentDate.setFirstDayOfWeek(Calendar.MONDAY);
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return currentDate.getTime();
    }

    // 返回当月第一天
    public static Date getFirstDateOfCurMonth() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 0);
        // Only the day field changes, so the current time of day is kept; callers here use only
        // the date part.
        c.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        return c.getTime();
    }

    // 返回当月最后一天
    public static Date getLastDateOfCurMonth() {
        Calendar ca = Calendar.getInstance();
        // getActualMaximum gives the real length of the current month, from 28 to 31 depending on
        // month and leap year.
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));//设置为本月最大日期,即本月最后一天
        return ca.getTime();
    }

    public static String rangeToStr(String[] dateRangeStr) {
        // A null array or either empty end means "all", matching strToRange's QUANBU pair.
        if (dateRangeStr == null || "".equals(dateRangeStr[0]) || "".equals(dateRangeStr[1])) {
            return QUANBU;
        } else {
            // The caller's array is rewritten in place. Reparsing pads unpadded picker output,
            // turning "year-3-7" into "year-03-07", and an end that cannot be parsed is kept as
            // given.
            dateRangeStr[0] = changeFormatOfStringtime(dateRangeStr[0], DATE_FORMAT_DATE, DATE_FORMAT_DATE);
            dateRangeStr[1] = changeFormatOfStringtime(dateRangeStr[1], DATE_FORMAT_DATE, DATE_FORMAT_DATE);
            // Labels are tried from most specific to least: today, this week, this month, then the
            // trailing ranges. The first match wins.
            if (dateRangeStr[0].equals(getCurrentTimeInString(DATE_FORMAT_DATE))
                    && dateRangeStr[1].equals(getCurrentTimeInString(DATE_FORMAT_DATE))) {
                return JINRI;
            } else {
                long weekStart = getStartOfCurrentWeek().getTime();
                long weekEnd = weekStart + 6 * 24 * 60 * 60 * 1000;
                if (dateRangeStr[0].equals(getTime(weekStart, DATE_FORMAT_DATE))
                        && dateRangeStr[1].equals(getTime(weekEnd, DATE_FORMAT_DATE))) {
                    return BENZHOU;
                } else {
                    long monthStart = getFirstDateOfCurMonth().getTime();
                    long monthEnd = getLastDateOfCurMonth().getTime();
                    if (dateRangeStr[0].equals(getTime(monthStart, DATE_FORMAT_DATE))
                            && dateRangeStr[1].equals(getTime(monthEnd, DATE_FORMAT_DATE))) {
                        return BENYUE;
                    } else {
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, -1);
                        Calendar c1 = Calendar.getInstance();
                        c1.add(Calendar.DATE, -7);
                        Calendar c2 = Calendar.getInstance();
                        c2.add(Calendar.MONTH, -1);
                        Calendar c3 = Calendar.getInstance();
                        c3.add(Calendar.MONTH, -6);
                        Calendar c4 = Calendar.getInstance();
                        c4.add(Calendar.YEAR, -1);

                        // Every trailing range ends yesterday, so the end is checked once. The
                        // start is then compared with 7 days, one month, one year and six months
                        // back, in that order.
                        if (DATE_FORMAT_DATE.format(c.getTime()).equals(dateRangeStr[1])) {
                            if (dateRangeStr[0].equals(DATE_FORMAT_DATE.format(c1.getTime()))) {
                                return LAST7;
                            } else if (dateRangeStr[0].equals(DATE_FORMAT_DATE.format(c2.getTime()))) {
                                return LAST30;
                            } else if (dateRangeStr[0].equals(DATE_FORMAT_DATE.format(c4.getTime()))) {
                                return LAST365;
                            } else if (dateRangeStr[0].equals(DATE_FORMAT_DATE.format(c3.getTime()))) {
                                return LAST180;
                            }
                        }
                        // Ranges that match no label come back as "start~end", which strToRange's
                        // default case splits again.
                        return dateRangeStr[0] + "~" + dateRangeStr[1];
                    }
                }
            }
        }
    }

    public static String MillesToDayBefore(long now, long milles) {
        // Zero or negative timestamps mean "never", so an empty string is returned.
        if (milles <= 0) {
            return "";
        }
        // Both moments are formatted to yyyy-MM-dd and parsed back so that only the calendar date
        // is compared.
        String end = getTime(milles, DATE_FORMAT_DATE);
        String curre = getTime(now, DATE_FORMAT_DATE);
        Date date_end = null;
        Date date_cu = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date_end = sdf.parse(end);
            date_cu = sdf.parse(curre);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For example, milles in yesterday evening and now this morning gives a gap of 1, so
        // "昨日已维护" is returned.
        int day = getGapCount(date_end, date_cu);
        if (day == 0) {
            return "今日已维护";
        } else if (day == 1) {
            return "昨日已维护";
        } else {
            // A gap other than 0 or 1, including a negative one when milles is after now, shows
            // the date itself, for example "year/03/07已维护".
            return getTime(milles, DATE_FORMAT_DATE2) + "已维护";
        }
    }

    //计算两个日期之间相差的天数
    public static int getGapCount(Date startDate, Date endDate) {
        // Both dates are cut to local midnight before subtracting, and the difference is divided
        // by 86400000 with truncation. The result is negative when startDate is after endDate.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000 * 60 * 60 * 24));
    }

    public static String getStandardDateStr(int year, int month, int day) {
        // The ternary mixes int 0 with an empty string, but string concatenation turns either into
        // text, so month 3 and day 7 give "year-03-07".
        return year + "-" + (month < 10 ? 0 : "") + month + "-" + (day < 10 ? "0" : "") + day;
    }

    public static String getStandardMonthStr(int year, int month) {
        // Same padding trick as getStandardDateStr; month 3 gives "year-03".
        return year + "-" + (month < 10 ? 0 : "") + month;
    }
}
