/*
 * Publishes an activity on its page opened through the navigator and checks the page's refusal
 * when no cover picture was chosen. The test fills the text fields and expects the right button to
 * become enabled. It then taps it and checks the toast, the server's record and the page's state.
 */
package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing an activity, as the activity list's publish button opens it
 * (PageNavigator.openPublishAc): publishing is offered once title and description are filled, and
 * an activity without its cover picture is refused with a hint, nothing sent, and publishing stays
 * offered.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishAcActivityTest {

    /**
     * Path under which the in-process server records activity publish requests.
     */
    private static final String PUBLISH = "/api/json/communityActivities/publishActivity";

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void anActivityWithoutACoverIsNotSent() throws Exception {
        AppServer server = AppRig.server();
        CommunityRig.signIn("楼长老林");
        PublishAcActivity publish = CommunityRig.open(PublishAcActivity.class, PageNavigator::openPublishAc);
        // With every field empty, the publish button starts disabled.
        assertFalse(publish.getRightBtn().isEnabled());

        ((EditText) publish.findViewById(R.id.et_title_value)).setText("楼道大扫除");
        ((EditText) publish.findViewById(R.id.content_et)).setText("周日上午九点，一起打扫楼道");
        ((EditText) publish.findViewById(R.id.et_address_value)).setText("3号楼大堂");
        // Title, description and address filled, with no picture chosen, are enough to enable the
        // button.
        assertTrue(publish.getRightBtn().isEnabled());

        int before = server.posted(PUBLISH).size();
        publish.getRightBtn().performClick();
        // The condition holds at once, and the toast and request count are read only after this
        // wait.
        AppRig.await(() -> true);
        assertEquals("请上传主图", ShadowToast.getTextOfLatestToast());
        // The record count equals the one taken before the tap, so no request left the page.
        assertEquals(before, server.posted(PUBLISH).size());
        assertFalse(publish.isFinishing());
        // After the refusal the page stays open and the button stays enabled, so the member can
        // add the picture and try again.
        assertTrue(publish.getRightBtn().isEnabled());
    }
}
