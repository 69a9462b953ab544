package com.taldabex.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taldabex.community.server.AppServer;
import com.taldabex.community.utils.ServerEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Test helper: the app's server stand-in on 127.0.0.1, on the port that the build's
 * community.server.url names (set for the whole test run, so the app reaches it from its start).
 */
public final class AppRig {
    private static AppServer server;

    private AppRig() {
    }

    public static synchronized AppServer server() throws IOException {
        if (server == null) {
            String url = System.getProperty(ServerEnvironment.SERVER_PROPERTY);
            server = new AppServer().start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
