package com.welronia.klf;

import android.os.Looper;

import com.welronia.base.config.CoreConstants;
import com.welronia.base.http.interceptor.HostSelectionInterceptor;
import com.welronia.base.store.GlobalSPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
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
