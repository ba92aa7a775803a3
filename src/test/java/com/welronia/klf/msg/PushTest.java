/*
 * Sends the broadcast JPush uses for an opened notification and checks which screen the app starts
 * for the type in its extra JSON. openNotification aims the intent at the app's package and
 * category, then idles the main looper so the receiver has run before started or anyStarted reads
 * the queue. The first test maps three types to screens and shows that a second customer push,
 * with the customer list already open, reloads it instead of starting it again. The second test
 * covers an extra that is not JSON and a push after login("", "").
 */
package com.welronia.klf.msg;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welronia.klf.MainActivity;
import com.welronia.klf.modle.home.EarlyWarningActivity;
import com.welronia.klf.modle.msg.CompanyMsgActivity;
import com.welronia.klf.modle.msg.GuestSourceMsgActivity;
import com.welronia.klf.modle.msg.SystemMsgActivity;
import com.welronia.klf.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: the JPush SDK's broadcast for an opened notification reaches KLFJPushReceiver, which opens the screen
 * its type names.
 */
public class PushTest extends MsgScreens {

    /** What the SDK broadcasts when the user opens a notification with that extra. */
    private static void openNotification(String extra) {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Category and package are both the app's package name, and the notification id is fixed
        // at 7.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app).setPackage(app)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_EXTRA, extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openedPushOpensTheListItsTypeNamesOrRefreshesItOnTop() {
        signIn("13800000001", "abc12345");
        appRunning();
        Robolectric.buildActivity(MainActivity.class).setup();

        // "ALLOT_CUSTOMER_TO_AGENCY" starts GuestSourceMsgActivity, whose list then shows the
        // server's "新客源分配" notice.
        openNotification("{\"type\":\"ALLOT_CUSTOMER_TO_AGENCY\"}");
        GuestSourceMsgActivity guest =
                Robolectric.buildActivity(GuestSourceMsgActivity.class, started(GuestSourceMsgActivity.class)).setup().get();
        RecyclerView list = guest.findViewById(R.id.rob_guest_recycler_view);
        waitFor(() -> row(list, "新客源分配") != null);

        // "WARNING" leads to EarlyWarningActivity and "DEAL" to SystemMsgActivity; started fails
        // if they are not started.
        openNotification("{\"type\":\"WARNING\"}");
        started(EarlyWarningActivity.class);
        openNotification("{\"type\":\"DEAL\"}");
        started(SystemMsgActivity.class);

        // the backend allots another customer and pushes it while the customer list is on top: the list reloads
        JsonObject notice = new JsonObject();
        // Id is 900 plus the current notice count, for example 903 with three notices.
        notice.addProperty("id", 900 + server.state().notices().size());
        notice.addProperty("agentId", server.state().agentByPhone("13800000001").get("id").getAsInt());
        notice.addProperty("kind", "customer");
        notice.addProperty("noticeType", "ALLOT_CUSTOMER_TO_AGENCY");
        notice.addProperty("title", "又一位新客源");
        notice.addProperty("content", "系统为您分配了新客源何静,请及时抢单");
        notice.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // An empty readBy leaves the new notice unread for everyone.
        notice.add("readBy", new JsonArray());
        server.state().notices().add(notice);
        openNotification("{\"type\":\"ALLOT_CUSTOMER_TO_AGENCY\"}");
        waitFor(() -> row(list, "又一位新客源") != null);
        // The open list reloaded in place: no further GuestSourceMsgActivity was started.
        assertFalse(anyStarted(GuestSourceMsgActivity.class));
    }

    @Test
    public void pushWithoutATypeOpensCompanyMessagesAndNothingOnTheLoginScreen() {
        signIn("13800000001", "abc12345");
        appRunning();
        Robolectric.buildActivity(MainActivity.class).setup();
        // An extra that cannot be parsed as JSON opens CompanyMsgActivity.
        openNotification("not json");
        started(CompanyMsgActivity.class);

        login("", "");
        openNotification("{\"type\":\"DEAL\"}");
        // After login with empty credentials, a "DEAL" push starts no SystemMsgActivity.
        assertFalse(anyStarted(SystemMsgActivity.class));
    }
}
