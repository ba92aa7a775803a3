/*
 * Drives the appointment screens against the test server through the HomeScreens helpers: a
 * waiting customer's row opens the house list, a house opens the schedule screen, and each next
 * screen is opened with the intent the previous one started. The meeting place comes from a faked
 * SelectLocationActivity result, the times from pickTime, and the preview and send dialogs are
 * found by their fragment tags. Server rows are counted before and after sending to find the saved
 * appointment. The paging test adds copied rows so every list has a further page, cuts the server
 * off while that page loads, and drops the copies in finally.
 */
package com.welronia.klf.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonObject;
import com.welronia.klf.R;
import com.welronia.klf.modle.home.appointmentlook.AppointmentActivity;
import com.welronia.klf.modle.home.appointmentlook.ArrangeScheduleActivity;
import com.welronia.klf.modle.home.appointmentlook.ArrangingHouseListActivity;
import com.welronia.klf.modle.home.map.SelectLocationActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A customer waiting to be arranged gets a house, a meeting place and times; the preview and the saved
 * invitation come from the server, the invitation is sent, and the appointment shows under "arranged".
 * A page of these lists that fails comes when asked for again.
 */
public class AppointmentTest extends HomeScreens {

    /** A tap on the middle of the map. */
    private static void tapMap(View map) {
        // Both events share the down time t, with the up 50 ms later, so the map sees one tap at
        // its centre; the second of idle lets what the tap posts run before the caller looks for
        // the started location screen.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The dialog's text and its right button. */
    private static View dialog(ArrangeScheduleActivity screen, String tag, String text, String button) {
        // The dialog fragment is added after the tap has run, so it is awaited by tag; the root
        // view of its dialog_content is searched so that a button outside that view is found too,
        // and the failure message lists every text shown.
        await(10000, () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null, () -> "no " + tag);
        View content = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(R.id.dialog_content).getRootView();
        assertTrue(texts(content).toString(), shows(content, text) && find(content, button) != null);
        return find(content, button);
    }

    @Test
    public void customerGetsAHouseAPlaceAndTimesAndTheInvitationIsSent() {
        signIn("13800000001", "abc12345");
        AppointmentActivity appointments = open(AppointmentActivity.class);
        tapRow(appointments.findViewById(R.id.arranging_recycler), "赵磊", R.id.arranging_btn);
        ArrangingHouseListActivity houses = follow(ArrangingHouseListActivity.class);
        tapRow(houses.findViewById(R.id.arranging_house_recycler), "南岗花园", R.id.arranging_take_look_tv);
        ArrangeScheduleActivity schedule = follow(ArrangeScheduleActivity.class);
        await(10000, () -> text(schedule, R.id.used_rl_house_name).contains("南岗花园"), () -> "no house");
        assertEquals("赵磊", text(schedule, R.id.schedule_guest_name_tv));

        // Asking for the preview before any meeting place is chosen only gives a toast.
        tap(schedule.findViewById(R.id.schedule_preview_tv));
        assertEquals("请选择见面地点", toast());
        // The map tap starts SelectLocationActivity; its answer is faked with receiveResult,
        // giving the place name and coordinates under that screen's own extra keys.
        tapMap(schedule.findViewById(R.id.map_view));
        Intent place = new Intent().putExtra(SelectLocationActivity.LOCATION_INFO, "南岗花园售楼处")
                .putExtra(SelectLocationActivity.LOCATION_LATLNG, new LatLng(45.72, 126.62));
        shadowOf(schedule).receiveResult(started(SelectLocationActivity.class), Activity.RESULT_OK, place);
        assertEquals("南岗花园售楼处", text(schedule, R.id.meet_location_tv));

        // The start is one day back at 10:00 and the end two days ahead at 11:00, so the preview
        // refuses the past start; a start of day +2 at 10:00 is then an hour before the end and
        // the preview opens.
        pickTime(schedule.findViewById(R.id.schedule_start_time_tv), -1, 10);
        pickTime(schedule.findViewById(R.id.schedule_end_time_tv), 2, 11);
        tap(schedule.findViewById(R.id.schedule_preview_tv));
        assertEquals("开始时间必须大于当前时间", toast());
        pickTime(schedule.findViewById(R.id.schedule_start_time_tv), 2, 10);
        tap(schedule.findViewById(R.id.schedule_preview_tv));
        tap(dialog(schedule, "preview_dialog", "赵磊您好", "知道了"));

        // Counting customer 3's appointments first lets the check below find the new one at index
        // before, whatever earlier tests left; the row is already saved when the invitation dialog
        // shows, before its send button is tapped.
        int before = rows("appointments", "customerId", 3).size();
        tap(schedule.findViewById(R.id.schedule_send_tv));
        View send = dialog(schedule, "invitation_dialog", "在南岗花园售楼处见面", "立即发送");
        List<JsonObject> saved = rows("appointments", "customerId", 3);
        assertEquals(before + 1, saved.size());
        assertEquals(3, saved.get(before).get("houseId").getAsInt());
        tap(send);
        // Sending finishes the schedule screen; await runs the main looper until isFinishing turns
        // true.
        await(10000, schedule::isFinishing, () -> "not sent");
        assertEquals("发送成功", toast());

        // A fresh list screen reloads from the server; the status chosen in the pop-up narrows the
        // arranged tab, so the other customer's row has to drop out while this one shows the
        // chosen place.
        AppointmentActivity again = open(AppointmentActivity.class);
        tap(again.findViewById(R.id.arrange_status_tv));
        choosePopup("待客户确认");
        RecyclerView arranged = again.findViewById(R.id.arranged_recycler);
        assertTrue(shows(waitRow(arranged, "赵磊"), "南岗花园售楼处"));
        await(10000, () -> row(arranged, "陈静") == null, () -> "confirmed ones still shown");
    }

    @Test
    public void aPageThatFailsComesWhenAskedAgain() {
        signIn("13800000001", "abc12345");
        // Copies of existing rows give each list a further page to fetch; copies numbers their ids
        // from 1000 plus the table's size.
        List<JsonObject> customers = copies("customers", rows("customers", "id", 1).get(0), 10);
        List<JsonObject> open = copies("appointments", rows("appointments", "id", 1).get(0), 15);
        List<JsonObject> finished = copies("appointments", rows("appointments", "id", 3).get(0), 15);
        List<JsonObject> houses = copies("houses", rows("houses", "id", 3).get(0), 10);
        try {
            AppointmentActivity appointments = open(AppointmentActivity.class);
            RecyclerView arranging = appointments.findViewById(R.id.arranging_recycler);
            waitRow(arranging, "赵磊");
            nextPageFailsThenComesOnRetry(arranging);
            RecyclerView arranged = appointments.findViewById(R.id.arranged_recycler);
            waitRow(arranged, "刘洋");
            nextPageFailsThenComesOnRetry(arranged);
            ((ViewPager) appointments.findViewById(R.id.vp)).setCurrentItem(2);
            await(10000, () -> appointments.findViewById(R.id.appoint_complete_recycler) != null, () -> "no finished tab");
            RecyclerView done = appointments.findViewById(R.id.appoint_complete_recycler);
            waitRow(done, "刘洋");
            nextPageFailsThenComesOnRetry(done);

            tapRow(arranging, "赵磊", R.id.arranging_btn);
            RecyclerView list = follow(ArrangingHouseListActivity.class).findViewById(R.id.arranging_house_recycler);
            waitRow(list, "南岗花园");
            nextPageFailsThenComesOnRetry(list);
        } finally {
            // The drops run in finally so a failed step still leaves the tables as the other tests
            // expect.
            drop("customers", customers);
            drop("appointments", open);
            drop("appointments", finished);
            drop("houses", houses);
        }
    }
}
