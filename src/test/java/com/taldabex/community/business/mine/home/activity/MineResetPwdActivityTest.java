/*
 * Tests the password change page opened from settings. It first checks the page's labels, the show
 * toggle's image and the top-to-bottom order of the two fields and the confirm button. It then
 * submits three times, reusing the same fields. A five-character new password must bring up a
 * dialog and send nothing. A wrong old password must bring up the server's refusal, keep the page
 * open and leave the stored password unchanged. The right old password must finish the page with a
 * toast and leave the new password stored on the server.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The password change of the settings: a short new password is refused here, a wrong old one by the server, a right one is kept. */
@RunWith(RobolectricTestRunner.class)
public class MineResetPwdActivityTest {

    /**
     * Signs the member out after the test so later tests start without this session.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * Returns null when no dialog has been shown yet; otherwise it reads the content view from the
     * dialog library's own R class, not the app's.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(com.taldabex.qddialog.R.id.dialog_content_text)).getText().toString();
    }

    @Test
    public void theNewPasswordIsKeptOnlyWithTheRightOldOne() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001922", "王十二", "1922");
        final MineResetPwdActivity page = MineRig.open(MineResetPwdActivity.class, PageNavigator::openResetPwd);
        EditText oldPwd = page.findViewById(R.id.old_pwd);
        EditText newPwd = page.findViewById(R.id.new_pwd);
        // The old password comes first with its word, then the new one with its word and the show toggle's picture, 确定 below.
        assertEquals("旧密码", ((TextView) page.findViewById(R.id.tv_pwd)).getText().toString());
        assertEquals("新密码", ((TextView) page.findViewById(R.id.tv_new_pwd)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.iv_pwd_show)).getDrawable());
        Rect old = new Rect(), fresh = new Rect(), confirm = new Rect();
        // getGlobalVisibleRect returns false when a view has no visible part, so the same
        // condition also requires all three views to be on screen before it compares their edges.
        assertTrue(oldPwd.getGlobalVisibleRect(old) && newPwd.getGlobalVisibleRect(fresh) && page.findViewById(R.id.confirm_btn).getGlobalVisibleRect(confirm)
                && old.bottom <= fresh.top && fresh.bottom <= confirm.top);
        // A baseline count, so the check below ignores password posts made by earlier tests.
        final int before = server.posted(MineHomeEndpoints.UPDATE_PASSWORD).size();

        oldPwd.setText("pass123");
        // Five characters, one short of the six the dialog asks for.
        newPwd.setText("12345");
        page.findViewById(R.id.confirm_btn).performClick();
        assertEquals("密码长度最少为6位", dialogText());
        assertEquals(before, server.posted(MineHomeEndpoints.UPDATE_PASSWORD).size());

        oldPwd.setText("wrong1");
        newPwd.setText("newpass1");
        page.findViewById(R.id.confirm_btn).performClick();
        // Waits on the text itself because the previous dialog still reads the length message
        // until the server answers.
        AppRig.await(() -> "原密码错误".equals(dialogText()));
        assertFalse(page.isFinishing());
        // Reads the server's record directly, so the refusal is shown to have changed nothing
        // there.
        assertEquals("pass123", server.user("13800001922").get("password").getAsString());

        oldPwd.setText("pass123");
        // The new field still holds newpass1 from the previous attempt, so only the old password
        // is corrected.
        page.findViewById(R.id.confirm_btn).performClick();
        AppRig.await(page::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", server.user("13800001922").get("password").getAsString());
    }
}
