package com.welronia.klf.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welronia.klf.R;
import com.welronia.klf.adapter.MyPagerAdapter;
import com.welronia.klf.modle.home.EarlyWarningActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The warnings screen lists the agent's warnings by tab; "I know" marks one read on the server and takes
 * it off the list. A warning without a space in its text shows it all as its title.
 */
public class EarlyWarningTest extends HomeScreens {

    @Test
    public void customerWarningIsMarkedReadFromItsTab() {
        signIn("13800000001", "abc12345");
        EarlyWarningActivity screen = open(EarlyWarningActivity.class);
        tapText(screen.findViewById(R.id.early_warning_tab), "客源");
        ViewPager pager = screen.findViewById(R.id.early_warning_vp);
        assertEquals(2, pager.getCurrentItem());
        RecyclerView list = ((MyPagerAdapter) pager.getAdapter()).getItem(2).getView()
                .findViewById(R.id.early_warning_recycler);
        waitRow(list, "客户陈静已7天未跟进");
        assertTrue(row(list, "安静小区两居已15天未跟进") == null);

        // a tap while the next page loads is let go
        waitFor(() -> shows(list, "没有更多数据"));
        tapRow(list, "客户陈静已7天未跟进", R.id.item_i_know_tv);
        waitFor(() -> rows("warnings", "id", 2).get(0).get("read").getAsBoolean());
        waitFor(() -> row(list, "客户陈静已7天未跟进") == null);
    }

    @Test
    public void warningWithoutASpaceShowsItsWholeText() {
        signIn("13800000001", "abc12345");
        JsonObject warning = rows("warnings", "id", 3).get(0);
        String content = warning.get("content").getAsString();
        warning.addProperty("content", "私盘房源3天后转为公盘");
        try {
            EarlyWarningActivity screen = open(EarlyWarningActivity.class);
            tapText(screen.findViewById(R.id.early_warning_tab), "私盘");
            ViewPager pager = screen.findViewById(R.id.early_warning_vp);
            RecyclerView list = ((MyPagerAdapter) pager.getAdapter()).getItem(3).getView()
                    .findViewById(R.id.early_warning_recycler);
            waitRow(list, "私盘房源3天后转为公盘");
        } finally {
            warning.addProperty("content", content);
        }
    }
}
