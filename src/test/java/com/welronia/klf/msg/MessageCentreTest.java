/*
 * Checks the notice screens against the server state. Each notice's readBy list is read through
 * the base-class helpers, so the assertions cover both what a screen shows and what the backend
 * recorded. The first test goes from the Message tab's company header through CompanyMsgActivity
 * to the detail, then resumes both screens and waits for the unread markers to go. The second test
 * opens the system and house-source lists from MsgActivity's headers, taps their rows and checks
 * the screens started and the read marks.
 */
package com.welronia.klf.msg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.PersonalMsgActivity;
import com.welronia.klf.modle.home.BusinessHomeActivity;
import com.welronia.klf.modle.msg.CompanyMsgActivity;
import com.welronia.klf.modle.msg.CompanyMsgDetailActivity;
import com.welronia.klf.modle.msg.HouseSourceMsgActivity;
import com.welronia.klf.modle.msg.MsgActivity;
import com.welronia.klf.modle.msg.SystemMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Message centre: the headers of the Message tab and of MsgActivity, the four lists, the company notice's
 * detail, and what reading a notice changes.
 */
public class MessageCentreTest extends MsgScreens {

    @Test
    public void companyNoticeReadFromTheMessageTabStopsShowingUnread() {
        signIn("13800000001", "abc12345");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) mainScreen.get().findViewById(R.id.main_tab_group)).getChildAt(3).performClick();
        // The header appears only after the tab's content loads, hence the wait before reading it.
        waitFor(() -> mainScreen.get().findViewById(R.id.msg_header_2) != null);
        View header = mainScreen.get().findViewById(R.id.msg_header_2);
        waitFor(() -> "节假日值班安排".equals(text(header, R.id.msg_content)));
        assertEquals(View.VISIBLE, header.findViewById(R.id.item_msg_num).getVisibility());

        header.performClick();
        ActivityController<CompanyMsgActivity> listScreen =
                Robolectric.buildActivity(CompanyMsgActivity.class, started(CompanyMsgActivity.class)).setup();
        RecyclerView list = listScreen.get().findViewById(R.id.second_house_source_recycler_view);
        // one page only: the list asks for the next one and says there is no more
        waitFor(() -> row(list, "没有更多数据") != null && row(list, "节假日值班安排") != null);
        assertEquals(View.VISIBLE, row(list, "节假日值班安排").findViewById(R.id.item_guest_is_unread).getVisibility());

        row(list, "节假日值班安排").performClick();
        Intent detailStart = started(CompanyMsgDetailActivity.class);
        CompanyMsgDetailActivity detail = Robolectric.buildActivity(CompanyMsgDetailActivity.class, detailStart).setup().get();
        JsonObject notice = notice("节假日值班安排");
        // Read marking happens through a request, so the test polls the server's readBy for this
        // agent.
        waitFor(() -> readBy(notice, "13800000001"));
        // The detail is opened by the notice's server id in "MSG_ID"; -1 would mean the extra is
        // missing.
        assertEquals(notice.get("id").getAsInt(), detailStart.getIntExtra("MSG_ID", -1));
        assertEquals("假期门店正常营业,请各位经纪人合理安排值班。", text(detail.getWindow().getDecorView(), R.id.msg_detail_content));
        // Time line is "发布时间 ", the server's createDate, three spaces and "来源: 总经办".
        assertEquals("发布时间 " + notice.get("createDate").getAsString() + "   来源: 总经办", text(detail.getWindow().getDecorView(), R.id.msg_detail_time));

        // Resuming makes the list reload, after which the row's unread dot is no longer visible.
        listScreen.pause().resume();
        waitFor(() -> row(list, "节假日值班安排").findViewById(R.id.item_guest_is_unread).getVisibility() != View.VISIBLE);
        mainScreen.pause().resume();
        waitFor(() -> header.findViewById(R.id.item_msg_num).getVisibility() != View.VISIBLE);
    }

    @Test
    public void msgScreenOpensTheListsAndTheirTapsLeadOn() {
        signIn("13800000002", "pass8888");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        // Header 1 shows the newest system notice and header 3 the newest house-source notice once
        // loaded.
        waitFor(() -> "资料审核未通过".equals(text(msg.findViewById(R.id.msg_header_1), R.id.msg_content))
                && "房源下架提醒".equals(text(msg.findViewById(R.id.msg_header_3), R.id.msg_content)));

        msg.findViewById(R.id.msg_header_1).performClick();
        SystemMsgActivity system =
                Robolectric.buildActivity(SystemMsgActivity.class, started(SystemMsgActivity.class)).setup().get();
        RecyclerView systemList = system.findViewById(R.id.second_house_source_recycler_view);
        waitFor(() -> row(systemList, "资料审核未通过") != null);
        row(systemList, "资料审核未通过").performClick();
        // anyStarted consumes the started-activity queue up to the PersonalMsgActivity it finds.
        waitFor(() -> anyStarted(PersonalMsgActivity.class));
        assertTrue(readBy(notice("资料审核未通过"), "13800000002"));

        msg.findViewById(R.id.msg_header_3).performClick();
        HouseSourceMsgActivity house =
                Robolectric.buildActivity(HouseSourceMsgActivity.class, started(HouseSourceMsgActivity.class)).setup().get();
        RecyclerView houseList = house.findViewById(R.id.rob_guest_recycler_view);
        waitFor(() -> row(houseList, "房源下架提醒") != null);
        row(houseList, "房源下架提醒").performClick();
        // Fails unless a tap on the house-source row started BusinessHomeActivity.
        started(BusinessHomeActivity.class);
        waitFor(() -> readBy(notice("房源下架提醒"), "13800000002"));

        msg.findViewById(R.id.act_msg_back_img).performClick();
        assertTrue(msg.isFinishing());
        // After back, header 4 still shows its empty text, as this agent has no customer notices.
        assertEquals("暂无客源消息", text(msg.findViewById(R.id.msg_header_4), R.id.msg_content));
    }
}
