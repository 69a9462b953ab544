/*
 * Opens the about page the way the app does, through PageNavigator.openAbout on a bare host
 * activity, then builds the page from the intent that call started. The version line is checked
 * against the versionName the package manager reports for the running package, so the expected
 * text follows whatever build is under test. A tap on the product introduction must then start
 * LauncherActivity.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.LauncherActivity;
import com.taldabex.community.router.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about page: it names the installed version, and its product introduction replays the guide. */
@RunWith(RobolectricTestRunner.class)
public class MineAboutActivityTest {

    @Test
    public void showsTheVersionAndOpensTheGuide() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openAbout(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MineAboutActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps any extras the navigator put on it.
        MineAboutActivity page = Robolectric.buildActivity(MineAboutActivity.class, intent).setup().get();

        String version = page.getPackageManager().getPackageInfo(page.getPackageName(), 0).versionName;
        // The expected text wraps the version read at run time in fixed words on either side.
        assertEquals("示例 " + version + " 版", ((TextView) page.findViewById(R.id.qd_des)).getText().toString());

        page.findViewById(R.id.product_introduce).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
    }
}
