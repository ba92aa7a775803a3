/*
 * Drives the Customer tab, the customer search and the viewing record screen through real taps,
 * typing, wheel drags and dialogs, then checks started intents, toasts and the server's stored
 * rows. Each test first signs in as a seeded agent. The private helpers read server state
 * directly: visit finds the visits row for a customer and house pair, and field turns a missing
 * row or key into an empty string. pickOption and pickTime script the options wheel and the
 * chained date and time dialogs. Every expected text, id and count comes from the seeded data set,
 * so changing that data breaks these assertions.
 */
package com.welronia.klf.house;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welronia.base.utils.DisplayUtils;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.customer.ChooseSecondHouseActivity;
import com.welronia.klf.modle.customer.CustomerSearchActivity;
import com.welronia.klf.modle.customer.LookAndRecordActivity;
import com.welronia.klf.modle.customer.NewHouseFragment;
import com.welronia.klf.modle.customer.SecondHouseFragment;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;
import com.welronia.klf.widget.pickerview.LoopView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Customer tab's two lists with the add menu, the customer search and the accompanied viewing
 * recorded live or after the fact, against the stand-in server.
 */
@Config(qualifiers = "h2000dp")
public class CustomerTabTest extends HouseScreens {

    /**
     * Returns the current text of the TextView with this id on the screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The agent's open or last viewing of the customer and house. */
    private static JsonObject visit(int customerId, int houseId) {
        // Stays null when no row matches, which field then reports as an empty string.
        JsonObject last = null;
        for (JsonObject v : server.state().table("visits")) {
            // The loop keeps going after a match, so a later row for the same pair replaces an
            // earlier one and the last stored row is returned.
            if (v.get("customerId").getAsInt() == customerId && v.get("houseId").getAsInt() == houseId) {
                last = v;
            }
        }
        return last;
    }

    private static String field(JsonObject row, String key) {
        // Returning "" for a null row or absent key lets assertions compare plain strings and fail
        // with a readable value instead of a NullPointerException.
        return row == null || !row.has(key) ? "" : row.get(key).getAsString();
    }

    /** Turns the wheel of the options pop-up down to a little past the row and confirms it while it settles. */
    private static void pickOption(int row) {
        View sheet = popup();
        LoopView wheel = find(sheet, LoopView.class);
        // One wheel row is taken as 40 dp, converted to pixels for the device density.
        float step = DisplayUtils.dp2px(wheel.getContext(), 40);
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 400 and moves up by row plus 0.3 steps. For example, with a 40 px
        // step, row 4 ends at 400 - 4.3 × 40 = 228.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        // The move and the up events are timestamped one and two seconds after the down event.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 400 - (row + 0.3f) * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 400 - (row + 0.3f) * step, 0));
        tap(sheet, "确定");
    }

