package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.HomeEndpoints;
import com.taldabex.community.server.MineHomeEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The general settings (opened from the settings): clearing the cache once storage is allowed, and
 * the cloud talk and cloud alarm rows shown only when the member's project has them.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theCacheIsClearedOnceStorageIsAllowed() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001911", "周九", "1911");
        final GeneralSettingActivity page = MineRig.open(GeneralSettingActivity.class, PageNavigator::openGeneralSetting);

        // Without storage access the tap asks for it and clears nothing yet.
        page.findViewById(R.id.layout_clean_cache).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(152, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppRig.await(() -> "清理缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        MineRig.shown(page.findViewById(R.id.layout_clean_cache), "0.00MB");

        // This member has no house: neither cloud row shows.
        assertEquals(View.GONE, page.findViewById(R.id.layout_cloud_talk).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_cloud_police).getVisibility());
    }

    @Test
    public void theCloudRowsShowForAProjectThatHasThem() throws Exception {
        AppServer server = AppRig.server();
        server.addProject("1912", "云溪苑", "110100").addProperty("cloudIntercom", true);
        server.project("1912").addProperty("cloudAlarm", true);
        server.addProject("1913", "平湖苑", "110100");
        MineRig.signIn(server, "13800001912", "吴十", "1912");
        server.addHouse("13800001912", "1913", "r1913", "3栋301", 1);

        int alarmChecks = server.posted(MineHomeEndpoints.CHECK_CLOUD_ALARM).size();
        int talkChecks = server.posted(HomeEndpoints.CHECK_CLOUD_INTERCOM).size();
        GeneralSettingActivity plain = MineRig.open(GeneralSettingActivity.class, PageNavigator::openGeneralSetting);
        AppRig.await(() -> server.posted(MineHomeEndpoints.CHECK_CLOUD_ALARM).size() > alarmChecks
                && server.posted(HomeEndpoints.CHECK_CLOUD_INTERCOM).size() > talkChecks);

        server.addHouse("13800001912", "1912", "r1912", "1栋101", 1);
        final GeneralSettingActivity page = MineRig.open(GeneralSettingActivity.class, PageNavigator::openGeneralSetting);
        AppRig.await(() -> page.findViewById(R.id.layout_cloud_talk).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.layout_cloud_police).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_cloud_police).getVisibility());
        // The first page, whose member had a house only in a project without them, shows neither.
        assertEquals(View.GONE, plain.findViewById(R.id.layout_cloud_talk).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.layout_cloud_police).getVisibility());
    }
}
