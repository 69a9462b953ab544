/*
 * Runs the app updater end to end against a local UpdatePlatformServer: check for a version, show
 * the offer dialog, start the download service from the update button, and receive a file or a
 * failure. setUp points all requests of one OkHttpClient at the server over plain http. It then
 * registers an HttpService on that client, initializes GlobalConfig with the app key and the DEV
 * request type, and builds a focused FragmentActivity to host the dialogs. Each test publishes a
 * release first and configures the AppUpdater singleton. The tap only records a service start, so
 * each test builds and starts AppUpdaterDownloadService itself from the recorded intent.
 */
package com.calsalia.app.appupdater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calsalia.app.appupdater.callback.DownloadListener;
import com.calsalia.app.appupdater.server.UpdatePlatformServer;
import com.calsalia.app.appupdater.service.AppUpdaterDownloadService;
import com.calsalia.app.maia.base.biz.service.HttpService;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.common.provider.TopActivityProvider;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.network.HttpServiceImpl;
import com.taldabex.community.AppRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The updater against the stand-in release platform: check, offer, download in its service. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    private UpdatePlatformServer server;
    private FragmentActivity activity;
    /**
     * The client is kept in a field so the cut-off test can watch its dispatcher for running
     * calls.
     */
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        server = new UpdatePlatformServer();
        // The server's URL is parsed once here; the interceptor reads its host and port for every
        // request.
        final HttpUrl base = HttpUrl.get(server.baseUrl());
        // the platform's address points at this machine, as a test setting of the client
        client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request r = chain.request();
            HttpUrl url = r.url().newBuilder().scheme("http").host(base.host()).port(base.port()).build();
            return chain.proceed(r.newBuilder().url(url).build());
        }).build();
        Application app = RuntimeEnvironment.getApplication();
        // The app key given here is the same one each test passes to setAppKey.
        GlobalConfig.init(app, "app-key-1", String.valueOf(AppUpdateRequestType.DEV.getValue()));
        TopActivityProvider.getInstance().init(app);
        // Registering HttpServiceImpl with this client makes the updater's requests go through the
        // rewriting interceptor.
        RouteProvider.getInstance().register(HttpService.class, new HttpServiceImpl(client));
        // windowFocusChanged(true) gives the activity window focus, as a visible activity on a
        // device would have.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
    }

    @After
    public void tearDown() {
        // The server is stopped after every test, including the one that already stopped it
        // mid-download.
        server.stop();
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedByTheService() throws Exception {
        // Version 999 is published so it counts as newer. The text passed here is what the dialog
        // must show as its content.
        server.publish(999, "Faster parking pay", false, "package-bytes".getBytes());
        // A one-element array lets the anonymous listener store the file, since captured locals
        // must be effectively final.
        final File[] downloaded = new File[1];
        AppUpdater updater = AppUpdater.getInstance().setAppKey("app-key-1")
                .setPath(activity.getFilesDir().getAbsolutePath()).setFilename("update.apk")
                .setInstallApk(false).setDownloadCallback(new DownloadListener() {
                    public void onStart() { }
                    public void onProgress(int has, int total) { }
                    public void onSuccess(@NonNull File file) { downloaded[0] = file; }
                    public void onFail(Exception e) { }
                });
        updater.checkUpdate();
        AppRig.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Faster parking pay", ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // The update button's click does not download anything itself; it only records a start of
        // the download service.
        dialog.findViewById(R.id.button2).performClick(); // update
        // getNextStartedService removes the recorded intent from the activity's queue, and that
        // intent is then used to build the service.
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(AppUpdaterDownloadService.class.getName(), start.getComponent().getClassName());
        // startCommand runs the service's onStartCommand with this intent, flags 0 and start id 1.
        Robolectric.buildService(AppUpdaterDownloadService.class, start).create().startCommand(0, 1);
        AppRig.await(() -> downloaded[0] != null);
        // The downloaded file must hold exactly the bytes published on the server.
        assertEquals("package-bytes", new String(Files.readAllBytes(downloaded[0].toPath())));
    }

    @Test
    public void aCutOffDownloadIsReportedAndTheUpdateCanBeTappedAgain() throws Exception {
        server.publish(999, "Faster parking pay", false, "package-bytes".getBytes());
        final List<String> heard = new ArrayList<>();
        AppUpdater updater = AppUpdater.getInstance().setAppKey("app-key-1").setShowProgress(true)
                .setPath(activity.getFilesDir().getAbsolutePath()).setFilename("cut.apk")
                .setInstallApk(false).setDownloadCallback(new DownloadListener() {
                    public void onStart() { heard.add("start"); }
                    public void onProgress(int has, int total) { }
                    public void onSuccess(@NonNull File file) { heard.add("success"); }
                    public void onFail(Exception e) { heard.add("fail"); }
                });
        updater.checkUpdate();
        AppRig.await(() -> ShadowDialog.getLatestDialog() != null);
        View update = ShadowDialog.getLatestDialog().findViewById(R.id.button2);
        update.performClick();
        // Stopping the server before the service starts means the download request cannot fetch
        // the package.
        server.stop(); // the connection drops before the package comes
        Robolectric.buildService(AppUpdaterDownloadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        // The wait requires both that no client call is still running and that two events have
        // been heard, so no late callback can follow.
        AppRig.await(() -> client.dispatcher().runningCallsCount() == 0 && heard.size() == 2);
        // Idling the main looper runs any posted UI updates before the button is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The order must be exactly start then fail, with no success.
        assertEquals(Arrays.asList("start", "fail"), heard);
        // After the failure the update button is clickable again, so the user can retry.
        assertTrue(update.isClickable());
    }

    @Test
    public void afterALongerDownloadTheUpdateButtonOffersTheInstall() throws Exception {
        // The package is 256 KiB of zero bytes, larger than the other tests' packages.
        server.publish(999, "Faster parking pay", false, new byte[256 * 1024]);
        final File[] downloaded = new File[1];
        AppUpdater.getInstance().setAppKey("app-key-1").setShowProgress(true)
                .setPath(activity.getFilesDir().getAbsolutePath()).setFilename("long.apk")
                .setInstallApk(false).setDownloadCallback(new DownloadListener() {
                    public void onStart() { }
                    public void onProgress(int has, int total) { }
                    public void onSuccess(@NonNull File file) { downloaded[0] = file; }
                    public void onFail(Exception e) { }
                }).checkUpdate();
        AppRig.await(() -> ShadowDialog.getLatestDialog() != null);
        TextView update = ShadowDialog.getLatestDialog().findViewById(R.id.button2);
        update.performClick();
        Robolectric.buildService(AppUpdaterDownloadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        AppRig.await(() -> downloaded[0] != null);
        shadowOf(Looper.getMainLooper()).idle();
        // After a successful download the same update button shows this install label and stays
        // clickable.
        assertEquals("立即安装", update.getText().toString());
        assertTrue(update.isClickable());
    }

    @Test
    public void withoutADownloadListenerTheDownloadedPackageIsOfferedForInstall() throws Exception {
        server.publish(999, "Faster parking pay", false, "package-bytes".getBytes());
        // With no download listener and setInstallApk(true), the updater must start the package
        // install itself.
        AppUpdater.getInstance().setAppKey("app-key-1").setDownloadCallback(null)
                .setPath(activity.getFilesDir().getAbsolutePath()).setFilename("plain.apk")
                .setInstallApk(true).checkUpdate();
        AppRig.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        Robolectric.buildService(AppUpdaterDownloadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
        // returns the same one.
        AppRig.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install is a VIEW intent carrying the Android package archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noDialogWhenThePublishedVersionIsNotNewer() throws Exception {
        // Version 1 is published, which must not count as newer.
        server.publish(1, "Old", false, "old".getBytes());
        // result starts as true, so assertFalse proves onResult(false) arrived. If onFail ends the
        // wait instead, result stays true and the test fails.
        final boolean[] result = {true};
        final boolean[] done = {false};
        AppUpdater.getInstance().setAppKey("app-key-1").setCheckCallback(new com.calsalia.app.appupdater.callback.InstallListener() {
            public void onStart() { }
            public void onResult(boolean succeed) { result[0] = succeed; done[0] = true; }
            public void onFail(Exception e) { done[0] = true; }
        }).checkUpdate();
        AppRig.await(() -> done[0]);
        assertFalse(result[0]);
        // This passes when no dialog was recorded at all, or when the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
