/*
 * Covers changing a pay password from the password manager. It also supplies two helpers the other
 * wallet tests use: type, which taps pay-keyboard digits, and setPassword, which stores a password
 * with two security answers on the server. The modify page starts the old-password check page for
 * a result as soon as it is built. A wrong old password shows the server's message and leaves the
 * check page open; the right one finishes it with OK. That result is forwarded to the modify page,
 * which then starts the set page, where six new digits are entered twice. The last update request
 * must carry both passwords, and the server must accept the new one.
 */
package com.taldabex.community.business.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Changing the pay password from the password manager: the old one is checked by the server, then a new one is set. */
@RunWith(RobolectricTestRunner.class)
public class WalletModifyPwdActivityTest {

    private static final String UPDATE = "/api/json/wallet/updatePayPassword";

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** Taps the digits on the page's pay keyboard. */
    static void type(Activity page, String digits) {
        // The array index is the digit, so key ids must stay in 0 to 9 order.
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
                R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
        for (char d : digits.toCharArray()) {
            // Subtracting '0' gives the index: '7' becomes 7 and so taps R.id.key_7.
            page.findViewById(keys[d - '0']).performClick();
        }
    }

    /** The member's pay password and two security answers, set on the server as the wallet's first setting does. */
    static void setPassword(SignedIn me, String password) throws Exception {
        // The password is placed into the JSON text as it stands; the tests pass only digit
        // strings.
        me.call("/api/json/wallet/settingPayPassword", JsonParser.parseString("{\"password\":\"" + password
                + "\",\"confirmPassword\":\"" + password + "\",\"questions\":[{\"id\":\"1\",\"answer\":\"王芳\"},"
                + "{\"id\":\"3\",\"answer\":\"杭州\"}]}").getAsJsonObject());
    }

    @Test
    public void wrongOldPasswordIsRefusedAndTheRightOneLeadsToTheNewPassword() throws Exception {
        final AppServer server = AppRig.server();
        SignedIn me = SignedIn.as("吴六");
        setPassword(me, "135792");

        WalletPwdManagerActivity manager = MineRig.open(WalletPwdManagerActivity.class, PageNavigator::openPwdManager);
        manager.findViewById(R.id.layout_modify_pwd).performClick();
        Intent modifyIntent = shadowOf(manager).getNextStartedActivity();
        assertEquals(WalletModifyPwdActivity.class.getName(), modifyIntent.getComponent().getClassName());
        WalletModifyPwdActivity modify = Robolectric.buildActivity(WalletModifyPwdActivity.class, modifyIntent).setup().get();

        // No click is needed here: building the modify page has already started the check page for
        // a result.
        ShadowActivity.IntentForResult check = shadowOf(modify).getNextStartedActivityForResult();
        assertEquals(WalletCheckPwdActivity.class.getName(), check.intent.getComponent().getClassName());
        final WalletCheckPwdActivity checkPage = Robolectric.buildActivity(WalletCheckPwdActivity.class, check.intent).setup().get();
        assertEquals("请输入旧支付密码", ((TextView) checkPage.findViewById(R.id.pwd_title)).getText().toString());

        // A wrong old password: the server's message is shown and the page stays for another try.
        type(checkPage, "111222");
        // The server's refusal appears in a dialog; the test waits for a dialog containing its
        // message.
        AppRig.await(() -> ShadowDialog.getLatestDialog() != null
                && MineRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付密码错误") != null);
        // The check page stays open after a refusal, so the next digits are typed on the same
        // page.
        assertFalse(checkPage.isFinishing());

        type(checkPage, "135792");
        AppRig.await(checkPage::isFinishing);
        // The check page's own result code and intent are forwarded to the modify page, as a real
        // return would do.
        assertEquals(Activity.RESULT_OK, shadowOf(checkPage).getResultCode());
        shadowOf(modify).receiveResult(check.intent, Activity.RESULT_OK, shadowOf(checkPage).getResultIntent());

        ShadowActivity.IntentForResult set = shadowOf(modify).getNextStartedActivityForResult();
        assertEquals(WalletSetPwdActivity.class.getName(), set.intent.getComponent().getClassName());
        final WalletSetPwdActivity setPage = Robolectric.buildActivity(WalletSetPwdActivity.class, set.intent).setup().get();
        type(setPage, "246813");
        // The prompt changes after six digits, which shows the first entry was accepted.
        AppRig.await(() -> "请再次输入支付密码".equals(((TextView) setPage.findViewById(R.id.pwd_title)).getText().toString()));
        type(setPage, "246813");
        AppRig.await(setPage::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // The newest update request is read, carrying the checked old password and the new one.
        List<JsonObject> sent = server.posted(UPDATE);
        JsonObject body = sent.get(sent.size() - 1);
        assertEquals("135792", body.get("oldPassword").getAsString());
        assertEquals("246813", body.get("newPassword").getAsString());
        // The server now takes the new password (the call fails on any other answer than 200).
        JsonObject newPassword = new JsonObject();
        newPassword.addProperty("password", "246813");
        assertNotNull(me.call("/api/json/wallet/checkPayPassword", newPassword));

        // Delivering OK from the set page finishes the modify page.
        shadowOf(modify).receiveResult(set.intent, Activity.RESULT_OK, null);
        assertEquals(true, modify.isFinishing());
    }
}
