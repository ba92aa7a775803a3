/*
 * Checks the daily sign-in screen against the server's sign-in records for agent 1. The month's
 * count is compared before and after signing in today, and tapping days shows either a no-record
 * state or the signed state. Days are tapped by touch coordinates derived from the calendar's size
 * and the weekday the month starts on. The grid is taken as seven columns by seven rows: a row of
 * weekday names above six week rows.
 */
package com.welronia.klf.account;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.SignInActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/**
 * The daily sign-in: the month's count and calendar, today signed, a day's state on tapping it.
 */
public class SignInTest extends AccountScreens {

    @Test
    public void agentSignsInTodayAndTapsDaysOfTheMonth() {
        MainActivity main = accountTab("13800000001", "abc12345", "张伟");
        click(main, R.id.layout_sign_in);
        SignInActivity screen = next(main, SignInActivity.class);
        Set<String> signed = signedThisMonth();
        // The expected count comes from the server's records taken before signing in.
        waitFor(() -> String.valueOf(signed.size()).equals(text(screen, R.id.sign_in_count_tv)));
        // Before today is signed, the button shows no text.
        assertEquals("", text(screen, R.id.sign_in_btn));

        click(screen, R.id.sign_in_btn);
        waitFor(() -> String.valueOf(signed.size() + 1).equals(text(screen, R.id.sign_in_count_tv)));
        // Today's date in the yyyy-MM-dd form used by the server's records.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        assertEquals(true, signedThisMonth().contains(today));
        assertEquals("已签到", text(screen, R.id.sign_in_btn));

        // a day of this month without a sign-in, then today again
        Calendar day = Calendar.getInstance();
        // Starting at day 1, steps forward to the first day with no sign-in. For example, sign-ins
        // on days 1 and 2 give day 3.
        day.set(Calendar.DAY_OF_MONTH, 1);
        while (signedThisMonth().contains(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()))) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        View calendar = screen.findViewById(R.id.sign_in_calendar_view);
        tapDay(calendar, day.get(Calendar.DAY_OF_MONTH));
        waitFor(() -> "暂无签到记录".equals(text(screen, R.id.sign_in_btn)));
        tapDay(calendar, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        waitFor(() -> "已签到".equals(text(screen, R.id.sign_in_btn)));
    }

    /** The days of this month agent 1 has signed in on, from the server. */
    private static Set<String> signedThisMonth() {
        // The yyyy-MM prefix keeps only dates of the current month.
        String month = new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
        Set<String> days = new HashSet<>();
        for (JsonObject s : server.state().signIns()) {
            if (s.get("agentId").getAsInt() == 1 && s.get("date").getAsString().startsWith(month)) {
                days.add(s.get("date").getAsString());
            }
        }
        return days;
    }

    /** Taps the day of this month on the calendar: a week a row under the weekday names, Sunday first. */
    private static void tapDay(View calendar, int day) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index counted from the grid's first cell. In a month starting on a Tuesday
        // (DAY_OF_WEEK 3), day 1 sits in cell 2 and day 10 in cell 11.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // x is the centre of the cell's column and y the centre of its week row, one row below the
        // weekday names. Cell 11 is column 4 in week row 1, so y is 2.5 sevenths of the height.
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        float y = calendar.getHeight() / 7f * (cell / 7 + 1.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
