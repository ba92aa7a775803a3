package com.welronia.klf.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps2d.model.LatLng;
import com.welronia.klf.R;
import com.welronia.klf.modle.home.map.SearchLocationActivity;
import com.welronia.klf.modle.home.map.SelectLocationActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking the meeting place. With no location fix and no answer from AMap's servers the search shows its
 * empty view, and the place the search screen hands back becomes the picked point; a place opened to be seen
 * shows its name and address.
 */
public class MeetingPlaceTest extends HomeScreens {

    @Test
    public void searchedPointIsPickedAndAPlaceIsShown() {
        SelectLocationActivity pick = open(SelectLocationActivity.class);
        tap(pick.findViewById(R.id.search_view));
        Intent searchIntent = started(SearchLocationActivity.class);
        SearchLocationActivity search = open(SearchLocationActivity.class, searchIntent);
        typeSearch(search, R.id.search_et, "南岗花园");
        waitFor(() -> shows(search, "没有找到相关地点"));

        LatLng point = new LatLng(45.72, 126.62);
        shadowOf(pick).receiveResult(searchIntent, Activity.RESULT_OK, new Intent().putExtra("LATLNG", point));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(pick.findViewById(R.id.submit_btn));
        assertTrue(pick.isFinishing());
        LatLng picked = shadowOf(pick).getResultIntent().getParcelableExtra(SelectLocationActivity.LOCATION_LATLNG);
        assertEquals(45.72, picked.latitude, 0.001);
        assertEquals(126.62, picked.longitude, 0.001);

        Activity host = open(Activity.class);
        SelectLocationActivity.startActivity(host, 45.76, 126.6, "安静小区", "道里区安静街20号");
        SelectLocationActivity shown = follow(SelectLocationActivity.class);
        assertEquals("道里区安静街20号", text(shown, R.id.meet_place_tv));
        assertEquals(android.view.View.GONE, shown.findViewById(R.id.search_view).getVisibility());
    }
}
