/*
 * A member opens family pay for a registered relative. First the layout of the open page is
 * checked: its hint, the clear button and the order of field, relations and button. Entering the
 * member's own mobile gives a toast and nothing opens. The relative's mobile leads to the
 * agreement page, where the button stays disabled until the box is checked. The pay password
 * page's result is then fed back by hand. The test checks the posted create body and that the home
 * it goes to lists the relative.
 */
package com.taldabex.community.business.mine.familypay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.wallet.activity.WalletCheckPwdActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Family pay: a member opens it for a relative's registered mobile (check, agree, pay password,
 * create), and the family pay home then lists the relative; the member's own mobile is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyPayOpenActivityTest {

    /**
     * Runs after every test, including a failed one, so the sign-out is not skipped.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * The window position plus width and height. For example, a view at (0, 120) that is 1080 by
     * 96 gives Rect(0, 120, 1080, 216).
     */
    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void familyPayOpenedForARelativeIsListedOnTheHome() throws Exception {
        final AppServer server = AppRig.server();
        // The relative exists on the server before the page opens, so the open check finds a
        // registered mobile.
        server.addUser("13800000702", "孙八", "pass123");
        MineRig.signIn(server, "13800000701", "周九", "701");

        final FamilyPayOpenActivity open = MineRig.open(FamilyPayOpenActivity.class, PageNavigator::openFamilyPayOpen);
        EditText phone = open.findViewById(R.id.familyPay_open_phoneEditText);
        assertEquals("请输入手机号", phone.getHint().toString());
        // 清除 shows once something is typed, at the field's end, in its row.
        View clear = open.findViewById(R.id.familyPay_open_phoneEditText_del);
        // With the field still empty, the clear button is not on screen.
        assertFalse(clear.isShown());
        MineRig.shown(open.findViewById(R.id.familyPay_open_recyclerView), "父母");
        // 下一步 after the field and the relations (laid out in the window again).
        open.findViewById(R.id.familyPay_open_recyclerView).requestLayout();
        shadowOf(open.getMainLooper()).idle();
        Rect relations = inWindow(open.findViewById(R.id.familyPay_open_recyclerView));
        // The phone field must end above the relations, and the relations must end above the open
        // button.
        assertTrue(inWindow(phone).bottom <= relations.top && relations.bottom <= inWindow(open.findViewById(R.id.familyPay_open_openButton)).top);
        // Earlier starts are dropped, so the null check after the refusal sees only what the click
        // started.
        shadowOf(open).clearNextStartedActivities();

        // The member's own mobile: the check's answer is shown and nothing opens.
        phone.setText("13800000701");
        // After the text is entered the field is laid out again, and the clear button is checked
        // as reading across from it.
        ReadingOrder.laidOut(phone);
        ReadingOrder.assertReadsAcross(phone, clear);
        open.findViewById(R.id.familyPay_open_openButton).performClick();
        // The refusal arrives as a toast after the check answers, so the test polls for it.
        AppRig.await(() -> "不能为自己开通亲情支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(open).getNextStartedActivity());

        phone.setText("13800000702");
        open.findViewById(R.id.familyPay_open_openButton).performClick();
        // Peeking leaves the intent on the queue for the next line to take.
        AppRig.await(() -> shadowOf(open).peekNextStartedActivity() != null);
        Intent agree = shadowOf(open).getNextStartedActivity();
        assertEquals(FamilyPayOpenSuccessActivity.class.getName(), agree.getComponent().getClassName());

        FamilyPayOpenSuccessActivity success = Robolectric.buildActivity(FamilyPayOpenSuccessActivity.class, agree).setup().get();
        assertEquals("我要为父母(13800000702)开通亲情支付",
                ((TextView) success.findViewById(R.id.familyPay_success_descTextView)).getText().toString());
        // The relative's name comes from the server record added above, not from anything typed.
        assertEquals("孙八", ((TextView) success.findViewById(R.id.familyPay_success_otherName)).getText().toString());
        // The button is disabled before the agreement box is checked.
        assertFalse(success.findViewById(R.id.familyPay_success_button).isEnabled());
        // The members, the description, the agreement box beside the protocol, then the button.
        CheckBox agreeBox = success.findViewById(R.id.familyPay_success_checkBox);
        assertEquals("我已阅读并同意", agreeBox.getText().toString());
        Rect box = inWindow(agreeBox);
        Rect protocol = inWindow(success.findViewById(R.id.familyPay_success_protocolTextView));
        assertTrue(inWindow(success.findViewById(R.id.familyPay_success_otherName)).bottom
                <= inWindow(success.findViewById(R.id.familyPay_success_descTextView)).top);
        assertTrue(inWindow(success.findViewById(R.id.familyPay_success_descTextView)).bottom <= box.top);
        // The protocol text starts right of the box and overlaps it vertically, so the two sit in
        // one row.
        assertTrue(protocol.left >= box.right && protocol.top < box.bottom && protocol.bottom > box.top);
        assertTrue(box.bottom <= inWindow(success.findViewById(R.id.familyPay_success_button)).top);
        ((CheckBox) success.findViewById(R.id.familyPay_success_checkBox)).setChecked(true);
        success.findViewById(R.id.familyPay_success_button).performClick();

        // The pay password page answers that the password was right.
        Intent checkPassword = shadowOf(success).getNextStartedActivity();
        assertEquals(WalletCheckPwdActivity.class.getName(), checkPassword.getComponent().getClassName());
        // Robolectric does not run the password page. Its RESULT_OK is handed back here, as if the
        // password was right, and this makes the page send the create request.
        shadowOf(success).receiveResult(checkPassword, Activity.RESULT_OK, null);
        AppRig.await(() -> shadowOf(success).peekNextStartedActivity() != null);
        List<JsonObject> created = server.posted(MineEndpoints.FAMILY_PAY_CREATE);
        // The last create request is the one this flow sent.
        JsonObject body = created.get(created.size() - 1);
        assertEquals("13800000702", body.get("mobile").getAsString());
        // The type is "1" for the default relation 父母.
        assertEquals("1", body.get("type").getAsString());

        Intent home = shadowOf(success).getNextStartedActivity();
        assertEquals(FamilyPayHomeActivity.class.getName(), home.getComponent().getClassName());
        // The home is built from the intent the success page started, so it opens with the extras
        // that page set.
        FamilyPayHomeActivity familyPay = Robolectric.buildActivity(FamilyPayHomeActivity.class, home).setup().get();
        // The relative's name and mobile both appear in the opening list.
        MineRig.shown(familyPay.findViewById(R.id.familyPay_opening_recyclerView), "孙八");
        MineRig.shown(familyPay.findViewById(R.id.familyPay_opening_recyclerView), "13800000702");
    }
}
