/*
 * Opens the message center through SkipModelManager with skip model 6000. Signed out, the skip
 * must start the login page. Signed in, the page opens the same way, and each of its two rows and
 * the title's right button are clicked in turn. After each click, next reads the class of the page
 * that was started.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The message center, opened by a push or card of skip model 6000: signed out it asks to sign in;
 * its rows open the system and business notices, its title button the message settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMessageCenterActivityTest {
    /**
     * Skip JSON whose skip number 6000 makes the skip model manager open the message center.
     */
    private static final String MESSAGE_CENTER = "{\"entity\":{\"skno\":6000}}";

    @After
    public void signOut() {
        MineRig.signOut();
    }

    private static String next(Activity page) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        // Started intents with no component, such as the page's permission request, are passed
        // over until one naming a page class comes up.
        while (intent.getComponent() == null) {
            intent = shadowOf(page).getNextStartedActivity(); // a permission request of the page
        }
        return intent.getComponent().getClassName();
    }

    @Test
    public void theRowsOpenTheNoticesAndSignedOutItAsksToSignIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No one is signed in yet, so the skip must start LoginActivityV201 instead of the message
        // center.
        SkipModelManager.getInstance().toSkipPage(host, MESSAGE_CENTER);
        assertEquals(LoginActivityV201.class.getName(), next(host));

        MineRig.signIn(AppRig.server(), "13800001941", "沈二二", "1941");
        // Signed in now, the same skip JSON opens the message center itself.
        MineMessageCenterActivity page = MineRig.open(MineMessageCenterActivity.class,
                caller -> SkipModelManager.getInstance().toSkipPage(caller, MESSAGE_CENTER));
        page.findViewById(R.id.layout_sys_notice).performClick();
        assertEquals(MineSysMessageActivity.class.getName(), next(page));
        page.findViewById(R.id.layout_capacity_notice).performClick();
        assertEquals(MineMsgCenterBusinessActivity.class.getName(), next(page));
        assertEquals("设置", page.getRightBtn().getText().toString());
        page.getRightBtn().performClick();
        assertEquals(MineMessageSettingActivity.class.getName(), next(page));
    }
}
