package com.taldabex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.ServerEnvironment;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Test helper: the app's server stand-in on 127.0.0.1, on the port that the build's
 * community.server.url names (set for the whole test run, so the app reaches it from its start);
 * the pages that navigator calls open, and the text that views show.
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
            assertTrue("timed out; the latest toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the app's requests have all answered and runs their answers, so that none reaches
     * the next test, whose clock and application are new. Both clients are watched: QDHttpClient's
     * and the older HttpClientManager's (OkHttpClientManager), as an answer on one may ask on the other.
     * The services that the app started meanwhile run then, as Android runs them (StartedServices).
     */
    public static void settle() throws Exception {
        do {
            await(() -> callsInFlight() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (callsInFlight() > 0 || StartedServices.runNew());
    }

    /**
     * At a test's end: waits (up to 10 s) until the app's requests have all answered, without running
     * their answers, which the next test's set-up drops with the main looper's messages; so that none
     * runs there, against the screens of this test (TestGonaApplication.onTerminate).
     */
    public static void awaitCallsAnswered() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; callsInFlight() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    private static int callsInFlight() {
        Dispatcher calls = QDHttpClient.getInstance().getOkHttpClient().dispatcher();
        com.squareup.okhttp.Dispatcher olderCalls = OkHttpClientManager.getInstance().getOkHttpClient().getDispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount()
                + olderCalls.getRunningCallCount() + olderCalls.getQueuedCallCount();
    }

    /**
     * Forgets the last tap of the app's repeat guards (AppVersion's and AppUtil's): they keep it in
     * static fields, which outlive each test's clock, so a first tap could be taken for a repeat.
     */
    public static void forgetLastTaps() throws Exception {
        for (Field lastTap : new Field[] {AppVersion.class.getDeclaredField("lastTap"),
                AppUtil.class.getDeclaredField("lastClickTime")}) {
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0);
        }
    }

    /** The page that a navigator call starts from a plain host, started with the intent it built. */
    public static <T extends Activity> T open(Class<T> page, Consumer<Activity> navigate) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        navigate.accept(host);
        return next(host, page);
    }

    /** The page that the activity (or application) started last, started with that intent; it must be of that type. */
    public static <T extends Activity> T next(ContextWrapper from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The first text view under root (root included, depth first) that matches; null when none does. */
    public static TextView withText(View root, Predicate<TextView> match) {
        if (root instanceof TextView && match.test((TextView) root)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under root that shows exactly the text; null when none does. */
    public static TextView withText(View root, String text) {
        return withText(root, view -> text.contentEquals(view.getText()));
    }

    /** Whether a shown text view under root holds the text. */
    public static boolean shows(View root, String text) {
        return withText(root, view -> view.isShown() && view.getText().toString().contains(text)) != null;
    }
}
