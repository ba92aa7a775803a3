/*
 * Covers the resided-building screens for the agent signed in as 13800000002. With the seeded
 * profile, the building's row opens the report screen preset to it and the news editor, and a
 * posted item is deleted again from the news list. With picture URLs written into the server's
 * agent record, the agent can add a building from the home tab and leave it. The finally blocks
 * put the agent's pictures back and drop the copied news, so each test starts from the seeded
 * state.
 */
package com.welronia.klf.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;
import com.welronia.klf.modle.home.residence.ChooseBuildingActivity;
import com.welronia.klf.modle.home.residence.ChooseListActivity;
import com.welronia.klf.modle.home.residence.MoreActivity;
import com.welronia.klf.modle.home.residence.ResidenceActivity;
import com.welronia.klf.modle.home.residence.ResidenceDelActivity;
import com.welronia.klf.modle.home.residence.ResidenceReleaseActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * In city 0431, the agent's building shows, its customers are reported to it and its news is posted and
 * deleted, and a page of the news that fails comes when asked for again; with a complete profile the agent
 * enters another building from the home tab and leaves it again.
 */
public class ResidenceTest extends HomeScreens {

    @Test
    public void residedBuildingTakesReportsAndNews() {
        signInAs("13800000002");
        ResidenceActivity residence = open(ResidenceActivity.class);
        RecyclerView list = residence.findViewById(R.id.residence_list);
        waitRow(list, "净月华庭");
        // the seeded profile lacks its pictures: no right to enter or leave buildings
        waitFor(() -> residence.findViewById(R.id.residence_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, residence.findViewById(R.id.residence_add).getVisibility());

        // This row button opens the report screen with the building filled in and the customer
        // section hidden.
        tapRow(list, "净月华庭", R.id.item_residence_leave);
        HouseNewActivity report = follow(HouseNewActivity.class);
        assertEquals("净月华庭", text(report, R.id.report_building_tv));
        assertEquals(View.GONE, report.findViewById(R.id.layout_client).getVisibility());

        tapRow(list, "净月华庭", R.id.item_residence_commit);
        Intent releaseIntent = started(ResidenceReleaseActivity.class);
        ResidenceReleaseActivity release = open(ResidenceReleaseActivity.class, releaseIntent);
        assertEquals("净月华庭", text(release, R.id.residence_release_relevant_building));
        type(release, R.id.residence_release_title_input, "样板间开放");
        type(release, R.id.residence_release_content, "周末开放");
        // A short content keeps the commit disabled; the longer text below enables it.
        assertFalse(release.findViewById(R.id.residence_release_commit).isEnabled());
        type(release, R.id.residence_release_content, "净月华庭样板间本周末开放,欢迎到访。");
        assertTrue(release.findViewById(R.id.residence_release_commit).isEnabled());
        tap(release.findViewById(R.id.residence_release_commit));
        waitFor(release::isFinishing);
        JsonObject news = rows("dynamics", "title", "样板间开放").get(0);
        // The news is stored against the resided building, whose id is 4.
        assertEquals(4, news.get("buildingId").getAsInt());

        // The editor is reopened with the same intent, so its title-bar button leads to the list
        // of posted news.
        ResidenceReleaseActivity again = open(ResidenceReleaseActivity.class, releaseIntent);
        tap(again.findViewById(R.id.common_title_bar_right));
        MoreActivity more = follow(MoreActivity.class);
        RecyclerView posted = more.findViewById(R.id.recyclerView);
        tapRow(posted, "样板间开放", R.id.more_del);
        tap(latestDialog().findViewById(R.id.dialog_commom_ok));
        // Both the stored row and the shown row must be gone, so the wait does not pass on just
        // one of them.
        waitFor(() -> rows("dynamics", "title", "样板间开放").isEmpty() && row(posted, "样板间开放") == null);
        assertTrue(row(posted, "净月华庭二期开盘") != null);
    }

    @Test
    public void agentWithACompleteProfileEntersABuildingAndLeavesIt() {
        // the agent's pictures as after the upload in PersonalMsgTest: the profile is complete
        JsonObject agent = server.state().agentByPhone("13800000002");
        // This copy keeps the seeded pictures so that the finally block can restore them.
        JsonObject seeded = agent.deepCopy();
        String[] pictures = {"headImg", "picIdentityA", "picIdentityB", "workPhoto"};
        for (String p : pictures) {
            agent.addProperty(p, "http://img.example/agent2-" + p + ".jpg");
        }
        try {
            signInAs("13800000002");
            MainActivity main = open(MainActivity.class);
            assertTrue(shows(main, "入驻楼盘"));
            tapGrid(main, R.id.home_GridView, 6);
            ResidenceActivity residence = follow(ResidenceActivity.class);
            RecyclerView list = residence.findViewById(R.id.residence_list);
            waitFor(() -> residence.findViewById(R.id.residence_add).getVisibility() == View.VISIBLE);

            tap(residence.findViewById(R.id.residence_add));
            Intent chooseIntent = started(ChooseBuildingActivity.class);
            ChooseBuildingActivity choose = open(ChooseBuildingActivity.class, chooseIntent);
            // The counter shows how many buildings are chosen out of the limit. Adding a second
            // building moves it from 1/3 to 2/3.
            assertEquals("1/3", text(choose, R.id.choose_building_number));
            tap(choose.findViewById(R.id.personal_commit));
            assertEquals("请添加入驻楼盘", toast());
            tap(choose.findViewById(R.id.choose_building_check));
            Intent searchIntent = started(ChooseListActivity.class);
            ChooseListActivity search = open(ChooseListActivity.class, searchIntent);
            typeSearch(search, R.id.et_focus_search, "长春");
            tapRow(search.findViewById(R.id.recyclerView), "长春国际", R.id.choose_list_it);
            giveBack(choose, searchIntent, search);
            assertEquals("2/3", text(choose, R.id.choose_building_number));
            tap(choose.findViewById(R.id.personal_commit));
            waitFor(choose::isFinishing);
            // The server's agent record now lists building 5 next to building 4.
            assertEquals("[4,5]", agent.getAsJsonArray("residences").toString());
            giveBack(residence, chooseIntent, choose);
            waitRow(list, "长春国际");

            tap(residence.findViewById(R.id.residence_leave));
            ResidenceDelActivity leave = follow(ResidenceDelActivity.class);
            tapRow(leave.findViewById(R.id.recyclerView), "长春国际", R.id.item_residence_del);
            tap(latestDialog().findViewById(R.id.dialog_commom_ok));
            waitToast("撤离成功");
            // Leaving the added building takes id 5 out again.
            assertEquals("[4]", agent.getAsJsonArray("residences").toString());
            assertTrue(row(leave.findViewById(R.id.recyclerView), "长春国际") == null);
        } finally {
            // The seeded profile lacks pictures, and the other tests rely on that.
            for (String p : pictures) {
                agent.add(p, seeded.get(p));
            }
        }
    }

    @Test
    public void aPageOfPostsThatFailsComesWhenAskedAgain() {
        signIn("13800000002", "pass8888");
        // Twenty copies of a seeded post are enough for the news list to request a further page.
        List<JsonObject> posts = copies("dynamics", rows("dynamics", "id", 1).get(0), 20);
        try {
            RecyclerView list = open(MoreActivity.class).findViewById(R.id.recyclerView);
            waitRow(list, "净月华庭二期开盘");
            nextPageFailsThenComesOnRetry(list);
        } finally {
            drop("dynamics", posts);
        }
    }
}
