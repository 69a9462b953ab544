/*
 * Signed in as 郑一, opens the name edit page through PageNavigator. The field must start with the
 * current name and show its clear icon. The test clears the field with the icon, types a new name
 * and confirms. Once the page finishes, the new name must be on the server's user record and in
 * UserCache.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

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

/** The name edit of the personal info (PageNavigator.openModifyName): the new name is kept on the server and in the session. */
@RunWith(RobolectricTestRunner.class)
public class MineModifyMyNameActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aNewNameIsKeptOnTheServerAndInTheSession() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800000901", "郑一", "901");

        final MineModifyMyNameActivity page = MineRig.open(MineModifyMyNameActivity.class, PageNavigator::openModifyName);
        EditText name = page.findViewById(R.id.name_content);
        assertEquals("郑一", name.getText().toString());
        // With text in the field, its clear icon is visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_name_del).getVisibility());

        // Clearing the field hides its clear icon.
        page.findViewById(R.id.iv_name_del).performClick();
        assertEquals("", name.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.iv_name_del).getVisibility());

        // The text is set directly and then confirmed.
        name.setText("郑大一");
        page.findViewById(R.id.confirm_btn).performClick();
        // Both stores are checked only after the page finishes, by which time the save has come
        // back.
        AppRig.await(page::isFinishing);
        assertEquals("郑大一", server.user("13800000901").get("memberName").getAsString());
        assertEquals("郑大一", UserCache.getMember2().getMemberName());
    }
}
