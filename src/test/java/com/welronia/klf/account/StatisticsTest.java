package com.welronia.klf.account;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.statistics.DataDetailsActivity;
import com.welronia.klf.modle.account.statistics.DataDetailsFragment;
import com.welronia.klf.modle.account.statistics.DataStatisticsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Data statistics: the company's counts of today, their details, a region picked in the filter, the month and
 * then a range of the user's own chosen as the period, and a group's details.
 */
public class StatisticsTest extends AccountScreens {

    private static final List<Integer> COMPANY = Arrays.asList(1, 2, 3);
    /** 南岗区域: its shop 南岗一店 (王强) and that shop's group (张伟). */
    private static final List<Integer> REGION = Arrays.asList(1, 3);
    /** 南岗一店一组: 张伟. */
    private static final List<Integer> GROUP = Arrays.asList(1);

    @Test
    public void statisticsCountTheRecordsOfThePeriodAndTheChosenRegion() {
        MainActivity main = accountTab("13800000001", "abc12345", "张伟");
        click(main, R.id.layout_date_statistics);
        DataStatisticsActivity stats = next(main, DataStatisticsActivity.class);
        View cards = stats.findViewById(R.id.recycler_statistics);
        LocalDate today = LocalDate.now();
        waitFor(() -> showsCounts(cards, today, COMPANY));

        // confirming the filter with no level picked keeps the whole company (the filter waits for the org tree,
        // which the deal card needs too)
        View ensure = openFilter(stats).findViewById(R.id.text_ensure);
        click(ensure);
        waitFor(() -> true);
        assertTrue(showsCounts(cards, today, COMPANY));

        // the deal card: today's deals of the company, by region. The new-feature guide over the chart lays
        // itself out again on every frame: frames come 16 ms apart here, as on a device, until it is tapped away.
        ShadowChoreographer.setPaused(true);
        tap(cards, "成交" + count("deal", today, COMPANY) + "套");
        DataDetailsActivity details = next(stats, DataDetailsActivity.class);
        DialogFragment[] guide = new DialogFragment[1];
        waitFrames(() -> (guide[0] = (DialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag("NEW_FUNCTION_GUIDE")) != null && guide[0].getDialog() != null);
        click(guide[0].getDialog().findViewById(R.id.layout_new_function_guide_button));
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View deals = deals(details).getView();
        waitFor(() -> shows(deals, "南岗区域") && shows(deals, "朝阳区域"));
        assertEquals(String.valueOf(count("deal", today, COMPANY)), text(deals, R.id.total_num_tv));
        assertTrue(shows(deals, "片区"));

        // a region picked in the filter, then the month as the period
        View filter = openFilter(stats);
        waitFor(() -> shows(filter, "南岗区域"));
        tap(filter, "南岗区域");
        click(filter.findViewById(R.id.text_ensure));
        waitFor(() -> showsCounts(cards, today, REGION));

        click(stats, R.id.text_choose_date);
        View periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> shows(periods, "本月"));
        tap(periods, "本月");
        waitFor(() -> showsCounts(cards, today.withDayOfMonth(1), REGION));
        assertEquals("本月", text(stats, R.id.text_choose_date));

        // a period of the user's own: the date picker gives the first of a month unpadded ("2026-10-1")
        LocalDate from = today.withDayOfMonth(1).minusMonths(2);
        click(stats, R.id.text_choose_date);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "自定义");
        AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
        click(range.findViewById(R.id.edit_start_time));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, 1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(range.findViewById(R.id.edit_end_time));
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(range.findViewById(R.id.tv_ensure));
        waitFor(() -> showsCounts(cards, from, REGION));
        assertEquals(from.getYear() + "-" + from.getMonthValue() + "-1至" + today.getYear() + "-"
                + today.getMonthValue() + "-" + today.getDayOfMonth(), text(stats, R.id.text_choose_date));

        // a group, which has no orgs under it: its details list its agents, under period filters one can see
        View groups = openFilter(stats);
        tap(groups, "南岗一店");
        waitFor(() -> shows(groups, "南岗一店一组"));
        tap(groups, "南岗一店一组");
        click(groups.findViewById(R.id.text_ensure));
        waitFor(() -> showsCounts(cards, from, GROUP));
        tap(cards, "成交" + count("deal", from, GROUP) + "套");
        DataDetailsActivity groupDetails = next(stats, DataDetailsActivity.class);
        waitFor(() -> deals(groupDetails) != null && shows(deals(groupDetails).getView(), "张伟"));
        View groupDeals = deals(groupDetails).getView();
        assertEquals("选择时间", text(groupDeals, R.id.select_date1_tv));
        assertEquals("全部", text(groupDeals, R.id.select_date2_tv));
    }

    /** The four cards show the records of the agents from the day to today. */
    private static boolean showsCounts(View cards, LocalDate from, List<Integer> agents) {
        return shows(cards, "成交" + count("deal", from, agents) + "套")
                && shows(cards, "到访" + count("visited", from, agents) + "人")
                && shows(cards, "报备" + count("reported", from, agents) + "人")
                && shows(cards, "新增客户" + count("customer", from, agents) + "人");
    }

    private static int count(String kind, LocalDate from, List<Integer> agents) {
        int n = 0;
        for (JsonObject r : server.state().table("records")) {
            LocalDate day = LocalDate.parse(r.get("time").getAsString().substring(0, 10));
            if (r.get("kind").getAsString().equals(kind) && agents.contains(r.get("agentId").getAsInt())
                    && !day.isBefore(from) && !day.isAfter(LocalDate.now())) {
                n++;
            }
        }
        return n;
    }

    /** Like waitFor, with the clock moving a frame at a time. */
    private static void waitFrames(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the filter in the title bar until the org tree has come and the pop-up opens. */
    private static View openFilter(DataStatisticsActivity stats) {
        View icon = stats.findViewById(com.welronia.ClientCube.R.id.common_title_bar_right);
        waitFor(() -> {
            icon.performClick();
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.text_ensure) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static DataDetailsFragment deals(DataDetailsActivity details) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof DataDetailsFragment && f.getArguments().getInt("type") == 1) {
                return (DataDetailsFragment) f;
            }
        }
        return null;
    }
}
