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

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * Editing the family numbers (opened for a result from the family number settings): the button
 * stays off until the first name and number are both in, a second row with no number is left out,
 * and the settings page lists what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchChangeFamilyNoActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** The intent as another process gets it: its extras copied through a parcel, as the system does between screens. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void theEditedNumbersGoBackToTheSettings() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001511", "卫十七", "1511");
        final WatchSettingsFamilyNoActivity settings = MineRig.open(WatchSettingsFamilyNoActivity.class,
                host -> PageHelper.start2QDSettingsFamilyNo(host, "861234567890511", "13900001511", new ArrayList<WatchFamilyInfoBean>()));
        assertFalse(settings.findViewById(R.id.watch_change_settings_button).isEnabled());

        settings.findViewById(R.id.watch_change_settings_phone1).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(WatchChangeFamilyNoActivity.class.getName(), asked.intent.getComponent().getClassName());
        WatchChangeFamilyNoActivity page = Robolectric.buildActivity(WatchChangeFamilyNoActivity.class, parceled(asked.intent)).setup().get();
        View submit = page.findViewById(R.id.watch_change_family_button);
        ((EditText) page.findViewById(R.id.watch_change_family_name1)).setText("奶奶");
        assertFalse(submit.isEnabled());
        ((EditText) page.findViewById(R.id.watch_change_family_phone1)).setText("13800001512");
        assertTrue(submit.isEnabled());
        ((EditText) page.findViewById(R.id.watch_change_family_name2)).setText("爷爷");
        submit.performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = parceled(shadowOf(page).getResultIntent());
        @SuppressWarnings("unchecked")
        ArrayList<WatchFamilyInfoBean> numbers = (ArrayList<WatchFamilyInfoBean>) result.getSerializableExtra("familyNoBean");
        assertEquals(1, numbers.size());
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, result);
        MineRig.shown(settings.findViewById(R.id.watch_change_settings_phoneListview), "13800001512");
        assertTrue(settings.findViewById(R.id.watch_change_settings_button).isEnabled());
    }
}
