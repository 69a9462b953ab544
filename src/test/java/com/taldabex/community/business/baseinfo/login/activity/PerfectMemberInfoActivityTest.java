/*
 * The test signs a member in, opens the home through PageNavigator.openMainTabFromPush on the home
 * tab, and builds MainActivity from the intent the application recorded. It drains the intents the
 * home started until it reaches the one for PerfectMemberInfoActivity, builds that page, toggles
 * tags and submits. The outcome is read from the latest toast, the member's memberTags on the
 * server and the count of ADD_MEMBER_TAG_RELATION posts.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ShopLoginEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Completing the member's information, which the home opens once for a member signed in: the tags
 * come from the server, submitting stays off until a tag is chosen (and again when it is taken
 * back), and the chosen tags reach the member on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfectMemberInfoActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theChosenTagsReachTheMember() throws Exception {
        SignInRig.signIn("13923000061", "101");
        Application app = RuntimeEnvironment.getApplication();
        // The application itself is the caller here, so the started intent is taken from the
        // application's shadow.
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent intent;
        // Each getNextStartedActivity call removes one recorded intent, and the loop stops on a
        // match or when none are left. If none match, intent ends null and the next line fails
        // with a NullPointerException.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && !PerfectMemberInfoActivity.class.getName().equals(intent.getComponent().getClassName()));
        // The default is true, so a missing extra fails here just as a true one would; the home
        // must pass false.
        assertFalse(intent.getBooleanExtra(PerfectMemberInfoActivity.IS_REGISTER, true));
        PerfectMemberInfoActivity info = Robolectric.buildActivity(PerfectMemberInfoActivity.class, intent).setup().get();

        View tags = info.findViewById(R.id.rlv_contain);
        View submit = info.findViewById(R.id.tv_perfet_go_qd);
        assertFalse(submit.isEnabled());
        MineRig.shown(tags, "业主").performClick();
        assertTrue(submit.isEnabled());
        // A second tap on the same tag takes it back, and with no tag chosen, submitting goes off
        // again.
        MineRig.shown(tags, "业主").performClick();
        assertFalse(submit.isEnabled());

        MineRig.shown(tags, "租户").performClick();
        MineRig.shown(tags, "阅读").performClick();
        MineRig.shown(tags, "美食").performClick();
        submit.performClick();
        AppRig.await(info::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray chosen = AppRig.server().user("13923000061").getAsJsonArray("memberTags");
        // After owner was taken back, the three chosen tags are grouped by category: one id under
        // C1 and two under C2. Owner does not appear anywhere.
        assertEquals("[{\"categoryId\":\"C1\",\"tagIdList\":[\"12\"]},{\"categoryId\":\"C2\",\"tagIdList\":[\"22\",\"23\"]}]",
                chosen.toString());
        // Exactly one post means all the categories travel in a single request.
        assertEquals(1, AppRig.server().posted(ShopLoginEndpoints.ADD_MEMBER_TAG_RELATION).size());
    }
}
