package com.welronia.klf.house;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welronia.klf.AppTest;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the house and customer tab tests share: opening a tab or a screen, finding texts, tapping and typing.
 */
abstract class HouseScreens extends AppTest {

    /** Logs the seeded agent in with the password the server holds now (another test may have reset it). */
    static void signInAs(String phone) {
        signIn(phone, server.state().agentByPhone(phone).get("password").getAsString());
    }

    /** The main screen with the tab at the index chosen (1 house, 2 customer). */
    static ActivityController<MainActivity> tab(int index) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(((RadioGroup) main.get().findViewById(R.id.main_tab_group)).getChildAt(index));
        return main;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity has just started, of the class expected. */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The view of the first fragment of the class among the activity's fragments and their children. */
    static View page(MainActivity main, Class<? extends Fragment> kind) {
        View[] found = new View[1];
        waitFor(() -> {
            List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
            for (int i = 0; i < all.size() && found[0] == null; i++) {
                found[0] = kind.isInstance(all.get(i)) ? all.get(i).getView() : null;
                all.addAll(all.get(i).getChildFragmentManager().getFragments());
            }
            return found[0] != null;
        });
        return found[0];
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows the text. */
    static View row(View list, String text) {
        View v = byText(list, text);
        assertNotNull(text, v);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view, then lets the main looper run (ButterKnife takes one tap a frame). */
    static void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** Taps the text, or the row around it that takes the tap. */
    static void tap(View root, String text) {
        View v = byText(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /**
     * Waits until no request of the app is in flight, so that what the screen asked for on opening has come. The
     * 户型 pop-up is built once, from the choices at hand when it first opens.
     */
    static void settle() {
        Dispatcher calls;
        try {
            Class<?> type = Class.forName("com.welronia.base.http.api.RetrofitManager");
            Field manager = type.getDeclaredField("mRetrofitManager");
            Field retrofit = type.getDeclaredField("mRetrofit");
            manager.setAccessible(true);
            retrofit.setAccessible(true);
            calls = ((OkHttpClient) ((Retrofit) retrofit.get(manager.get(null))).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> calls.runningCallsCount() == 0);
    }

    /** Opens the filter under the title once its choices have come from the server, and taps the entry. */
    static void filter(View root, String title, String entry) {
        settle();
        tap(root, title);
        tap(popup(), entry);
    }

    /** The content of the pop-up shown last. */
    static View popup() {
        waitFor(() -> true);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void search(Activity screen, int id, String keyword) {
        EditText box = screen.findViewById(id);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
