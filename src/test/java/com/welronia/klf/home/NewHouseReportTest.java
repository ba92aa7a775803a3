/*
 * Walks the new-house report screens: picking buildings and customers, the time and validation
 * checks, the result and records screens, and the quick report of one typed customer to several
 * buildings. It also covers retrying a page that failed and the building picker's search surviving
 * a filter. To check which server method the quick report uses, recordServiceCalls swaps
 * ApiEngine's static service for a proxy that logs each call and forwards it to the real service.
 * The @After method then puts the real service back so later tests are unaffected. The records and
 * customer copies added for paging are dropped in a finally block.
 */
package com.welronia.klf.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.klf.R;
import com.welronia.klf.modle.home.SelectGuestActivity;
import com.welronia.klf.modle.home.reportnewhouse.GuestReportActivity;
import com.welronia.klf.modle.home.reportnewhouse.GuestReportHintActivity;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;
import com.welronia.klf.modle.home.reportnewhouse.ReportBuildingActivity;
import com.welronia.klf.modle.home.reportnewhouse.ReportRecordActivity;
import com.welronia.klf.modle.home.reportnewhouse.ReportResultActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Customers reported to a building come back counted valid or invalid by the server's records, with the
 * reason; the records list shows them; one typed customer is reported quickly to several buildings. A page of
 * records or customers that fails comes when asked for again, and the building picker keeps its search when
 * filtered.
 */
public class NewHouseReportTest extends HomeScreens {

    /**
     * This is the ApiEngine static field that holds the service. It is set only once
     * recordServiceCalls has run.
     */
    private Field serviceField;
    /**
     * The real service, read before the proxy replaces it. It stays null in tests that never
     * record.
     */
    private Object service;

