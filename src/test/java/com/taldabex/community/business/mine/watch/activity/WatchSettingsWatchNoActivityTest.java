/*
 * Covers the watch settings page opened after a bind. The member types the watch's own number,
 * adds a family number on the family page, and the save must send both to the server. The fake
 * server's watch record is the shared state read at the end. The family page is built from the
 * intent the settings page started, and its result is delivered back by hand. Both intents pass
 * through a parcel on the way, so each page sees only what survives parcelling, as it would
 * between real activities.
 */
package com.taldabex.community.business.mine.watch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineWatchEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The watch settings page that follows binding: the member types the watch's number first, then
 * adds a family number on the family page, comes back, and saves both.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsWatchNoActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** The intent as the system hands it on: its extras copied through a parcel. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void theWatchNumberTypedBeforeTheFamilyNumbersIsSaved() throws Exception {
        AppServer server = AppRig.server();
        server.addProject("84040", "锦绣苑", "3101");
        MineRig.signIn(server, "13800008440", "韩四", "84040");
        // Kept so that the test can later read what the save wrote into the server's record of
        // this watch.
        JsonObject watch = MineWatchEndpoints.addWatch(server, "864000000084040", "30.27", "120.15");
        // the member bound the watch before (the page follows the bind page)
        JsonObject bind = new JsonObject();
        bind.addProperty("imei", "864000000084040");
        bind.addProperty("memberId", UserCache.getMemberIdString());
        bind.addProperty("role", "1");
        bind.addProperty("nickName", "小宝");
        SignedIn.call("/api/json/watch/watchbind", bind, null);
        WatchSettingsWatchNoActivity page = AppRig.open(WatchSettingsWatchNoActivity.class,
                host -> PageHelper.start2QDWatcSettingsActivity(host, "864000000084040"));
        AppRig.settle();

        ((EditText) page.findViewById(R.id.watch_settings_watchEdit)).setText("13800008441");
        View save = page.findViewById(R.id.watch_settings_button);
        // With only the watch number typed and no family number yet, save stays disabled.
        assertFalse(save.isEnabled());
        page.findViewById(R.id.watch_settings_phone1).performClick();
        Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
        WatchChangeFamilyNoActivity family = Robolectric.buildActivity(WatchChangeFamilyNoActivity.class, parceled(opened)).setup().get();
        ((EditText) family.findViewById(R.id.watch_change_family_name1)).setText("妈妈");
        ((EditText) family.findViewById(R.id.watch_change_family_phone1)).setText("13800008442");
        family.findViewById(R.id.watch_change_family_button).performClick();
        assertTrue(family.isFinishing());
        // The family page has finished with its result. That result is parcelled and delivered to
        // the settings page against the original request intent, as an activity result would be.
        shadowOf(page).receiveResult(opened, Activity.RESULT_OK, parceled(shadowOf(family).getResultIntent()));

        assertTrue(save.isEnabled());
        save.performClick();
        // The save's post arrives asynchronously, so the test waits until the watch record holds
        // the typed watch number. It then checks that the first entry of the other phone list is
        // the family number.
        AppRig.await(() -> "13800008441".equals(watch.get("watchPhone").getAsString()));
        assertEquals("13800008442", watch.getAsJsonArray("otherPhoneList").get(0).getAsJsonObject().get("phone").getAsString());
    }
}
