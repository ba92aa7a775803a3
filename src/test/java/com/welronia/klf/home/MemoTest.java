/*
 * Goes from the home tab to the memo list, filters it by customer name, then writes a memo on the
 * add screen and checks that it reaches the server, the home tab and the list. The test runs in a
 * fixed order. The house and customer pickers are opened from the add screen, and their results
 * are handed back to it with giveBack. A refused commit is checked before each choice is made, so
 * each check meets only its own missing field.
 */
package com.welronia.klf.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.customer.ChooseSecondHouseActivity;
import com.welronia.klf.modle.home.memo.CalenderAddActivity;
import com.welronia.klf.modle.home.memo.CalenderListActivity;
import com.welronia.klf.modle.home.memo.CustomerChooseActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The memo list searches the agent's memos; a memo written with a type, a house, a customer and a time is
 * stored and shows on the home tab and in the list. A past time and an unchosen customer are refused.
 */
public class MemoTest extends HomeScreens {

    @Test
    public void memoIsSearchedWrittenAndListed() {
        signIn("13800000001", "abc12345");
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.text_calender_more));
        CalenderListActivity list = follow(CalenderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.calender_rec_rl);
        waitRow(rows, "明天10:00，客户刘洋");
        // a search while the next page loads would be overwritten by that page
        waitFor(() -> shows(rows, "没有更多数据"));
        EditText search = list.findViewById(R.id.search_et);
        search.setText("陈静");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both halves of the condition are needed. A list that still held the old rows would also
        // contain the searched customer.
        waitFor(() -> row(rows, "客户陈静") != null && row(rows, "客户刘洋") == null);

        tap(list.findViewById(R.id.image_add));
        Intent addIntent = started(CalenderAddActivity.class);
        CalenderAddActivity add = open(CalenderAddActivity.class, addIntent);
        // Nothing has been chosen yet, so this checks that the type is the first thing validated.
        tap(add.findViewById(R.id.text_commit));
        assertEquals("请选择类型", toast());
        tap(add.findViewById(R.id.text_choose_type));
        choosePopup("约带看");

        tap(add.findViewById(R.id.text_choose_house));
        Intent houseIntent = started(ChooseSecondHouseActivity.class);
        ChooseSecondHouseActivity houses = open(ChooseSecondHouseActivity.class, houseIntent);
        tapRow(houses.findViewById(R.id.rl_house_list), "学府名苑", 0);
        tap(houses.findViewById(R.id.submit_tv));
        giveBack(add, houseIntent, houses);
        // The house field shows how many houses were picked, not their names.
        assertEquals("1", text(add, R.id.text_choose_house));

        tap(add.findViewById(R.id.text_choose_customer));
        Intent customerIntent = started(CustomerChooseActivity.class);
        CustomerChooseActivity customers = open(CustomerChooseActivity.class, customerIntent);
        tap(customers.findViewById(R.id.text_commit));
        assertEquals("请先选择客户", toast());
        tapRow(customers.findViewById(R.id.customer_recycler), "赵磊", 0);
        tap(customers.findViewById(R.id.text_commit));
        giveBack(add, customerIntent, customers);
        assertEquals("赵磊", text(add, R.id.text_choose_customer));

        // With -1 and 9 the time falls in the past and the commit is refused. The later call with
        // 1 and 9 produces the row shown as tomorrow at 09:00.
        pickTime(add.findViewById(R.id.text_choose_date), -1, 9);
        tap(add.findViewById(R.id.text_commit));
        assertEquals("选择时间必须大于当前时间", toast());
        pickTime(add.findViewById(R.id.text_choose_date), 1, 9);
        tap(add.findViewById(R.id.text_commit));
        waitFor(add::isFinishing);
        assertEquals("提交成功", toast());
        // These are the memos stored for customer id 3. The new memo is the last one, and its
        // houseIds holds the picked house's id.
        List<JsonObject> stored = rows("memos", "customerId", 3);
        assertFalse(stored.isEmpty());
        assertEquals("4", stored.get(stored.size() - 1).get("houseIds").getAsString());

        waitFor(() -> shows(main, "明天09:00，客户赵磊"));
        // The list is still filtered by the earlier search, which would hide the new memo. The
        // search is cleared before the add screen's result comes back.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        giveBack(list, addIntent, add);
        waitRow(rows, "明天09:00，客户赵磊");
    }
}
