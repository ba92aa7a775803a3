/*
 * Checks the focus screens for two agents on the test server. The first searches the focus list
 * and filters it, then applies all his listings in ApplyFocusActivity, after which their focus
 * rows hold the status APPLY. The second agent's vote screen starts at two votes used today, so
 * one vote for a listing just applied reaches the day's limit of three, and the server's votes
 * table holds that vote.
 */
package com.welronia.klf.home;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welronia.klf.R;
import com.welronia.klf.modle.home.focus.ApplyFocusActivity;
import com.welronia.klf.modle.home.focus.FocusHouseResourceActivity;
import com.welronia.klf.modle.home.focus.VoteFocusHouseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/**
 * The focus list and its search, which a filter keeps; the agent applies all of his listings for focus, and a colleague votes
 * for one of them until the day's three votes are used.
 */
public class FocusHouseTest extends HomeScreens {

    @Test
    public void listingsAreAppliedForAndVotedOnUpToTheDaysLimit() {
        signIn("13800000001", "abc12345");
        FocusHouseResourceActivity focus = open(FocusHouseResourceActivity.class);
        RecyclerView focused = focus.findViewById(R.id.ll_focus_house);
        waitRow(focused, "南岗花园");
        // typeSearch waits 1.2 s first, since the box takes no typing in its first second and then
        // searches after a second of quiet.
        typeSearch(focus, R.id.et_focus_search, "学府");
        waitToast("没有找到符合筛选条件的房源");
        // a filter keeps the search typed before it
        ShadowToast.reset();
        tapText(focus.findViewById(R.id.cfv_focus_home), "户型");
        choosePopup("三室");
        choosePopup("确定");
        waitToast("没有找到符合筛选条件的房源");
        assertNull(row(focused, "南岗花园"));

        tap(focus.findViewById(R.id.nav_select));
        choosePopup("申请聚焦");
        ApplyFocusActivity apply = follow(ApplyFocusActivity.class);
        RecyclerView mine = apply.findViewById(R.id.rl_apply_focus);
        waitRow(mine, "学府名苑");
        waitRow(mine, "安静小区");
        // With nothing checked the apply button only toasts; check-all selects both listings and
        // the confirm dialog's positive button sends them.
        tap(apply.findViewById(R.id.house_operate));
        assertEquals("请选择需要申请的房源!", toast());
        tap(apply.findViewById(R.id.check_all_radio_btn));
        tap(apply.findViewById(R.id.house_operate));
        tap(((android.support.v7.app.AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitToast("申请成功！");
        assertEquals("APPLY", rows("focus", "houseId", 4).get(0).get("status").getAsString());
        assertEquals("APPLY", rows("focus", "houseId", 2).get(0).get("status").getAsString());

        signIn("13800000003", "wq123456");
        VoteFocusHouseActivity vote = open(VoteFocusHouseActivity.class);
        RecyclerView votes = vote.findViewById(R.id.rl_vote);
        await(10000, () -> text(vote, R.id.vote_num).endsWith("你今日已投2票"), () -> text(vote, R.id.vote_num));
        waitRow(votes, "安静小区 2室1厅1卫");
        // House 4's focus row id is read after the application, as a vote refers to it by
        // focusedId.
        int focusId = rows("focus", "houseId", 4).get(0).get("id").getAsInt();
        tapRow(votes, "学府名苑", R.id.ctv_vote);
        waitToast("投票成功！");
        assertEquals(1, rows("votes", "focusedId", focusId).size());
        waitFor(() -> "今日已投".equals(((TextView) row(votes, "学府名苑").findViewById(R.id.ctv_vote)).getText().toString()));
        assertEquals("每天每人可以投3票，你今日已投3票", text(vote, R.id.vote_num));
        // the greyed button of the house voted for takes no tap
        tapRow(votes, "学府名苑", R.id.ctv_vote);
        // This only shows the greyed button gave no limit toast; the tap on the other house is
        // what meets the limit.
        assertNotEquals("今日投票达到上限！", toast());
        tapRow(votes, "安静小区 2室1厅1卫", R.id.ctv_vote);
        assertEquals("今日投票达到上限！", toast());
    }
}
