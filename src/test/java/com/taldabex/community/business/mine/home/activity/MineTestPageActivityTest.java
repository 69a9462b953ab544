package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The test page, which the about page opens on the sixth tap of its copyright in the maker's own
 * community: it shows the cached member, and its skip model button opens the push replay page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTestPageActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theSixthCopyrightTapOpensIt() throws Exception {
        MineRig.signIn(AppRig.server(), "13800001961", "秦二六", "1961");
        UserCache.getInstance().setProjectName("示例科技");
        final MineAboutActivity about = MineRig.open(MineAboutActivity.class, PageNavigator::openAbout);
        while (shadowOf(about).getNextStartedActivity() != null) {
            // the page asks for its permissions as it opens
        }
        for (int tap = 0; tap < 5; tap++) {
            about.findViewById(R.id.qd_copyright).performClick();
        }
        assertNull(shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.qd_copyright).performClick();
        MineTestPageActivity page = MineRig.open(MineTestPageActivity.class,
                host -> host.startActivity(shadowOf(about).getNextStartedActivity()));

        assertTrue(((TextView) page.findViewById(R.id.userJsonInfo)).getText().toString().contains("13800001961"));
        View replay = MineRig.withText(page.findViewById(android.R.id.content), "Push SkipModel");
        replay.performClick();
        assertEquals(MineTestSkipModelActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
