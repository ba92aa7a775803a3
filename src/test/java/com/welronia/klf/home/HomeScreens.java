package com.welronia.klf.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welronia.base.http.interceptor.HostSelectionInterceptor;
import com.welronia.klf.AppTest;
import com.welronia.klf.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home-tab tests do on the screens: read texts and rows, tap, pick times and pop-up entries, follow the
 * screens the app starts and hand back their results.
 */
abstract class HomeScreens extends AppTest {

    /** Runs the main looper until the condition holds; on time-out fails with what is shown. */
    static void await(long millis, BooleanSupplier done, Supplier<String> shown) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail(shown.get() + " (last toast: " + toast() + ")");
            }
            waitFor(() -> true);
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen and waits for the main screen (a run's first login is slow). */
    protected static void signIn(String phone, String pwd) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the login are passed over
        }
        login(phone, pwd);
        await(30000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, () -> "no login");
        started(MainActivity.class);
    }

    /** With the agent's current password (another test may have reset it). */
    static void signInAs(String phone) {
        signIn(phone, server.state().agentByPhone(phone).get("password").getAsString());
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    /** Taps the item of the home tab's icon grid. */
    static void tapGrid(Activity main, int gridId, int index) {
        GridView grid = main.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(index), index, index);
        waitFor(() -> true);
    }

    /** Taps a view that takes one tap a second (SystemUtils.isFastClick). */
    static void tapAfterASecond(View view) {
        sleep(1000);
        tap(view);
    }

    /** Types into a search box that waits for a second of quiet, later than a second after it opened. */
    static void typeSearch(Activity activity, int id, String text) {
        sleep(1200);
        type(activity, id, text);
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static boolean shows(Activity activity, String part) {
        return shows(activity.getWindow().getDecorView(), part);
    }

    static boolean shows(View view, String part) {
        return texts(view).stream().anyMatch(t -> t.contains(part));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with that text (a reload may show its own right after). */
    static void waitToast(String text) {
        await(10000, () -> ShadowToast.showedToast(text), () -> "no toast " + text);
    }

    static View row(RecyclerView list, String part) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), part)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the row with the part, scrolling the list through its rows. */
    static View waitRow(RecyclerView list, String part) {
        await(10000, () -> {
            if (row(list, part) != null) {
                return true;
            }
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            } else {
                list.scrollToPosition(0);
            }
            return false;
        }, () -> "no row with " + part + " among " + texts(list));
        return row(list, part);
    }

    /** Taps the row with the part (childId 0) or its child view. */
    static void tapRow(RecyclerView list, String part, int childId) {
        View row = waitRow(list, part);
        tap(childId == 0 ? row : row.findViewById(childId));
    }

    /** Waits for the text under the view and taps the nearest clickable view holding it. */
    static void tapText(View root, String text) {
        await(10000, () -> find(root, text) != null, () -> "no " + text + " among " + texts(root));
        View v = find(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View v = find(((ViewGroup) view).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Taps the entry with the text in the pop-up window shown last. */
    static void choosePopup(String entry) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        tapText(content, entry);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The screens the test opened. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Closes the screens the test opened: a map screen's AMap threads, among them its log database's, run until
     * the screen is destroyed, and would go on into the next test after its files are gone.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The next screen of that class the app starts, waited for. */
    static Intent started(Class<?> screen) {
        Intent[] found = new Intent[1];
        await(10000, () -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, () -> screen.getSimpleName() + " not started");
        return found[0];
    }

    /** Opens the screen the app started, with the app's intent. */
    static <T extends Activity> T follow(Class<T> screen) {
        return open(screen, started(screen));
    }

    /** Hands the result the finished child screen set back to the screen that started it. */
    static void giveBack(Activity parent, Intent startedIntent, Activity child) {
        assertEquals(true, child.isFinishing());
        shadowOf(parent).receiveResult(startedIntent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitFor(() -> true);
    }

    /** Taps the field and answers its date and time pickers with the day (from today) and hour. */
    static void pickTime(View field, int days, int hour) {
        tap(field);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) latestDialog();
        time.updateTime(hour, 0);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Copies of the server row under new ids, in the table until the test takes them out with {@link #drop}. */
    static List<JsonObject> copies(String table, JsonObject row, int count) {
        List<JsonObject> added = new ArrayList<>();
        synchronized (server.state()) {
            List<JsonObject> rows = server.state().table(table);
            for (int i = 0; i < count; i++) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("id", 1000 + rows.size());
                rows.add(copy);
                added.add(copy);
            }
        }
        return added;
    }

    static void drop(String table, List<JsonObject> added) {
        synchronized (server.state()) {
            server.state().table(table).removeAll(added);
        }
    }

    /**
     * Scrolls to the end of the list while the server can't be reached: the next page fails and the footer offers
     * to try again; with the server back, a tap on it brings that page.
     */
    static void nextPageFailsThenComesOnRetry(RecyclerView list) {
        HostSelectionInterceptor.instance().updateDOMain("http://127.0.0.1:1/");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View footer = waitRow(list, "加载失败，点击重试");
        int shown = list.getAdapter().getItemCount();
        HostSelectionInterceptor.instance().updateDOMain(server.baseUrl());
        tap(footer);
        await(10000, () -> list.getAdapter().getItemCount() > shown, () -> "the failed page did not come: " + texts(list));
    }

    /** The rows of a server table with the field equal to the value. */
    static List<JsonObject> rows(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : server.state().table(table)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }
}
