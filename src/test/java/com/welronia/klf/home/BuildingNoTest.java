/*
 * Opens the room picker for building 6 twice: once a room is picked building by unit by room from
 * its list, and once the numbers are typed in EditBuildingNoActivity, whose result is handed back
 * with giveBack. Both ways end with the picker finishing and its result intent holding the
 * building, unit and room names and the building id it was opened with.
 */
package com.welronia.klf.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welronia.klf.R;
import com.welronia.klf.modle.home.EditBuildingNoActivity;
import com.welronia.klf.modle.home.SelectBuildingNoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A room is picked building by unit by floor, or typed in when it is not listed.
 */
public class BuildingNoTest extends HomeScreens {

    /**
     * Each way needs its own picker, as the first one finishes once a room is picked.
     */
    private static SelectBuildingNoActivity openPicker() {
        return open(SelectBuildingNoActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectBuildingNoActivity.class)
                .putExtra("BUILDING_ID", 6L).putExtra("MANAGER_TYPE", "HOUSE"));
    }

    @Test
    public void roomIsPickedOrTyped() {
        signIn("13800000001", "abc12345");
        SelectBuildingNoActivity picker = openPicker();
        RecyclerView list = picker.findViewById(R.id.list_view);
        // A childId of 0 taps the row itself; each tap replaces the rows with the next level, so
        // the unit and then the room are awaited in the same recycler.
        tapRow(list, "1栋(号)", 0);
        tapRow(list, "1单元", 0);
        tapText(list, "502");
        assertEquals(true, picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        // The 6L passed in comes back unchanged, and "1/1/502" shows the names hold only the
        // numbers, without the text of the rows tapped.
        assertEquals(6L, picked.getLongExtra(SelectBuildingNoActivity.BUILDING_ID, 0));
        assertEquals("1/1/502", picked.getStringExtra(SelectBuildingNoActivity.BUILDING_NAME) + "/"
                + picked.getStringExtra(SelectBuildingNoActivity.UNIT_NAME) + "/" + picked.getStringExtra(SelectBuildingNoActivity.ROOM_NAME));

        SelectBuildingNoActivity typed = openPicker();
        // The edit button and the title bar's save take one tap a second, hence tapAfterASecond.
        tapAfterASecond(typed.findViewById(R.id.edit_btn));
        Intent editIntent = started(EditBuildingNoActivity.class);
        EditBuildingNoActivity edit = open(EditBuildingNoActivity.class, editIntent);
        // "03" is refused for its leading zero; retyping "3" gives an entry that is saved.
        type(edit, R.id.building_no_et, "03");
        tapAfterASecond(edit.findViewById(R.id.common_title_bar_right));
        assertEquals("楼栋号不能以0开头", toast());
        type(edit, R.id.building_no_et, "3");
        type(edit, R.id.unit_no_et, "2");
        type(edit, R.id.door_no_et, "802");
        tapAfterASecond(edit.findViewById(R.id.common_title_bar_right));
        // The edit screen has finished itself; giveBack passes its result to the picker, which
        // then finishes too.
        giveBack(typed, editIntent, edit);
        assertEquals(true, typed.isFinishing());
        Intent result = shadowOf(typed).getResultIntent();
        assertEquals("3/2/802/6", result.getStringExtra(SelectBuildingNoActivity.BUILDING_NAME) + "/"
                + result.getStringExtra(SelectBuildingNoActivity.UNIT_NAME) + "/" + result.getStringExtra(SelectBuildingNoActivity.ROOM_NAME)
                + "/" + result.getLongExtra(SelectBuildingNoActivity.BUILDING_ID, 0));
    }
}
