package com.taldabex.community.business.baseinfo.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.home.activity.ScanActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An owner's invitation, entered on the scanner (skip 2402): the server checks the code, a code it
 * does not know is refused with its message, a known one opens the invitation, whose next step
 * takes a signed-out visitor on to registering with the code and the room, and binds the room to a
 * signed-in member.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegistCodeSuccActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** Types the code into the scanner's input dialog and confirms it. */
    private static void enter(ScanActivity scan, String code) {
        scan.findViewById(R.id.input_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.infoTv)).setText(code);
        dialog.findViewById(R.id.confirmBt).performClick();
    }

    /** The scanner, opened as the home's scan opens it, past its camera permission's request. */
    private static ScanActivity scanner() {
        ScanActivity scan = MineRig.open(ScanActivity.class, PageNavigator::openScanPlain);
        while (shadowOf(scan).getNextStartedActivity() != null) {
            // the camera permission's request
        }
        return scan;
    }

    /** The invitation page that entering the code opens. */
    private static LoginRegistCodeSuccActivity invitation(String code) throws Exception {
        final ScanActivity scan = scanner();
        enter(scan, "{\"entity\":{\"skno\":2402,\"id\":\"" + code + "\"}}");
        AppRig.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(LoginRegistCodeSuccActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(scan.isFinishing());
        return Robolectric.buildActivity(LoginRegistCodeSuccActivity.class, intent).setup().get();
    }

    @Test
    public void aKnownInvitationLeadsToRegisteringWithIt() throws Exception {
        MineRig.signOut();
        AppServer server = AppRig.server();
        server.addProject("401", "锦绣园", "3101");
        server.addUser("13923000071", "钱七", "pw123456");
        server.addHouse("13923000071", "401", "401-1-101", "1栋101", 1);
        final ScanActivity scan = scanner();
        enter(scan, "{\"entity\":{\"skno\":2402,\"id\":\"401-1-102\"}}");
        AppRig.await(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(scan).getNextStartedActivity());

        LoginRegistCodeSuccActivity invitation = invitation("401-1-101");
        assertEquals("钱七邀请您成为锦绣园1栋101的家属",
                ((TextView) invitation.findViewById(R.id.numberTv)).getText().toString());
        invitation.findViewById(R.id.nextBt).performClick();
        Intent next = shadowOf(invitation).getNextStartedActivity();
        assertEquals(LoginForgetPassWordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LoginForgetPassWordActivity.ISREGIST, false));
        assertEquals("401-1-101", next.getStringExtra(LoginForgetPassWordActivity.CODEID));
        assertEquals("401-1-101", next.getStringExtra(LoginForgetPassWordActivity.ROOMID));
        assertTrue(invitation.isFinishing());
    }

    /** A signed-in member binds the invited room: in the current community the page just closes, in another it says where to look. */
    @Test
    public void aSignedInMemberBindsTheInvitedRoom() throws Exception {
        AppServer server = AppRig.server();
        server.addProject("402", "春江苑", "3101");
        server.addProject("403", "秋水湾", "3101");
        server.addUser("13923000073", "孙八", "pw123456");
        server.addHouse("13923000073", "402", "402-1-101", "1栋101", 1);
        server.addHouse("13923000073", "403", "403-2-201", "2栋201", 1);
        String memberId = SignInRig.signIn("13923000074", "402").getMember().getMemberId();

        LoginRegistCodeSuccActivity here = invitation("402-1-101");
        here.findViewById(R.id.nextBt).performClick();
        AppRig.await(here::isFinishing);

        LoginRegistCodeSuccActivity there = invitation("403-2-201");
        there.findViewById(R.id.nextBt).performClick();
        AppRig.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("千丁为您将好友的房屋绑定到您的账号上，请到秋水湾小区查看", shadowOf(told).getMessage().toString());
        assertFalse(there.isFinishing());
        told.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppRig.await(there::isFinishing);

        JsonArray houses = server.houses(memberId);
        assertEquals(2, houses.size());
        assertEquals("403-2-201", houses.get(1).getAsJsonObject().getAsJsonObject("room").get("id").getAsString());
        assertEquals(2, houses.get(1).getAsJsonObject().get("hkIndentity").getAsInt());
    }
}
