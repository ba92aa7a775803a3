/*
 * Walks the "native" bridge of one web screen action by action. The screen must load the page
 * under the server's base with the session id, and most actions must start the expected screen
 * with extras taken from the page's JSON, each read through next. The pickers' results must return
 * to the page as javascript: calls. Then the test saves a picture, posts an event, sends the user
 * to login, goes back in the page and finishes with a location result. A failed picture save is
 * checked separately. The test instance subscribes to the event bus only around addCustomerSuccess
 * and records the event types it sees.
 */
package com.welronia.klf.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.klf.AppTest;
import com.welronia.klf.entry.HouseEntry;
import com.welronia.klf.entry.UsedHouseListEntry;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.common.ContactDetailActivity;
import com.welronia.klf.modle.customer.ChooseSecondHouseActivity;
import com.welronia.klf.modle.customer.LookAndRecordActivity;
import com.welronia.klf.modle.home.EditBuildingNoActivity;
import com.welronia.klf.modle.home.SelectBuildingNoActivity;
import com.welronia.klf.modle.home.appointmentlook.ArrangeScheduleActivity;
import com.welronia.klf.modle.home.map.SelectLocationActivity;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;
import com.welronia.klf.modle.home.reportnewhouse.ReportBuildingActivity;
import com.welronia.klf.modle.msg.MsgActivity;
import com.welronia.klf.modle.user.UserLoginActivity;
import com.welronia.klf.webview.impl.ExtJavaScriptInterfaceIml;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.welronia.klf.web.Pages.json;
import static com.welronia.klf.web.Pages.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page opens under DEFAULT_DO_MAIN_WEB with the session, and each bridge action the page calls on
 * "native" does its work in CommonWebViewActivity. The contact list, picture preview, share and file input are
 * followed further in ContactTest, ImageViewerTest and ShareAndPickerTest.
 */
public class WebPageTest extends AppTest {

    /**
     * Filled by onEvent only while this test is registered on the bus.
     */
    private final List<AppEvent.Type> events = new ArrayList<>();

    /**
     * EventBus calls this for any AppEvent posted while the instance is registered.
     */
    @Subscribe
    public void onEvent(AppEvent<?> event) {
        events.add(event.type);
    }

