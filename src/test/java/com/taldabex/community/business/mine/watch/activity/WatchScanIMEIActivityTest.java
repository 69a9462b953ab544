package com.taldabex.community.business.mine.watch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineWatchEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Binding a child's watch (PageHelper's scan page): a typed IMEI is checked, the watch is bound
 * with the family identity and nick name chosen, and the watch's location page opens; a malformed
 * IMEI opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchScanIMEIActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** Types the IMEI into the manual entry that the scan page's button shows, and submits it. */
    private static void typeImei(WatchScanIMEIActivity scan, String imei) {
        scan.findViewById(R.id.watch_scan_Button).performClick();
        EditText input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.watch_scan_inputEdit);
        input.setText(imei);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void aWatchIsBoundByItsImei() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001401", "卫五", "1401");
        MineWatchEndpoints.addWatch(server, "861234567890123", "22.54", "113.95");

        final WatchScanIMEIActivity scan = MineRig.open(WatchScanIMEIActivity.class, PageHelper::start2QDWatchScanIMEIActivity);
        shadowOf(scan).clearNextStartedActivities();

        // A malformed IMEI is refused by the check and opens nothing.
        final int checks = server.posted("/api/json/watch/watchcheckimei").size();
        typeImei(scan, "12345");
        AppRig.await(() -> server.posted("/api/json/watch/watchcheckimei").size() > checks);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(shadowOf(scan).getNextStartedActivity());

        typeImei(scan, "861234567890123");
        AppRig.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(scan).getNextStartedActivity();
        assertEquals(WatchAddActvity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("861234567890123", confirm.getStringExtra("imei"));

        final WatchAddActvity add = Robolectric.buildActivity(WatchAddActvity.class, confirm).setup().get();
        final GridView identities = add.findViewById(R.id.watch_add_familyIdentity);
        AppRig.await(() -> identities.getAdapter().getCount() > 0);
        identities.performItemClick(null, 1, 1);
        ((EditText) add.findViewById(R.id.watch_add_nickName)).setText("小宝");
        add.findViewById(R.id.watch_add_addButton).performClick();
        AppRig.await(add::isFinishing);

        List<JsonObject> bound = server.posted("/api/json/watch/watchbind");
        JsonObject bind = bound.get(bound.size() - 1);
        assertEquals("861234567890123", bind.get("imei").getAsString());
        assertEquals("2", bind.get("role").getAsString());
        assertEquals("小宝", bind.get("nickName").getAsString());
        Intent location = shadowOf(add).getNextStartedActivity();
        assertEquals(WatchLocationActivity.class.getName(), location.getComponent().getClassName());
    }
}
