package com.welronia.klf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The launcher opens MainActivity, and each of its five tabs shows its screen against the stand-in server;
 * with no session, the server's refusal brings the offline dialog.
 */
public class StartTest extends AppTest {

    private static MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Texts that the visible tab shows. */
    private static List<String> shownTexts(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                texts(f.getView(), out);
            }
        }
        return out;
    }

    @Test
    public void launcherOpensMainAndEachTabShowsItsScreen() {
        signIn("13800000001", "abc12345");
        MainActivity main = launch();
        RadioGroup tabs = main.findViewById(R.id.main_tab_group);
        assertEquals(5, tabs.getChildCount());
        // home: a warning of the agent; house: a listing; customer: a customer; messages: a notice; account: the name
        String[] seeded = {"安静小区两居已15天未跟进", "安静小区南向三居 满五唯一", "刘洋", "节假日值班安排", "张伟"};
        for (int i = 0; i < seeded.length; i++) {
            tabs.getChildAt(i).performClick();
            String text = seeded[i];
            waitFor(() -> shownTexts(main).contains(text));
        }
    }

    @Test
    public void withoutSessionTheRefusedCallBringsTheOfflineDialog() {
        MainActivity main = launch();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("OFFLINE") != null);
    }
}
