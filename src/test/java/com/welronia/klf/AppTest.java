package com.welronia.klf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.welronia.base.config.CoreConstants;
import com.welronia.base.http.interceptor.HostSelectionInterceptor;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.klf.modle.user.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app pointed at the stand-in server, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        CoreConstants.changeWebUrl(server.baseUrl(), server.baseUrl() + "#/");
        HostSelectionInterceptor.instance().updateDOMain(server.baseUrl());
        GlobalSPUtils.remove("user_session");
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps the folders of its paths in a static map, made on first use; each test has a data folder
     * of its own, so the map of an earlier test would name folders that are not this test's.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs what the test left on the main looper, among it ButterKnife's re-enabling of clicks, which is static
     * and would otherwise swallow every click of the next test.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the phone and password into the login screen and presses the login button. */
    protected static UserLoginActivity login(String phone, String pwd) {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(activity, R.id.user_phone_et, phone);
        type(activity, R.id.user_pwd_et, pwd);
        activity.findViewById(R.id.user_do_login_btn).performClick();
        return activity;
    }

    /** Logs in through the login screen and waits until it opens the main screen. */
    protected static void signIn(String phone, String pwd) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the login are not its answer
        }
        UserLoginActivity activity = login(phone, pwd);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /**
     * Runs the main looper until the condition holds: the answers come back from Rx's io thread.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
