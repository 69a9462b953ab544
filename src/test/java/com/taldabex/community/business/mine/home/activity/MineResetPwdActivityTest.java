package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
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

    @After
    public void signOut() {
        MineRig.signOut();
    }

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
        final int before = server.posted(MineHomeEndpoints.UPDATE_PASSWORD).size();

        oldPwd.setText("pass123");
        newPwd.setText("12345");
        page.findViewById(R.id.confirm_btn).performClick();
        assertEquals("密码长度最少为6位", dialogText());
        assertEquals(before, server.posted(MineHomeEndpoints.UPDATE_PASSWORD).size());

        oldPwd.setText("wrong1");
        newPwd.setText("newpass1");
        page.findViewById(R.id.confirm_btn).performClick();
        AppRig.await(() -> "原密码错误".equals(dialogText()));
        assertFalse(page.isFinishing());
        assertEquals("pass123", server.user("13800001922").get("password").getAsString());

        oldPwd.setText("pass123");
        page.findViewById(R.id.confirm_btn).performClick();
        AppRig.await(page::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", server.user("13800001922").get("password").getAsString());
    }
}