    /**
     * Searches depth-first in pre-order, testing the view itself before its children, and returns
     * the first match or null. Leaf views end the loop at once because of the ViewGroup check in
     * its condition.
     */
    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the day and time in the date dialog and the time dialog it opens. */
    private static void pickTime(Activity screen, int id, Calendar day, int hour, int minute) {
        click(screen, id);
        // Clicking the field opens a date dialog. Confirming that dialog opens the time dialog,
        // which then becomes the latest dialog that is read next.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, like the month DatePickerDialog takes, so it is passed
        // unchanged.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void customerTabListsBothKindsAndOffersTheAddMenu() {
        signInAs("13800000001");
        // Tab index 2 is the customer tab; the second-hand customer page is found among the nested
        // fragments.
        MainActivity main = tab(2).get();
        View second = page(main, SecondHouseFragment.class);
        // The texts are snapshotted only once the first page has loaded.
        waitFor(() -> texts(second).contains("刘洋"));
        List<String> rows = texts(second);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("80-150万", "80-120㎡", "首套", "3室", "按揭", "自住",
                "南岗区-学府路/道里区-安静街", "陈静", "赵磊")));
        // The second-hand list must leave out customers of other agents and new-house customers.
        assertFalse("another agent's or a new-house customer", rows.contains("钱多") || rows.contains("孙丽"));
        tap(second, "陈静");
        // Tapping a row opens the web page whose url key ends with that customer's id.
        assertEquals("customers/detail/2", started(main, CommonWebViewActivity.class).getStringExtra("url_key"));
        click(main, R.id.customer_add);
        tap(popup(), "委托客户");
        assertEquals("customers/addCustomers/add/DELEGATE/null",
                started(main, CommonWebViewActivity.class).getStringExtra("url_key"));

        // The new-house list is reached by tapping its title in the sliding layout.
        tap(main.findViewById(R.id.sliding_layout), "买新房");
        View fresh = page(main, NewHouseFragment.class);
        waitFor(() -> texts(fresh).contains("孙丽"));
        // A new-house row joins rooms, area and price with " | " into one text.
        assertTrue(texts(fresh).toString(), texts(row(fresh.findViewById(R.id.new_house_recycler), "孙丽")).containsAll(
                Arrays.asList("3室 | 90-130㎡ | 100-160万", "南岗区-学府路", "进度：已报备")));
        // Several wanted areas appear on one line, joined by 、.
        assertTrue(texts(row(fresh.findViewById(R.id.new_house_recycler), "周杰")).contains("南岗区-学府路、道里区-中央大街"));
        click(main, R.id.customer_add);
        // The add button on the new-house page opens the new-house add page directly, without a
        // pop-up menu.
        assertEquals("customers/addCustomers/add/NEWHOUSE/null",
                started(main, CommonWebViewActivity.class).getStringExtra("url_key"));
        // The row's action button starts the report screen and carries the customer's phone
        // number.
        click(row(fresh.findViewById(R.id.new_house_recycler), "孙丽"), R.id.button_action);
        assertEquals("13900000004", started(main, HouseNewActivity.class).getStringExtra("customer_phone"));
    }

    @Test
    public void customerSearchFindsTheAgentsCustomersByNameOrMobile() {
        signInAs("13800000001");
        MainActivity main = tab(2).get();
        click(main, R.id.house_search);
        Intent intent = started(main, CustomerSearchActivity.class);
        // The search screen starts with the used-house type and shows it in the type selector.
        assertEquals("used_house", intent.getStringExtra("house_type_key"));
        CustomerSearchActivity searching = open(CustomerSearchActivity.class, intent);
        assertEquals("买二手房", text(searching, R.id.search_house_type_select));
        // An empty keyword is refused with a toast.
        search(searching, R.id.search_house_key, "");
        assertEquals("请输入搜索关键字!", toast());

        View results = searching.findViewById(R.id.search_house_rl);
        search(searching, R.id.search_house_key, "陈");
        waitFor(() -> texts(results).contains("陈静"));
        tap(results, "陈静");
        assertEquals("customers/detail/2", started(searching, CommonWebViewActivity.class).getStringExtra("url_key"));

        click(searching, R.id.search_house_type_select);
        tap(popup(), "买新房");
        // the switch searches 陈 again among the new-house customers, who have none
        waitFor(() -> !texts(results).contains("陈静"));
        // Searching by a mobile number finds the matching new-house customer.
        search(searching, R.id.search_house_key, "13900000005");
        waitFor(() -> texts(results).contains("周杰"));
        assertFalse(texts(results).contains("陈静"));
        tap(results, "周杰");
        // The detail url again ends with the customer's id.
        assertEquals("customers/detail/5", started(searching, CommonWebViewActivity.class).getStringExtra("url_key"));

        // nobody matches: the earlier results go
        search(searching, R.id.search_house_key, "欧阳");
        waitFor(() -> !texts(results).contains("周杰"));
    }

    @Test
    public void viewingStartedAndEndedOnTheSpotIsStoredWithItsResult() {
        signInAs("13800000001");
        // as the web page's "go_record_see" starts it: the customer only, so the house is chosen first
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookAndRecordActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("customerBaseId", "3");
        // Only a customer id is given, so the screen asks for a house as soon as it opens.
        LookAndRecordActivity record = open(LookAndRecordActivity.class, intent);
        assertEquals("请选择带看楼盘", toast());
        click(record, R.id.text_choose_house);
        Intent choose = started(record, ChooseSecondHouseActivity.class);
        ChooseSecondHouseActivity picker = open(ChooseSecondHouseActivity.class, choose);
        View houses = picker.findViewById(R.id.rl_house_list);
        waitFor(() -> texts(houses).contains("学府名苑一居 投资首选"));
        // Submitting with no house picked is refused.
        click(picker, R.id.submit_tv);
        assertEquals("请选择楼盘", toast());
        tap(houses, "学府名苑一居 投资首选");
        click(picker, R.id.submit_tv);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass the picker's result back by itself, so the test hands the
        // result code and intent to the record screen, using the intent the picker was started
        // with.
        shadowOf(record).receiveResult(choose, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        waitFor(() -> "学府名苑".equals(text(record, R.id.text_building_name)));
        assertEquals("1室1厅1卫 | 52㎡ | 东", text(record, R.id.text_building_info));
        assertEquals("南岗区 | 南岗区学府路166号", text(record, R.id.text_building_position));
        assertEquals("60万", text(record, R.id.text_building_price));
        // Choosing the house creates a visits row for this customer and house with status NEW.
        assertEquals("NEW", field(visit(3, 4), "status"));

        // The first tap on the record button starts the viewing, stores START and disables the
        // date choice.
        click(record, R.id.image_record);
        waitFor(() -> !record.findViewById(R.id.text_choose_visit_date).isEnabled());
        assertEquals("START", field(visit(3, 4), "status"));
        // The second tap ends the viewing, stores END and shows the end-of-viewing section.
        click(record, R.id.image_record);
        waitFor(() -> text(record, R.id.text_choose_visit_date).startsWith("本次带看"));
        assertEquals("END", field(visit(3, 4), "status"));
        assertEquals(View.VISIBLE, record.findViewById(R.id.layout_end).getVisibility());

        // Submitting without a result is refused.
        click(record, R.id.btn_submit);
        assertEquals("请先选择带看结果", toast());
        click(record, R.id.text_choose_result);
        // Row 4 of the wheel is 交定金, which makes a deposit amount required.
        pickOption(4);
        assertEquals("交定金", text(record, R.id.text_choose_result));
        click(record, R.id.btn_submit);
        assertEquals("请输入定金金额", toast());
        ((EditText) record.findViewById(R.id.edit_deposit)).setText("20000");
        click(record, R.id.btn_submit);
        // Submission is asynchronous, so the test waits for the screen to finish before reading
        // the toast and the stored row.
        waitFor(record::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject done = visit(3, 4);
        assertEquals(Arrays.asList("DONE", "交定金", "20000"),
                Arrays.asList(field(done, "status"), field(done, "visitIntent"), field(done, "deposit")));
    }

    @Test
    public void arrangedViewingRecordedAfterTheFactNeedsItsTimes() {
        signInAs("13800000003");
        // The appointments list is changed in place. The check at the end reads this same object,
        // so the server must update this instance when the viewing is recorded.
        List<JsonObject> invitations = server.state().appointments();
        int id = 0;
        for (JsonObject a : invitations) {
            id = Math.max(id, a.get("id").getAsInt());
        }
        JsonObject arranged = new JsonObject();
        // The new id is one above the largest existing one; for example, if the largest is 5, the
        // new appointment gets 6.
        arranged.addProperty("id", ++id);
        arranged.addProperty("agentId", 3);
        arranged.addProperty("customerId", 8);
        arranged.addProperty("houseId", 3);
        arranged.addProperty("buildingId", 1);
        arranged.addProperty("status", "ARRANGED");
        invitations.add(arranged);

        // as the arranged appointment's "take look" button starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookAndRecordActivity.class)
                .putExtra("buildingId", "1").putExtra("customerBaseId", "8").putExtra("houseId", "3")
                .putExtra("recordId", String.valueOf(id));
        LookAndRecordActivity record = open(LookAndRecordActivity.class, intent);
        waitFor(() -> "南岗花园".equals(text(record, R.id.text_building_name)));
        assertEquals("3室2厅2卫 | 128㎡ | 南", text(record, R.id.text_building_info));
        // The house comes with the intent, so the choose-house control is hidden.
        assertEquals(View.GONE, record.findViewById(R.id.text_choose_house).getVisibility());

        click(record, R.id.text_choose_visit_date);
        // Choosing a past day shows the fields for recording the viewing after the fact.
        tap(popup(), "昨天");
        assertEquals(View.VISIBLE, record.findViewById(R.id.layout_item).getVisibility());
        click(record, R.id.text_choose_result_cus);
        pickOption(4);
        ((EditText) record.findViewById(R.id.edit_deposit_cus)).setText("5000");
        click(record, R.id.btn_submit);
        // The start time is checked before the result and deposit are sent.
        assertEquals("请选选择开始时间", toast());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickTime(record, R.id.text_choose_start, yesterday, 10, 0);
        pickTime(record, R.id.text_choose_end, yesterday, 11, 30);
        // Calendar months are zero-based, hence the +1. The screen prints month, day and minutes
        // without padding, so 10:00 shows as "10:0".
        String day = yesterday.get(Calendar.YEAR) + "-" + (yesterday.get(Calendar.MONTH) + 1) + "-"
                + yesterday.get(Calendar.DAY_OF_MONTH);
        assertEquals(day + " 10:0", text(record, R.id.text_choose_start));
        // the agent changes the result: the deposit typed before is not sent with it
        click(record, R.id.text_choose_result_cus);
        // Row 2 of the wheel is 意向一般, a result without a deposit.
        pickOption(2);
        click(record, R.id.btn_submit);
        waitFor(record::isFinishing);
        assertEquals("提交成功", toast());

        JsonObject done = visit(8, 3);
        // The deposit typed for the earlier result is stored as empty.
        assertEquals(Arrays.asList("DONE", "意向一般", ""),
                Arrays.asList(field(done, "status"), field(done, "visitIntent"), field(done, "deposit")));
        // The server stores the times with seconds, so only the time suffix is checked.
        assertTrue(field(done, "visitStartTime").endsWith(" 10:00:00"));
        assertTrue(field(done, "visitEndTime").endsWith(" 11:30:00"));
        // Recording the viewing also marks the arranged appointment FINISH with the same result.
        assertEquals(Arrays.asList("FINISH", "意向一般"), Arrays.asList(field(arranged, "status"), field(arranged, "visitIntent")));
    }
}
