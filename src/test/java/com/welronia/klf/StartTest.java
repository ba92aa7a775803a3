package com.welronia.klf;

import android.content.Intent;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * J1: the launcher opens MainActivity with its five tabs.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherOpensMainWithFiveTabs() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tab_group);
        assertEquals(5, tabs.getChildCount());
        assertEquals(R.id.main_tab_home, tabs.getCheckedRadioButtonId());
    }
}
