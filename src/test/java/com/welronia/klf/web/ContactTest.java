/*
 * Fills the device's phone contacts and call log through Pages.device, then drives ContactActivity
 * from a web page's bridge calls. In the first test, a contact found by search is returned to the
 * page as a getMailInfo JavaScript call. A second bridge call opens the book, whose row leads to
 * ContactDetailActivity with that number's call-log entries, an intent-customer tag and a call
 * button that dials and adds a call record on the server. The second test covers a search with no
 * match and clearing the search.
 */
package com.welronia.klf.web;

import android.app.Activity;
import android.content.Intent;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welronia.klf.AppTest;
import com.welronia.klf.R;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.common.ContactActivity;
import com.welronia.klf.modle.common.ContactDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static com.welronia.klf.web.Pages.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's contacts in letter sections, searched and picked back to the web page; a contact's calls
 * from the call log, the intent-customer tag and the call button.
 */
public class ContactTest extends AppTest {

    private static Pages.Device phoneBook() {
        // Three contacts whose numbers are written with spaces, with dashes and plainly; the list
        // shows them without separators, for example "139 0000 0001" as "13900000001".
        return Pages.device()
                .add(Phone.CONTENT_URI, Phone.DISPLAY_NAME, "刘洋", Phone.NUMBER, "139 0000 0001",
                        Phone.SORT_KEY_PRIMARY, "LIU 刘 YANG 洋")
                .add(Phone.CONTENT_URI, Phone.DISPLAY_NAME, "王芳", Phone.NUMBER, "138-1234-5678",
                        Phone.SORT_KEY_PRIMARY, "WANG 王 FANG 芳")
                .add(Phone.CONTENT_URI, Phone.DISPLAY_NAME, "李娜", Phone.NUMBER, "13712345678",
                        Phone.SORT_KEY_PRIMARY, "LI 李 NA 娜");
    }

    private static ContactActivity contacts(Intent intent) {
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        RecyclerView list = contacts.findViewById(R.id.contact_recycler);
        // Five items: two letter headers (L and W) and three contacts.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        return contacts;
    }

    @Test
    public void pagePicksAPhoneContactAndAContactShowsItsCalls() {
        signIn("13800000001", "abc12345");
        long now = System.currentTimeMillis();
        // Calls.NUMBER values: an outgoing 80 s call a minute ago, an incoming call to 王芳's
        // number, and a missed call a day ago from the same number as 刘洋 with the "+86" prefix.
        phoneBook().add(Calls.CONTENT_URI, Calls.NUMBER, "13900000001", Calls.DATE, now - 60000, Calls.DURATION, 80,
                        Calls.TYPE, Calls.OUTGOING_TYPE)
                .add(Calls.CONTENT_URI, Calls.NUMBER, "13812345678", Calls.DATE, now - 120000, Calls.DURATION, 30,
                        Calls.TYPE, Calls.INCOMING_TYPE)
                .add(Calls.CONTENT_URI, Calls.NUMBER, "+8613900000001", Calls.DATE, now - 86400000, Calls.DURATION, 0,
                        Calls.TYPE, Calls.MISSED_TYPE);
        CommonWebViewActivity web = Pages.open("customers/addCustomers/add/POTENTIAL/null");
        Pages.bridge(web).goMailList();
        Intent pick = next(web, ContactActivity.class);
        ContactActivity contacts = contacts(pick);
        // Each contact row contributes its name twice and its number; 李娜 precedes 刘洋 because sort
        // key "LI" orders before "LIU".
        assertEquals(Arrays.asList("L", "李娜", "李娜", "13712345678", "刘洋", "刘洋", "13900000001",
                "W", "王芳", "王芳", "13812345678"), Pages.texts(contacts.findViewById(R.id.contact_recycler)));
        ((EditText) contacts.findViewById(R.id.contact_search_et)).setText("0001");
        RecyclerView found = contacts.findViewById(R.id.contact_search_recycler);
        assertEquals(Arrays.asList("刘洋", "13900000001"), Pages.texts(found));
        Pages.row(found, "刘洋").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        // The picked contact is handed to the page by loading a javascript: URL with its name and
        // digits-only number.
        assertEquals("javascript:getMailInfo({name:\"刘洋\",mobile:\"13900000001\"})", Pages.page(web).getLastLoadedUrl());

        Pages.bridge(web).goAppMailList();
        ContactActivity book = contacts(next(web, ContactActivity.class));
        Pages.row(book.findViewById(R.id.contact_recycler), "刘洋").performClick();
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class,
                next(book, ContactDetailActivity.class)).setup().get();
        assertEquals("刘洋 13900000001", ((TextView) detail.findViewById(R.id.contact_detail_name)).getText() + " "
                + ((TextView) detail.findViewById(R.id.contact_detail_phone)).getText());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Only 刘洋's calls show, newest first, and the "+86" number counts as his; 80 s reads
        // "1分20秒", 0 s "0秒", outgoing "呼出", missed "未接".
        assertEquals(Arrays.asList(format.format(new Date(now - 60000)) + "  1分20秒", "呼出",
                format.format(new Date(now - 86400000)) + "  0秒", "未接"),
                Pages.texts(detail.findViewById(R.id.contact_detail_recycler)));
        waitFor(() -> detail.findViewById(R.id.contact_detail_intent).getVisibility() == View.VISIBLE);
        // Call-record count before the click, so the wait expects exactly one more.
        int calls = callsTo("13900000001");
        detail.findViewById(R.id.contact_detail_call).performClick();
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getDataString());
        waitFor(() -> callsTo("13900000001") == calls + 1);
    }

    /**
     * Counts server call records with that mobile whose customer is "刘洋".
     */
    private static int callsTo(String mobile) {
        int n = 0;
        for (JsonObject row : server.state().table("callRecords")) {
            n += mobile.equals(row.get("mobile").getAsString()) && "刘洋".equals(row.get("customerName").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aSearchThatFindsNobodyShowsNoRowsAndClearingItBringsTheListBack() {
        phoneBook();
        // as the page's go_mailList opens it
        ContactActivity contacts = contacts(new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class));
        EditText search = contacts.findViewById(R.id.contact_search_et);
        search.setText("赵");
        assertEquals(Collections.emptyList(), Pages.texts(contacts.findViewById(R.id.contact_search_recycler)));
        // With no match, the search list is empty and the main list area is hidden.
        assertEquals(View.GONE, contacts.findViewById(R.id.contact_rl).getVisibility());
        search.setText("");
        // Clearing the text hides the search list and brings back the full list, including "王芳".
        assertEquals(View.GONE, contacts.findViewById(R.id.contact_search_recycler).getVisibility());
        assertTrue(Pages.texts(contacts.findViewById(R.id.contact_rl)).contains("王芳"));
    }
}
