package com.welronia.klf.home;

import android.app.Dialog;

import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.PersonalMsgActivity;
import com.welronia.klf.modle.home.battlereport.BattleReportActivity;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J13: the home tab shows the agent's memos, warnings and shop reports, and its grids open their screens;
 * an agent outside a shop meets the profile gate and the win item's refusal.
 */
public class HomeDashboardTest extends HomeScreens {

    @Test
    public void homeShowsMemoWarningAndReportAndTheGridsOpenScreens() {
        signIn("13800000001", "abc12345");
        MainActivity main = open(MainActivity.class);
        waitFor(() -> shows(main, "明天10:00，客户刘洋") && shows(main, "安静小区两居已15天未跟进")
                && shows(main, "张伟 与客户刘洋成交了二手房"));
        assertTrue(shows(main, "预警"));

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
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog gate = latestDialog();
        assertEquals("您不在该门店下,不能进行此操作", ((android.widget.TextView) gate.findViewById(R.id.dialog_commom_content)).getText().toString());

        tapGrid(main, R.id.home_GridView, 5);
        assertEquals("你不属于该门店，无法查看", toast());
        tap(gate.findViewById(R.id.dialog_commom_ok));
        started(PersonalMsgActivity.class);
    }
}
