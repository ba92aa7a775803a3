/*
 * Runs MainActivity's home tab against the test server for two agents. For the first, it waits for
 * the memo, warning and report texts, marks all his warnings read on the server and calls the
 * pull-to-refresh listener directly, restoring the flags in finally; grid taps are checked by
 * their toast or by the screen they start. For the second, who is outside a shop, a gate dialog
 * appears by itself, a report item is refused, and the gate's button starts PersonalMsgActivity.
 */
package com.welronia.klf.home;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.PersonalMsgActivity;
import com.welronia.klf.modle.home.battlereport.BattleReportActivity;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home tab shows the agent's memos, unread warnings and shop reports, and its grids open their screens;
 * an agent outside a shop meets the profile gate and the win item's refusal.
 */
public class HomeDashboardTest extends HomeScreens {

    @Test
    public void homeShowsMemoWarningAndReportAndTheGridsOpenScreens() throws ReflectiveOperationException {
        signIn("13800000001", "abc12345");
        MainActivity main = open(MainActivity.class);
        // the whole memo list is laid out on a phone's screen (the page scrolls, not the list)
        RecyclerView memos = main.findViewById(R.id.calender_rec_rl);
        waitFor(() -> row(memos, "明天10:00，客户刘洋") != null && row(memos, "15:30，客户陈静") != null
                && shows(main, "安静小区两居已15天未跟进") && shows(main, "张伟 与客户刘洋成交了二手房"));
        assertTrue(shows(main, "预警"));
        RecyclerView warnings = main.findViewById(R.id.case_waring_rl);
        // On the home tab a warning row has no item_i_know_tv, so it cannot be marked read there.
        assertNull(row(warnings, "安静小区两居已15天未跟进").findViewById(R.id.item_i_know_tv));

        // once every warning is read, a pull to refresh empties the home's warnings
        List<JsonObject> mine = rows("warnings", "agentId", 1);
        // The old flags are kept in order so finally can put each back even if the wait below
        // fails.
        List<Boolean> wasRead = new ArrayList<>();
        try {
            for (JsonObject warning : mine) {
                wasRead.add(warning.get("read").getAsBoolean());
                warning.addProperty("read", true);
            }
            SwipeRefreshLayout pull = main.findViewById(R.id.home_refresh);
            // The listener is read from SwipeRefreshLayout's private mListener field and called,
            // which runs the refresh without a pull gesture; a missing field throws
            // ReflectiveOperationException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
            waitFor(() -> warnings.getAdapter().getItemCount() == 0);
        } finally {
            for (int i = 0; i < wasRead.size(); i++) {
                mine.get(i).addProperty("read", wasRead.get(i));
            }
        }

        // Items 2 of home_GridView and 4 of home_box_GridView only toast; item 5 starts
        // BattleReportActivity and item 7 starts HouseNewActivity with FAST_REPORT set.
        tapGrid(main, R.id.home_GridView, 2);
        assertEquals("该功能暂未开放", toast());
        tapGrid(main, R.id.home_box_GridView, 4);
        assertEquals("该功能暂未开放", toast());
        tapGrid(main, R.id.home_GridView, 5);
        started(BattleReportActivity.class);
        tapGrid(main, R.id.home_GridView, 7);
        assertTrue(started(HouseNewActivity.class).getBooleanExtra(HouseNewActivity.FAST_REPORT, false));
    }

    @Test
    public void agentOutsideAShopMeetsTheGateAndCannotOpenReports() {
        signIn("13800000003", "wq123456");
        MainActivity main = open(MainActivity.class);
        // The gate shows on its own once the main screen has loaded, so it is waited for.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog gate = latestDialog();
        assertEquals("您不在该门店下,不能进行此操作", ((android.widget.TextView) gate.findViewById(R.id.dialog_commom_content)).getText().toString());

        // The grid tap is made while the gate is still open; only then is its OK button tapped.
        tapGrid(main, R.id.home_GridView, 5);
        assertEquals("你不属于该门店，无法查看", toast());
        tap(gate.findViewById(R.id.dialog_commom_ok));
        started(PersonalMsgActivity.class);
    }
}
