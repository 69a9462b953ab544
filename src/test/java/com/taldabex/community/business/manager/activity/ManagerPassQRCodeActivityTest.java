package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A QR code pass, opened from the pass history: its purpose and single use shown; saving it asks
 * for storage first, and a refusal is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPassQRCodeActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    /** The newest pass of the history, tapped; the screen it opens. */
    static Intent openNewestPass(String mobile, String projectId, String pass) throws Exception {
        String token = ManagerRig.signIn(mobile, projectId).getUserToken();
        ManagerRig.call(ManagerEndpoints.APPLY_ACCESS, pass, token);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openVisitorHistory(home);
        ManagerVisitorHistoryActivity history = Robolectric.buildActivity(ManagerVisitorHistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = ((RefreshableListView) history.findViewById(R.id.listLv)).getRefreshableView();
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        return shadowOf(history).getNextStartedActivity();
    }

    @Test
    public void aQrCodePassShowsWhatItIsFor() throws Exception {
        Intent intent = openNewestPass("13600000072", "p72",
                "{\"name\":\"王五\",\"roomId\":\"r72\",\"purposeType\":\"1\",\"accessType\":\"1\"}");
        assertEquals(ManagerPassQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        ManagerPassQRCodeActivity code = Robolectric.buildActivity(ManagerPassQRCodeActivity.class, intent).setup().get();
        assertEquals("到访目的: 家政服务", ((TextView) code.findViewById(R.id.targetTv)).getText().toString());
        assertEquals("有效次数: 一次", ((TextView) code.findViewById(R.id.timesTv)).getText().toString());

        // saving waits for the storage permission; refused, it says so
        code.findViewById(R.id.saveLocationBt).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(code).getLastRequestedPermission().requestedPermissions[0]);
        code.onRequestPermissionsResult(151, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未授权相机权限,请设置应用允许访问该权限", ShadowToast.getTextOfLatestToast());
    }
}