    @Test
    public void pageOpensWithTheSessionAndEachBridgeActionDoesItsWork() throws Exception {
        signIn("13800000001", "abc12345");
        CommonWebViewActivity web = Pages.open("customers/detail/1");
        ShadowWebView page = Pages.page(web);
        // The address is the base URL, "#/", the page path and the stored session id, e.g.
        // "#/customers/detail/1?sessionId=" followed by the session.
        assertEquals(server.baseUrl() + "#/customers/detail/1?sessionId=" + GlobalSPUtils.getString("user_session"),
                page.getLastLoadedUrl());
        // a new address loaded into the page clears the history once it is visited
        page.getWebViewClient().doUpdateVisitedHistory(Pages.view(web), page.getLastLoadedUrl(), false);
        assertTrue(page.wasClearHistoryCalled());
        ExtJavaScriptInterfaceIml js = Pages.bridge(web);

        js.go("newHouseDetail/6");
        // go opens another web screen, passing the path unchanged in url_key.
        assertEquals("newHouseDetail/6", next(web, CommonWebViewActivity.class).getStringExtra("url_key"));
        js.goAppointmentSee(json("{'name':'刘洋','mobile':'13900000001','customerId':'1','buildingId':'6','houseId':'1'}"));
        Intent it = next(web, ArrangeScheduleActivity.class);
        // The page's string ids come out as int extras: "6" becomes buildingId 6, and customerId
        // becomes customerBaseId 1.
        assertEquals(Arrays.asList(6, 1, 1, "刘洋", "13900000001"), Arrays.asList(it.getIntExtra("buildingId", 0),
                it.getIntExtra("houseId", 0), it.getIntExtra("customerBaseId", 0),
                it.getStringExtra("customerName"), it.getStringExtra("customerPhone")));
        js.goRecordSee("1");
        assertEquals("1", next(web, LookAndRecordActivity.class).getStringExtra("customerBaseId"));
        js.goMessage();
        next(web, MsgActivity.class);
        // With building fields filled, the building's name and id are passed; the next call fills
        // only the customer fields and gets customer extras instead.
        js.goPrepareCustomers(json("{'name':'南岗花园','id':'1','customerId':'','phone':'','customerName':''}"));
        it = next(web, HouseNewActivity.class);
        assertEquals("南岗花园/1", it.getStringExtra("building_name") + "/" + it.getIntExtra("building_id", 0));
        js.goPrepareCustomers(json("{'name':'','id':'','customerId':'4','phone':'13900000004','customerName':'孙丽'}"));
        it = next(web, HouseNewActivity.class);
        assertEquals("孙丽/13900000004", it.getStringExtra("customer_name") + "/" + it.getStringExtra("customer_phone"));
        js.goContactDetail(json("{'mobile':'13900000001','customerName':'刘洋'}"));
        assertEquals("13900000001", next(web, ContactDetailActivity.class).getStringExtra("PHONE"));
        js.goBuildingMap(json("{'coordinateX':'45.72','coordinateY':'126.62','name':'南岗花园','address':'学府路1号'}"));
        it = next(web, SelectLocationActivity.class);
        // coordinateX 45.72 is passed on as the latitude.
        assertEquals(45.72, it.getDoubleExtra("LOCATION_LAT", 0), 1e-9);
        assertEquals("南岗花园 学府路1号", it.getStringExtra("NAME") + " " + it.getStringExtra("ADDRESS"));
        js.callPhoneSendMsg(json("{'phone':'13900000001','type':'callPhone'}"));
        // Dialling and messaging use implicit intents with no component, so they are read without
        // next, whose class check would fail on them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:13900000001", shadowOf(web).getNextStartedActivity().getDataString());
        js.callPhoneSendMsg(json("{'phone':'13900000001','type':'sendMsg'}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("smsto:13900000001", shadowOf(web).getNextStartedActivity().getDataString());

        // the pickers answer the page through its JavaScript functions
        js.chooseSecondHouse("[]");
        it = next(web, ChooseSecondHouseActivity.class);
        // An empty list opens the chooser for several houses, up to 10.
        assertTrue(it.getBooleanExtra("chooseMore", false));
        assertEquals(10, it.getIntExtra("chooseLimit", 0));
        UsedHouseListEntry.ValBean house = new UsedHouseListEntry.ValBean();
        house.houseId = 1;
        house.houseTitle = "安静小区南向三居 满五唯一";
        // The chosen house is sent back to the page with houseId as id and houseTitle as name, by
        // loading a javascript: URL.
        shadowOf(web).receiveResult(it, Activity.RESULT_OK,
                new Intent().putExtra("checkList", new ArrayList<>(Collections.singletonList(house))));
        assertEquals("javascript:getEntrustInfo([{\"id\":1,\"name\":\"安静小区南向三居 满五唯一\"}])", page.getLastLoadedUrl());
        js.chooseNewHouse(json("[{'id':1,'name':'南岗花园'}]"));
        it = next(web, ReportBuildingActivity.class);
        // The ids already on the page are passed to the chooser as its checked list.
        assertEquals(Collections.singletonList(1), it.getIntegerArrayListExtra(ReportBuildingActivity.CHECKED_LIST));
        shadowOf(web).receiveResult(it, Activity.RESULT_OK, new Intent().putExtra(ReportBuildingActivity.CHECKED_LIST,
                new ArrayList<>(Arrays.asList(new HouseEntry(1, "南岗花园"), new HouseEntry(2, "道里新城")))));
        // Both chosen buildings are sent in the order they were returned.
        assertEquals("javascript:getEntrustInfo([{\"id\":1,\"name\":\"南岗花园\"},{\"id\":2,\"name\":\"道里新城\"}])",
                page.getLastLoadedUrl());
        // A building id opens SelectBuildingNoActivity with it as a long; an empty id opens
        // EditBuildingNoActivity instead.
        js.selectBuildingInfo(json("{'buildingId':'6','managerType':'HOUSE'}"));
        it = next(web, SelectBuildingNoActivity.class);
        assertEquals(6L, it.getLongExtra("BUILDING_ID", 0));
        shadowOf(web).receiveResult(it, Activity.RESULT_OK, new Intent().putExtra(SelectBuildingNoActivity.BUILDING_ID, 6L)
                .putExtra(SelectBuildingNoActivity.BUILDING_NAME, "1").putExtra(SelectBuildingNoActivity.UNIT_NAME, "1")
                .putExtra(SelectBuildingNoActivity.ROOM_NAME, "501"));
        // This reply also holds fields the result intent lacks, such as bedroomNum 3, so the test
        // waits for the javascript: call rather than reading it at once.
        waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:getAppBuildingInfo("));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("\"roomName\":\"501\"")
                && page.getLastLoadedUrl().contains("\"isMt\":true") && page.getLastLoadedUrl().contains("\"bedroomNum\":3"));
        js.selectBuildingInfo(json("{'buildingId':'','managerType':'HOUSE'}"));
        it = next(web, EditBuildingNoActivity.class);
        shadowOf(web).receiveResult(it, Activity.RESULT_OK, new Intent().putExtra(SelectBuildingNoActivity.BUILDING_NAME, "9")
                .putExtra(SelectBuildingNoActivity.UNIT_NAME, "2").putExtra(SelectBuildingNoActivity.ROOM_NAME, "1201"));
        // A building entered by hand is answered with just its three names and isMt.
        assertEquals("javascript:getAppBuildingInfo({\"loudongName\":\"9\",\"unitName\":\"2\",\"roomName\":\"1201\","
                + "\"isMt\":true})", page.getLastLoadedUrl());

        // a picture of the page is saved into KLF_IMG
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        js.saveImgToAlbum(server.baseUrl() + "files/" + server.state().putFile(picture));
        waitFor(() -> ("图片保存成功,图片文件夹路径为" + CommonWebViewActivity.IMG_PATH).equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(CommonWebViewActivity.IMG_PATH).listFiles();
        // listFiles returns no set order; after sorting, the last name is taken as this test's
        // file.
        Arrays.sort(saved);
        assertArrayEquals(picture, Files.readAllBytes(saved[saved.length - 1].toPath()));

        EventBusFactory.getBus().register(this);
        // With "no" the screen posts the event but stays open.
        js.addCustomerSuccess("no");
        shadowOf(Looper.getMainLooper()).idle();
        EventBusFactory.getBus().unregister(this);
        assertTrue(events.contains(AppEvent.Type.EVENT_ADD_CUSTOMER));
        assertFalse(web.isFinishing());
        js.goLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还未登录，将跳转到登录页面", ShadowToast.getTextOfLatestToast());
        // The login screen is started only after a delay, so the clock is advanced one second
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(web, UserLoginActivity.class);
        // With history to go back to, a back press goes back in the page rather than closing the
        // screen.
        page.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        // The location JSON is returned as text under key_location_data with RESULT_OK, and the
        // screen finishes.
        js.sendLocation(json("{'lat':45.72,'lng':126.62}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals(json("{'lat':45.72,'lng':126.62}"), shadowOf(web).getResultIntent().getStringExtra("key_location_data"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void savingAPictureThatIsNotThereFails() {
        signIn("13800000001", "abc12345");
        CommonWebViewActivity web = Pages.open("houseResourceIndex/1");
        // The server has no such file, so the save must end in the failure toast.
        Pages.bridge(web).saveImgToAlbum(server.baseUrl() + "files/none.jpg");
        waitFor(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
