/*
 * Grabs a pool listing from the first tab and a pool customer from the second, checking each
 * toast, that the server row now carries agent 3, and that the row's grab button goes disabled;
 * the customer also leaves the pool.
 */
package com.welronia.klf.home;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.welronia.klf.R;
import com.welronia.klf.modle.home.BusinessHomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A listing and a customer of the pool are grabbed from the two tabs and move to the agent.
 */
public class GrabOrderTest extends HomeScreens {

    @Test
    public void listingAndCustomerAreGrabbed() {
        signInAs("13800000003");
        BusinessHomeActivity grab = open(BusinessHomeActivity.class);
        ViewPager pager = grab.findViewById(R.id.business_view_pager);
        // Both tabs use the same recycler id, so the page's fragment view is taken from the pager
        // adapter before findViewById.
        RecyclerView houses = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.rob_guest_recycler_view);
        tapRow(houses, "安静小区", R.id.item_rob_guest_submit_rl);
        waitToast("恭喜你，已抢到该房源");
        assertEquals(3, rows("houses", "id", 7).get(0).get("agentId").getAsInt());
        waitFor(() -> !row(houses, "安静小区").findViewById(R.id.item_rob_guest_submit_rl).isEnabled());

        // The second page is only built after the switch, so its view is read afterwards.
        tapText(grab.findViewById(R.id.business_sliding_layout), "抢客源");
        RecyclerView guests = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.rob_guest_recycler_view);
        tapRow(guests, "何平", R.id.item_rob_guest_submit_rl);
        waitToast("恭喜你，抢单成功");
        assertEquals(3, rows("customers", "id", 10).get(0).get("agentId").getAsInt());
        waitFor(() -> !row(guests, "何平").findViewById(R.id.item_rob_guest_submit_rl).isEnabled());
        assertFalse(rows("customers", "id", 10).get(0).get("grabPool").getAsBoolean());
    }
}
