package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A link project's pass, opened from the pass history on its share page: what the pass is for and
 * how often it opens; with no WeChat on the phone, the share row is off and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPassSharedLinkActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void aLinkPassOpensItsSharePage() throws Exception {
        Intent intent = ManagerPassQRCodeActivityTest.openNewestPass("13600000074", "p74",
                "{\"name\":\"孙七\",\"roomId\":\"r74\",\"purposeType\":\"3\",\"accessControlType\":\"1\"}");
        assertEquals(ManagerPassSharedLinkActivity.class.getName(), intent.getComponent().getClassName());
        ManagerPassSharedLinkActivity link =
                Robolectric.buildActivity(ManagerPassSharedLinkActivity.class, intent).setup().get();
        assertEquals("送货上门", ((TextView) link.findViewById(R.id.visit_target_value_tv)).getText().toString());
        // 送货上门 lets the visitor in three times, which the page shows as not limited to one
        assertEquals("不限", ((TextView) link.findViewById(R.id.valid_numbers_value_tv)).getText().toString());

        assertFalse(link.findViewById(R.id.manage_wechat_share_rl).isEnabled());
        assertEquals(link.getString(R.string.wechat_uninstall),
                ((TextView) link.findViewById(R.id.manage_wechat_share_tv)).getText().toString());
    }
}
