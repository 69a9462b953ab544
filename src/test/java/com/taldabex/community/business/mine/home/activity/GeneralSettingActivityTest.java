/*
 * Four tests of the general settings page. Clearing the cache is first refused until storage
 * permission is granted by hand and handed back to the page. The cloud talk and cloud alarm rows
 * are checked on two pages: one for a member whose only house is in a project without those
 * features, and one after a house in a project with them is added. The update check shows the
 * up-to-date dialog when no release is published, and offers a published newer release, which
 * starts the download service. A forced release declined finishes the page, and 5.10.0 counts as
 * newer than the app.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.global.business.updateapp.DownloadSoftService;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.HomeEndpoints;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.qddialog.prompt.QDDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The general settings (opened from the settings): clearing the cache once storage is allowed, the
 * cloud talk and cloud alarm rows shown only when the member's project has them, and the update
 * check offering only a newer release, a forced one closing the app when declined.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingActivityTest {

    @After
    public void signOut() throws Exception {
        // Publishing a null release with false clears what the update test published, including
        // its forced one, before the next test checks for updates.
        MineHomeEndpoints.of(AppRig.server()).publishRelease(null, null, false);
        MineRig.signOut();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a QDDialog has the content view read here, so any other dialog gives null and the
        // waits keep polling.
        return dialog instanceof QDDialog
                ? ((TextView) dialog.findViewById(com.taldabex.qddialog.R.id.dialog_content_text)).getText().toString() : null;
    }

    @Test
    public void theCacheIsClearedOnceStorageIsAllowed() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001911", "周九", "1911");
        final GeneralSettingActivity page = MineRig.open(GeneralSettingActivity.class, PageNavigator::openGeneralSetting);

        // Without storage access the tap asks for it and clears nothing yet.
        page.findViewById(R.id.layout_clean_cache).performClick();
        // Without a grant, the tap asks for storage access. The first permission requested is
        // READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // The success toast has not appeared, so the cache was not cleared yet.
        assertNotEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests itself. The permissions are granted on
        // the application, and the result is then passed to the page by hand with this request
        // code.
        page.onRequestPermissionsResult(152, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppRig.await(() -> "清理缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the cache row reads 0.00MB.
        MineRig.shown(page.findViewById(R.id.layout_clean_cache), "0.00MB");

        // This member has no house: neither cloud row shows.
        assertEquals(View.GONE, page.findViewById(R.id.layout_cloud_talk).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_cloud_police).getVisibility());
    }

    @Test
    public void theCloudRowsShowForAProjectThatHasThem() throws Exception {
        AppServer server = AppRig.server();
        // Project 1912 has both cloudIntercom and cloudAlarm set, while 1913 sets neither.
        server.addProject("1912", "云溪苑", "110100").addProperty("cloudIntercom", true);
        server.project("1912").addProperty("cloudAlarm", true);
        server.addProject("1913", "平湖苑", "110100");
        MineRig.signIn(server, "13800001912", "吴十", "1912");
        // At first the member's only house is in 1913.
        server.addHouse("13800001912", "1913", "r1913", "3栋301", 1);

        int alarmChecks = server.posted(MineHomeEndpoints.CHECK_CLOUD_ALARM).size();
        int talkChecks = server.posted(HomeEndpoints.CHECK_CLOUD_INTERCOM).size();
        GeneralSettingActivity plain = MineRig.open(GeneralSettingActivity.class, PageNavigator::openGeneralSetting);
        // The first page has asked both checks, alarm and intercom, before the second house is
        // added.
        AppRig.await(() -> server.posted(MineHomeEndpoints.CHECK_CLOUD_ALARM).size() > alarmChecks
                && server.posted(HomeEndpoints.CHECK_CLOUD_INTERCOM).size() > talkChecks);
        // its later requests too are answered before the member gets the second house
        AppRig.settle();

        // The second house is in 1912, the project with both features.
        server.addHouse("13800001912", "1912", "r1912", "1栋101", 1);
        final GeneralSettingActivity page = MineRig.open(GeneralSettingActivity.class, PageNavigator::openGeneralSetting);
        AppRig.await(() -> page.findViewById(R.id.layout_cloud_talk).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.layout_cloud_police).getVisibility() == View.VISIBLE);
        // The divider view for the alarm row becomes visible along with the row.
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_cloud_police).getVisibility());
        // The first page, whose member had a house only in a project without them, shows neither.
        assertEquals(View.GONE, plain.findViewById(R.id.layout_cloud_talk).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.layout_cloud_police).getVisibility());
    }

    @Test
    public void theUpdateCheckOffersOnlyANewerRelease() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001914", "金三二", "1914");
        final GeneralSettingActivity page = MineRig.open(GeneralSettingActivity.class, PageNavigator::openGeneralSetting);

        page.findViewById(R.id.layout_check_update).performClick();
        // With nothing published, the check shows the up-to-date dialog.
        AppRig.await(() -> "已经是最新版本了！".equals(dialogText()));

        MineHomeEndpoints.of(server).publishRelease("99.0.0", server.url() + "/files/app-99.apk", false);
        page.findViewById(R.id.layout_check_update).performClick();
        AppRig.await(() -> "当前版本不是最新版本，是否更新？".equals(dialogText()));
        // Accepting the update should start the download service.
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        Intent download = shadowOf(page).getNextStartedService();
        // Services started earlier are skipped until the download service's intent turns up. If it
        // never does, the queue runs out and the loop fails on a null intent.
        while (!DownloadSoftService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(page).getNextStartedService(); // the app's own services started before
        }
        // The service receives the published URL in web_url and the version in mVersion.
        assertEquals(server.url() + "/files/app-99.apk", download.getStringExtra("web_url"));
        assertEquals("99.0.0", download.getStringExtra("mVersion"));
        // Accepting an optional release leaves the page open.
        assertFalse(page.isFinishing());

        // A forced release declined closes the app.
        MineHomeEndpoints.of(server).publishRelease("99.1.0", server.url() + "/files/app-99-1.apk", true);
        // Resetting drops the previous update dialog, which already shows the same text. Otherwise
        // the wait below could match the old dialog instead of the new one.
        ShadowDialog.reset();
        page.findViewById(R.id.layout_check_update).performClick();
        AppRig.await(() -> "当前版本不是最新版本，是否更新？".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_negative).performClick();
        // Declining a forced release finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aReleaseWithATwoDigitPartIsOfferedAsNewer() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800008470", "金三七", "8470");
        final GeneralSettingActivity page = MineRig.open(GeneralSettingActivity.class, PageNavigator::openGeneralSetting);

        // The app is 5.4.6: 5.10.0 is newer, though as text it sorts before it.
        MineHomeEndpoints.of(server).publishRelease("5.10.0", server.url() + "/files/app-5-10.apk", false);
        // The parts are compared as numbers. The first parts, 5 and 5, are equal; the second, 10
        // against 4, makes 5.10.0 newer, so the update dialog is expected.
        page.findViewById(R.id.layout_check_update).performClick();
        AppRig.await(() -> "当前版本不是最新版本，是否更新？".equals(dialogText()));
    }
}
