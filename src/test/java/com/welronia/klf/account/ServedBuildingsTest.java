/*
 * Covers adding a building to the agent's served list and deleting it again, and deleting from one
 * screen while another screen showing the same list stays open. Counts and choices are checked
 * against the agent's servedBuildings array on the server. The add screen's limit is expected to
 * be ten minus the served count. Each test removes what it added or puts back what it removed.
 */
package com.welronia.klf.account;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.CertificationActivity;
import com.welronia.klf.modle.account.HouseAddActivity;
import com.welronia.klf.modle.account.ServiceBuildingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Certification and served buildings: a building is added through HouseAddActivity and deleted from the list.
 */
public class ServedBuildingsTest extends AccountScreens {

    @Test
    public void buildingIsAddedThenDeletedFromTheList() throws InterruptedException {
        MainActivity main = accountTab("13800000001", "abc12345", "张伟");
        // Read before anything changes; the later expectations are served and served + 1.
        int served = server.state().agentByPhone("13800000001").getAsJsonArray("servedBuildings").size();
        waitFor(() -> (served + "个").equals(text(main, R.id.text_amount_house)));
        click(main, R.id.photo_layout);
        CertificationActivity certification = next(main, CertificationActivity.class);
        View list = certification.findViewById(R.id.house_recycer);
        // Both buildings already served must be listed before the test goes on.
        waitFor(() -> shows(list, "南岗花园") && shows(list, "学府名苑"));
        assertEquals("南岗一店一组", text(certification, R.id.text_company));

        click(certification, R.id.text_add_service_house);
        HouseAddActivity add = next(certification, HouseAddActivity.class);
        View choices = add.findViewById(R.id.house_choose_recycler);
        // The notice shows the room left: with 2 served it reads "（最多8个）".
        waitFor(() -> shows(choices, "安静小区") && shows(choices, "中央公馆") && ("（最多" + (10 - served) + "个）").equals(text(add, R.id.text_choose_notice)));
        // A building the agent already serves is not offered again.
        assertFalse(shows(choices, "南岗花园"));

        // ticked, then a new search: the tick is gone with its row, so nothing is chosen
        tap(choices, "安静小区");
        // A single tick updates the counter.
        assertEquals("已选1个小区", text(add, R.id.text_choose_count));
        EditText search = add.findViewById(R.id.home_search);
        search.setText("中央");
        // onEditorAction with the search action runs the field's editor listener as the keyboard's
        // search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(choices, "中央公馆") && !shows(choices, "安静小区"));
        assertEquals("已选0个小区", text(add, R.id.text_choose_count));
        click(add, R.id.button_add_building);
        // Submitting with nothing chosen is refused with this toast.
        assertEquals("请先选择需要服务的楼盘！", ShadowToast.getTextOfLatestToast());

        tap(choices, "中央公馆");
        // the submit button takes one tap in half a second
        Thread.sleep(600);
        click(add, R.id.button_add_building);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The chosen building's id, 3, must now be in the agent's array.
        assertTrue(server.state().agentByPhone("13800000001").getAsJsonArray("servedBuildings").contains(new JsonPrimitive(3)));
        // The Account tab, still alive underneath, must show the new count.
        waitFor(() -> ((served + 1) + "个").equals(text(main, R.id.text_amount_house)));

        click(main, R.id.text_add_house);
        ServiceBuildingActivity buildings = next(main, ServiceBuildingActivity.class);
        View rows = buildings.findViewById(R.id.house_recycer);
        waitFor(() -> shows(rows, "中央公馆"));
        delete(rows, "中央公馆");
        // Only the deleted row may go; the other served building stays listed.
        waitFor(() -> !shows(rows, "中央公馆") && shows(rows, "南岗花园"));
        assertFalse(server.state().agentByPhone("13800000001").getAsJsonArray("servedBuildings").contains(new JsonPrimitive(3)));
        // The count returns to its starting value.
        waitFor(() -> (served + "个").equals(text(main, R.id.text_amount_house)));
    }

    /** Swipe-to-delete: the row's delete, then the dialog's confirm. */
    private static void delete(View rows, String building) {
        // The building must be on screen; from its text view the loop climbs parents until it
        // reaches the row that holds text_delete.
        View row = find(rows, building);
        while (row.findViewById(R.id.text_delete) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.text_delete));
        // The deletion happens only after the dialog's positive button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void theOnlyBuildingDeletedOnTheCertificationLeavesBothListsEmpty() {
        // Both screens are built and kept alive together, so a delete on the certification screen
        // must also clear the served-buildings screen opened first.
        MainActivity main = accountTab("13800000003", "wq123456", "王强");
        click(main, R.id.text_add_house);
        View served = next(main, ServiceBuildingActivity.class).findViewById(R.id.house_recycer);
        click(main, R.id.photo_layout);
        View rows = next(main, CertificationActivity.class).findViewById(R.id.house_recycer);
        waitFor(() -> shows(rows, "中央公馆") && shows(served, "中央公馆"));
        try {
            delete(rows, "中央公馆");
            waitFor(() -> !shows(rows, "中央公馆") && !shows(served, "中央公馆"));
        } finally {
            // Runs even if the wait fails, putting id 3 back when the delete removed it so the
            // agent's record ends as it began.
            JsonArray buildings = server.state().agentByPhone("13800000003").getAsJsonArray("servedBuildings");
            if (!buildings.contains(new JsonPrimitive(3))) {
                buildings.add(3);
            }
        }
    }
}
