/*
 * Signs a member in, clears the member's gesture pattern so the switch starts off, and opens the
 * page through PageNavigator. The switch is then tapped twice. The first tap shows the re-gesture
 * row and starts CreateGesturePasswordActivity. The second hides the row again, and the manager
 * then reads back the cleared mark for the member.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.gesture.GesturePasswordManager;
import com.taldabex.community.global.func.gesture.CreateGesturePasswordActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gesture setting of the settings: without a gesture the switch is off; turning it on asks for a new gesture, turning it off marks it cleared. */
@RunWith(RobolectricTestRunner.class)
public class MineGestureSettingActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theSwitchAsksForANewGestureAndClearsIt() throws Exception {
        MineRig.signIn(AppRig.server(), "13800001931", "蒋二一", "1931");
        String member = UserCache.getMemberIdString();
        // Clearing first makes the page's starting state independent of any pattern an earlier
        // test stored for this member.
        GesturePasswordManager.getInstance().clearPattern(member);
        MineGestureSettingActivity page = MineRig.open(MineGestureSettingActivity.class, PageNavigator::openGestureSetting);
        CheckBox gesture = page.findViewById(R.id.gesture_container);
        assertFalse(gesture.isChecked());
        assertEquals(View.GONE, page.findViewById(R.id.regestureLl).getVisibility());

        // Turning the switch on is expected to show the re-gesture row and to start the create
        // page at once.
        gesture.performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.regestureLl).getVisibility());
        assertEquals(CreateGesturePasswordActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The create page was only seen to start, never completed, so this tap turns the switch
        // off without a pattern having been drawn.
        gesture.performClick();
        assertEquals(View.GONE, page.findViewById(R.id.regestureLl).getVisibility());
        // getPattern returns the cleared mark itself, not an empty value.
        assertEquals("-1", GesturePasswordManager.getInstance().getPattern(member));
    }
}
