/*
 * Checks that the win report's ranking follows the chosen time and that the business feed it links
 * to follows a type filter. The test signs in, opens the win report and waits for the feed and the
 * left name column to load. It then picks a time from the pop-up and reads table cells by adapter
 * position through cell. Next it follows the feed's "more" link, reopens the filter until a fresh
 * pop-up appears, and checks which rows remain. The helpers it calls, such as signIn, waitFor, row
 * and choosePopup, come from the parent class.
 */
package com.welronia.klf.home;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welronia.klf.R;
import com.welronia.klf.modle.home.battlereport.BattleReportActivity;
import com.welronia.klf.modle.home.battlereport.BusinessReportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The win report ranks the shop's agents by the chosen time and lists the shop's feed; the shop report
 * filters the feed by type.
 */
public class ShopReportTest extends HomeScreens {

    /**
     * Reads the text of the view with this id inside the row bound at the given adapter position.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which would
     * throw here, so call this only once the rows are shown.
     */
    private static String cell(RecyclerView table, int position, int id) {
        return ((TextView) table.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingFollowsTheTimeAndTheFeedFollowsTheType() {
        signIn("13800000001", "abc12345");
        BattleReportActivity win = open(BattleReportActivity.class);
        RecyclerView left = win.findViewById(R.id.rv_left);
        RecyclerView table = win.findViewById(R.id.table_recycler);
        // Both lists must have loaded before the time changes, so that the next wait sees data
        // refreshed for the new time and not the first load.
        waitFor(() -> row(win.findViewById(R.id.report_rl), "张伟 与客户刘洋成交了二手房") != null && row(left, "王强") != null);

        tap(win.findViewById(R.id.time_filter_tv));
        choosePopup("今日");
        // The name column and the table are read at the same position, so both must describe the
        // same agent; the wait ends only when the new time's figures are in place.
        waitFor(() -> "张伟".equals(cell(left, 1, R.id.column1_tv)) && "0".equals(cell(table, 1, R.id.column6_tv)));
        assertEquals("1", cell(table, 1, R.id.column11_tv));
        assertEquals("今日", text(win, R.id.time_filter_tv));

        tap(win.findViewById(R.id.text_report_more));
        BusinessReportActivity feed = follow(BusinessReportActivity.class);
        RecyclerView rows = feed.findViewById(R.id.business_report_recycler);
        waitRow(rows, "王强 新增了房源中央公馆");
        // the filter opens once its choices have come
        PopupWindow times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Each poll taps the title bar again and compares the latest pop-up with the one captured
        // before. The loop ends only when tapping has produced a new pop-up.
        waitFor(() -> {
            tap(feed.findViewById(R.id.common_title_bar_right));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != times;
        });
        choosePopup("带看");
        choosePopup("确定");
        waitFor(() -> row(rows, "张伟 带客户刘洋看了二手房 南岗花园") != null && row(rows, "王强 新增了房源") == null);
    }
}
