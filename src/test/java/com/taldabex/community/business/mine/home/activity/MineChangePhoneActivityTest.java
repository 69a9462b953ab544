/*
 * Drives the mobile change page against the rig's server in two tests. The first opens it from the
 * settings, checks the layout order and button words, and confirms once before any code is sent.
 * It then sends a code, reads it back from server.smsCode and confirms. After that it signs out
 * and in through the login screen to show the new mobile reaches the same member and the old one
 * is unknown. The second shows a registered mobile gets only a check and no send, and a wrong code
 * leaves the page open and the server's mobile unchanged. Post counts are taken before each action
 * and compared after, so earlier posts on the same server do not matter.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.qddialog.prompt.QDDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mobile change of the settings (设置 → 修改手机号): the code sent to the new mobile moves the member to it, which then
 * signs in with the same password while the old mobile is unknown; without a code sent nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class MineChangePhoneActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theCodeSentToTheNewMobileMovesTheMemberToIt() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001923", "冯十三", "1923");
        // The member id is kept to show later that the new mobile signs in the same member.
        String memberId = UserCache.getMemberIdString();
        SettingActivity settings = MineRig.open(SettingActivity.class, PageNavigator::openSetting);
        settings.findViewById(R.id.layout_mine_phone).performClick();
        final MineChangePhoneActivity page = AppRig.next(settings, MineChangePhoneActivity.class);
        // The current mobile is shown grouped 3-4-4 with dashes.
        assertEquals("138-0000-1923", ((TextView) page.findViewById(R.id.now_phone)).getText().toString());
        // The label reads before the number, 确定 comes below the code's input, and the code buttons carry their words.
        Rect label = new Rect(), number = new Rect(), code = new Rect(), confirm = new Rect();
        // getGlobalVisibleRect returns false for a view that is not shown, so each conjunction
        // also asserts visibility before comparing edges. label.bottom <= number.top means the
        // label lies wholly above the number.
        assertTrue(page.findViewById(R.id.now_phone_des).getGlobalVisibleRect(label) && page.findViewById(R.id.now_phone).getGlobalVisibleRect(number)
                && label.bottom <= number.top);
        assertTrue(page.findViewById(R.id.valicode).getGlobalVisibleRect(code) && page.findViewById(R.id.confirm_btn).getGlobalVisibleRect(confirm)
                && code.bottom <= confirm.top);
        final TextView send = page.findViewById(R.id.vali_btn);
        assertEquals("获取验证码", send.getText().toString());
        assertEquals("语音验证码", ((TextView) page.findViewById(R.id.sendSmsBt)).getText().toString());
        EditText mobile = page.findViewById(R.id.change_phone);
        // The new mobile is typed first, so the refusal below comes from the missing code and not
        // from an empty mobile.
        mobile.setText("13900001923");

        // Confirming before a code was sent is refused on the page.
        int before = server.posted(MineHomeEndpoints.UPDATE_MOBILE).size();
        // Confirming now, with a mobile but no code sent, must be stopped on the page.
        page.findViewById(R.id.confirm_btn).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.please_get_vilicode),
                ((TextView) refused.findViewById(com.taldabex.qddialog.R.id.dialog_content_text)).getText().toString());
        // No mobile update reaches the server from that refused confirm.
        assertEquals(before, server.posted(MineHomeEndpoints.UPDATE_MOBILE).size());

        send.performClick();
        // The toast shows the send succeeded.
        AppRig.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second wait shows the send button has turned into a countdown.
        AppRig.await(() -> send.getText().toString().startsWith("再次发送("));
        ((EditText) page.findViewById(R.id.valicode)).setText(server.smsCode("13900001923"));
        // The code typed is the one the server recorded for the new mobile, so this confirm is
        // expected to succeed.
        page.findViewById(R.id.confirm_btn).performClick();
        // Finishing the page is the sign the server accepted the change.
        AppRig.await(page::isFinishing);
        // The cache now holds the new mobile.
        assertEquals("13900001923", UserCache.getMemberMobile2());

        // Signed out, the new mobile signs the member in with the same password; the old one is unknown.
        signOutInTheSettings();
        // Signs in with the new mobile and the password the member had before the change.
        SignedIn.throughLoginScreen("13900001923", "pass123", "1923");
        // The same member id proves the member moved rather than a new one being made.
        assertEquals(memberId, UserCache.getMemberIdString());
        signOutInTheSettings();
        // A fresh login page is opened to try the old mobile directly with the same password.
        LoginActivityV201 login = AppRig.open(LoginActivityV201.class, caller -> PageNavigator.openLoginActivity(caller, true, true));
        ((EditText) login.findViewById(R.id.login_phoneNum)).setText("13800001923");
        ((EditText) login.findViewById(R.id.login_password)).setText("pass123");
        login.findViewById(R.id.login_button).performClick();
        // The refusal comes back as a QDDialog whose content text says the mobile is not
        // registered.
        AppRig.await(() -> ShadowDialog.getLatestDialog() instanceof QDDialog && "该手机号未注册".equals(((TextView) ShadowDialog
                .getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_content_text)).getText().toString()));
        // The failed login leaves no one signed in.
        assertFalse(UserCache.isLoggedIn());
    }

    /** 设置 → 退出登录, confirmed. */
    private static void signOutInTheSettings() throws Exception {
        // Signs out from the settings page, then waits until the cache reports no one signed in,
        // so the next login starts signed out.
        SettingActivity settings = MineRig.open(SettingActivity.class, PageNavigator::openSetting);
        settings.findViewById(R.id.tv_login_btn).performClick();
        // The positive button confirms the sign out.
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        AppRig.await(() -> !UserCache.isLoggedIn());
    }

    @Test
    public void aTakenMobileGetsNoCodeAndAWrongCodeIsRefused() throws Exception {
        final AppServer server = AppRig.server();
        // Registering this mobile to another user first makes it taken.
        server.addUser("13900001924", "褚已注册", "pass123");
        MineRig.signIn(server, "13800001924", "卫十四", "1924");
        final MineChangePhoneActivity page = MineRig.open(MineChangePhoneActivity.class, PageNavigator::openChangePhone);
        EditText mobile = page.findViewById(R.id.change_phone);

        // A mobile that another member holds gets no code.
        final int checks = server.posted(ShopLoginEndpoints.CHECK_MOBILE_IS_REGISTER).size();
        // Both the check and the send counts are read before the tap, so each can be compared on
        // its own.
        final int sends = server.posted(AppServer.SEND_CODE).size();
        mobile.setText("13900001924");
        page.findViewById(R.id.vali_btn).performClick();
        // The taken mobile gets a toast, after exactly one check post and no send.
        AppRig.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(checks + 1, server.posted(ShopLoginEndpoints.CHECK_MOBILE_IS_REGISTER).size());
        assertEquals(sends, server.posted(AppServer.SEND_CODE).size());

        // A code that is not the one sent is refused with the server's word, and the mobile stays.
        mobile.setText("13900001925");
        // A mobile nobody holds does get a code.
        page.findViewById(R.id.vali_btn).performClick();
        // The wait ensures the code exists on the server before a wrong one is built from it.
        AppRig.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.valicode)).setText("000000".equals(server.smsCode("13900001925")) ? "111111" : "000000");
        // The confirm carries a code chosen to differ from the one the server recorded.
        page.findViewById(R.id.confirm_btn).performClick();
        // The refusal text comes from the server and is shown in a QDDialog.
        AppRig.await(() -> ShadowDialog.getLatestDialog() instanceof QDDialog && "验证码错误".equals(((TextView) ShadowDialog
                .getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_content_text)).getText().toString()));
        // The page stays open after a refused code.
        assertFalse(page.isFinishing());
        // The server still keeps the member's old mobile.
        assertEquals("13800001924", server.user("13800001924").get("memberMobile").getAsString());
    }
}
