package com.welronia.klf.msg;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welronia.klf.AppTest;
import com.welronia.klf.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the message tests set on the device (a running app) and read off it: texts, list rows, started screens
 * and the server's notices.
 */
abstract class MsgScreens extends AppTest {

    /** The device reports the app's task as running, with MainActivity in it. */
    static void appRunning() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        task.topActivity = task.baseActivity;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The shown row of the list that has the text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The next screen of that class the app started (screens started before it are passed over). */
    static Intent started(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        fail(screen.getSimpleName() + " not started");
        return null;
    }

    /** Whether the app has started a screen of that class (since the screens taken by started). */
    static boolean anyStarted(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The server's notice with that title. */
    static JsonObject notice(String title) {
        for (JsonObject n : server.state().notices()) {
            if (n.get("title").getAsString().equals(title)) {
                return n;
            }
        }
        fail("no notice " + title);
        return null;
    }

    static boolean readBy(JsonObject notice, String phone) {
        String agentId = server.state().agentByPhone(phone).get("id").getAsString();
        for (JsonElement id : notice.getAsJsonArray("readBy")) {
            if (id.getAsString().equals(agentId)) {
                return true;
            }
        }
        return false;
    }
}