    /** The names of the ApiService methods that the screens call from now on; each call goes on to the service. */
    private List<String> recordServiceCalls() throws ReflectiveOperationException {
        serviceField = ApiEngine.class.getDeclaredField("mApiService");
        serviceField.setAccessible(true);
        // The field is static, so it is read and written with a null receiver.
        service = serviceField.get(null);
        Class<?> type = serviceField.getType();
        // The screens may call the service from another thread while the test reads the list, so
        // the list is copied on each write.
        List<String> calls = new CopyOnWriteArrayList<>();
        serviceField.set(null, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName());
            // The service interface need not be public, and reflective invocation from this
            // package would fail without this.
            method.setAccessible(true);
            return method.invoke(service, args);
        }));
        return calls;
    }

    @After
    public void handBackTheService() throws ReflectiveOperationException {
        // Only the quick-report test installs the proxy. Every other test leaves service null and
        // has nothing to restore.
        if (service != null) {
            serviceField.set(null, service);
        }
    }

    /** Picks the buildings in the building picker the screen opened and hands them back. */
    private static void pickBuildings(Activity caller, String... names) {
        Intent intent = started(ReportBuildingActivity.class);
        ReportBuildingActivity buildings = open(ReportBuildingActivity.class, intent);
        RecyclerView list = buildings.findViewById(R.id.building_recycler);
        // Waiting for the first name makes sure the list has loaded before the empty submit. That
        // submit must be refused with the prompt to choose a building.
        waitRow(list, names[0]);
        tap(buildings.findViewById(R.id.submit_tv));
        assertEquals("请选择楼盘", toast());
        for (String name : names) {
            tapRow(list, name, 0);
        }
        tap(buildings.findViewById(R.id.submit_tv));
        giveBack(caller, intent, buildings);
    }

    @Test
    public void guestsAreReportedToABuildingAndOneGuestToSeveral() throws ReflectiveOperationException {
        signIn("13800000001", "abc12345");
        // FAST_REPORT opens the report screen in its quick mode, with the building still to be
        // picked.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HouseNewActivity.class)
                .putExtra(HouseNewActivity.FAST_REPORT, true);
        HouseNewActivity report = open(HouseNewActivity.class, start);
        tapAfterASecond(report.findViewById(R.id.text_commit));
        assertEquals("请选择报备楼盘", toast());
        tap(report.findViewById(R.id.report_building_tv));
        pickBuildings(report, "南岗花园");
        assertEquals("南岗花园", text(report, R.id.report_building_tv));

        tap(report.findViewById(R.id.select_guest_tv));
        Intent guestIntent = started(SelectGuestActivity.class);
        SelectGuestActivity guests = open(SelectGuestActivity.class, guestIntent);
        tap(guests.findViewById(R.id.select_guest_submit_tv));
        assertEquals("请至少选择一位客户", toast());
        tapRow(guests.findViewById(R.id.select_guest_recycler), "孙丽", 0);
        tapRow(guests.findViewById(R.id.select_guest_recycler), "周杰", 0);
        tap(guests.findViewById(R.id.select_guest_submit_tv));
        giveBack(report, guestIntent, guests);
        // The guest field shows the count of chosen customers.
        assertEquals("2", text(report, R.id.select_guest_tv));

        pickTime(report.findViewById(R.id.select_time_tv), -1, 10);
        tapAfterASecond(report.findViewById(R.id.text_commit));
        assertEquals("到场时间必须大于当前时间", toast());
        pickTime(report.findViewById(R.id.select_time_tv), 1, 10);
        type(report, R.id.edit_content, "周末到访");
        tapAfterASecond(report.findViewById(R.id.text_commit));
        ReportResultActivity result = follow(ReportResultActivity.class);
        // Two customers were reported. The server counts one as valid and refuses the other, which
        // had been reported before, and the reason shows in its row.
        assertEquals("共报备2组客户，成功1组，失败1组", text(result, R.id.report_result_tv));
        RecyclerView reasons = result.findViewById(R.id.report_result_recycler);
        assertTrue(shows(waitRow(reasons, "孙丽"), "您已报备过该客户"));
        // Only the valid report is stored with the typed remark.
        assertEquals(1, rows("reports", "remark", "周末到访").size());

        ReportRecordActivity records = open(ReportRecordActivity.class);
        assertTrue(shows(waitRow(records.findViewById(R.id.report_record_recycler), "周杰"), "南岗花园"));

        GuestReportActivity quick = open(GuestReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestReportActivity.class).putExtra(GuestReportActivity.BUILD_ID, 0));
        type(quick, R.id.customer_report_et_name, "吴刚");
        type(quick, R.id.customer_report_et_phone, "1391111");
        tap(quick.findViewById(R.id.common_title_bar_right));
        assertEquals("请输入正确的手机号码!", toast());
        type(quick, R.id.customer_report_et_phone, "13911112222");
        // the customer list opened from the quick report picks one customer
        SelectGuestActivity one = open(SelectGuestActivity.class, new Intent(quick, SelectGuestActivity.class)
                .putExtra(SelectGuestActivity.Factory.getSELECT_TYPE(), false));
        tapRow(one.findViewById(R.id.select_guest_recycler), "孙丽", 0);
        // A second tap on the same row unselects it, so the submit below has no customer and is
        // refused.
        tapRow(one.findViewById(R.id.select_guest_recycler), "孙丽", 0);
        tap(one.findViewById(R.id.select_guest_submit_tv));
        assertEquals("请至少选择一位客户", toast());
        tap(quick.findViewById(R.id.customer_report_mid_item));
        pickBuildings(quick, "中央公馆", "学府名苑");
        assertEquals("已选择2个", text(quick, R.id.customer_report_mid_prompt));
        // Recording starts only now, so the list holds just the calls made by the submit below.
        List<String> calls = recordServiceCalls();
        tap(quick.findViewById(R.id.common_title_bar_right));
        GuestReportHintActivity hint = follow(GuestReportHintActivity.class);
        // the default domain's path; the "api/" one is for the other backend
        assertTrue(calls.toString(), calls.contains("reportSingleCustomerToBatchBuilding"));
        assertEquals("报备2组客户，2组报备有效", text(hint, R.id.tv_desc));
        assertEquals("0组报备无效", text(hint, R.id.tv_illegal));
        // The quick report creates the customer from the typed phone number and files one report
        // per picked building, two in all.
        assertEquals(2, rows("reports", "customerId", rows("customers", "mobile", "13911112222").get(0).get("id")).size());
    }

    @Test
    public void aPageOfRecordsOrCustomersThatFailsComesWhenAskedAgain() {
        signIn("13800000001", "abc12345");
        // The extra copies give each list enough rows to need a second page. The finally block
        // drops them so later tests see only the seeded rows.
        List<JsonObject> reports = copies("reports", rows("reports", "id", 2).get(0), 10);
        List<JsonObject> customers = copies("customers", rows("customers", "id", 4).get(0), 15);
        try {
            ReportRecordActivity records = open(ReportRecordActivity.class);
            RecyclerView list = records.findViewById(R.id.report_record_recycler);
            waitRow(list, "周杰");
            nextPageFailsThenComesOnRetry(list);
            // This row appears only after the retried page has arrived.
            waitRow(list, "孙丽");

            SelectGuestActivity guests = open(SelectGuestActivity.class, new Intent(records, SelectGuestActivity.class)
                    .putExtra(SelectGuestActivity.Factory.getSELECT_TYPE(), false));
            RecyclerView picker = guests.findViewById(R.id.select_guest_recycler);
            waitRow(picker, "孙丽");
            nextPageFailsThenComesOnRetry(picker);
        } finally {
            drop("reports", reports);
            drop("customers", customers);
        }
    }

    @Test
    public void buildingPickerKeepsItsSearchWhenFiltered() {
        signIn("13800000001", "abc12345");
        ReportBuildingActivity buildings = open(ReportBuildingActivity.class);
        RecyclerView list = buildings.findViewById(R.id.building_recycler);
        waitRow(list, "学府名苑");
        typeSearch(buildings, R.id.search_et, "南岗");
        // await takes a time limit and a supplier of the list's texts, which are shown if the
        // condition never holds.
        await(10000, () -> row(list, "学府名苑") == null && row(list, "南岗花园") != null, () -> texts(list).toString());
        tapText(buildings.findViewById(R.id.building_filter), "价格");
        choosePopup("1万以下");
        // The price filter is applied with the search still in force, and the combination matches
        // nothing, so the empty row shows.
        await(10000, () -> row(list, "暂无数据") != null, () -> texts(list).toString());
    }
}
