/*
 * Opens the signature edit page through PageNavigator. The counter starts at 30 characters left,
 * and typing the four characters 邻里和睦 leaves 26. On confirm, once the page finishes, the signature
 * must be on the server's user record and in UserCache.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signature edit of the member's info (PageNavigator.openModifySign): the count left, and the signature kept on the server and in the session. */
@RunWith(RobolectricTestRunner.class)
public class MineModifyMySignActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theSignatureIsKept() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001924", "陈十四", "1924");
        final MineModifyMySignActivity page = MineRig.open(MineModifyMySignActivity.class, PageNavigator::openModifySign);
        TextView count = page.findViewById(R.id.sign_count);
        assertEquals("剩余30字", count.getText().toString());

        ((EditText) page.findViewById(R.id.sign_content)).setText("邻里和睦");
        // 30 minus the 4 characters of 邻里和睦 gives 26; setText alone updates the count, with no key
        // events.
        assertEquals("剩余26字", count.getText().toString());
        page.findViewById(R.id.confirm_btn).performClick();
        // The server and session are read only once the page is finishing, after the save.
        AppRig.await(page::isFinishing);
        assertEquals("邻里和睦", server.user("13800001924").get("memberSignature").getAsString());
        assertEquals("邻里和睦", UserCache.getMember2().getMemberSignature());
    }
}
