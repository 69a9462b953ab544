/*
 * The test starts on the main tabs and goes through the mine tab's wallet and the family pay home
 * to the open page. There it enters a mobile this test never registers, accepts the 继续 dialog and
 * lands on the create-account page. It checks that page's column order and its masked password
 * field, then has the server send an SMS code. A five-character password is refused with a toast
 * and no register request. A six-character one posts a register body with the relative's mobile,
 * name, role and the member's id. The test ends on the open-success page, which names the relative
 * as the member typed it.
 */
package com.taldabex.community.business.mine.familypay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.wallet.activity.WalletActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Family pay for a mobile no one has registered, from the mine tab's wallet: the member registers an
 * account for the relative with the SMS code, under the name the member gives.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyPayCreateAccountActivityTest {

    /**
     * This runs after every test, even a failed one, so no signed-in member carries over into the
     * next test.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * The view's position in the window plus its size, used for comparing where views sit. For
     * example, a view at (40, 300) that is 200 by 60 gives Rect(40, 300, 240, 360). A view that
     * was never laid out has zero width and height.
     */
    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aShortPasswordIsRefusedAndTheRelativeIsRegisteredWithTheCode() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800000711", "钱多多", "711");
        // The pay password is set on the server before any page opens. The wallet wait below then
        // expects the set-password row to end up gone.
        SignedIn.call("/api/json/wallet/settingPayPassword", "{\"password\":\"135792\",\"confirmPassword\":\"135792\","
                + "\"questions\":[{\"id\":\"1\",\"answer\":\"王芳\"},{\"id\":\"3\",\"answer\":\"杭州\"}]}", UserCache.getUserToken2());
        // from the main tabs: the mine tab's wallet, its family pay, the open button
        PageNavigator.openMainTabFromPush(RuntimeEnvironment.getApplication(), MainActivity.HomeTab);
        MainActivity main = AppRig.next(RuntimeEnvironment.getApplication(), MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        // Idling the main looper runs the work the tab click posted. Clearing the started
        // activities then leaves the wallet as the next one taken.
        shadowOf(main.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.rl_mine_wallet_contain).performClick();
        final WalletActivity wallet = AppRig.next(main, WalletActivity.class);
        AppRig.await(() -> View.GONE == wallet.findViewById(R.id.layout_set_pwd).getVisibility());
        // The count is taken before the family pay row is clicked. The wait below then passes only
        // on an index request sent by this home.
        final int listed = server.posted(MineEndpoints.FAMILY_PAY_INDEX).size();
        wallet.findViewById(R.id.layout_relate_pay).performClick();
        FamilyPayHomeActivity home = AppRig.next(wallet, FamilyPayHomeActivity.class);
        AppRig.await(() -> server.posted(MineEndpoints.FAMILY_PAY_INDEX).size() > listed);
        // Settling after the index request lets the home finish binding before its open button is
        // clicked.
        AppRig.settle();
        home.findViewById(R.id.familyPay_opening_openButton).performClick();
        FamilyPayOpenActivity open = AppRig.next(home, FamilyPayOpenActivity.class);
        MineRig.shown(open.findViewById(R.id.familyPay_open_recyclerView), "父母");
        // Activities queued so far are dropped, so the intent read after the dialog is the create
        // page's.
        shadowOf(open).clearNextStartedActivities();
        ((EditText) open.findViewById(R.id.familyPay_open_phoneEditText)).setText("13800000712");
        open.findViewById(R.id.familyPay_open_openButton).performClick();
        // The wait needs both a dialog and a 继续 view inside it, because the dialog appears only
        // after the open page's check answers.
        AppRig.await(() -> ShadowDialog.getLatestDialog() != null
                && MineRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续") != null);
        MineRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续").performClick();
        Intent createIntent = shadowOf(open).getNextStartedActivity();
        assertEquals(FamilyPayCreateAccountActivity.class.getName(), createIntent.getComponent().getClassName());

        final FamilyPayCreateAccountActivity create = Robolectric.buildActivity(FamilyPayCreateAccountActivity.class, createIntent).setup().get();
        // The role shown is the relation chosen on the open page, which was left at 父母.
        assertEquals("父母", ((TextView) create.findViewById(R.id.familyPay_create_roleTV)).getText().toString());
        // The relative's photo, relation and name, the code with 发送验证码 beside it, the hidden password,
        // the tip, then 完成开通.
        TextView sendCode = create.findViewById(R.id.familyPay_create_sendcodeTextView);
        assertEquals("发送验证码", sendCode.getText().toString());
        Rect code = inWindow(create.findViewById(R.id.familyPay_create_codeEditText));
        Rect send = inWindow(sendCode);
        // Send must start at or right of the code field's right edge. Its vertical range must also
        // overlap the field's: its top above the field's bottom and its bottom below the field's
        // top.
        assertTrue(send.left >= code.right && send.top < code.bottom && send.bottom > code.top);
        int[] column = {R.id.familyPay_account_mineIcon, R.id.familyPay_create_roleTV, R.id.familyPay_create_nameET,
                R.id.familyPay_create_codeEditText, R.id.familyPay_create_pwdEditText, R.id.familyPay_create_descTextView,
                R.id.familyPay_create_openNextButton};
        // This compares neighbours (0,1) through (5,6), six checks for seven views. Each check
        // needs the upper view's bottom at or above the next view's top, which fixes the order top
        // to bottom.
        for (int i = 1; i < column.length; i++) {
            assertTrue(inWindow(create.findViewById(column[i - 1])).bottom <= inWindow(create.findViewById(column[i])).top);
        }
        assertTrue(((EditText) create.findViewById(R.id.familyPay_create_pwdEditText)).getTransformationMethod() instanceof PasswordTransformationMethod);
        create.findViewById(R.id.familyPay_create_sendcodeTextView).performClick();
        // The code field is filled from the server only after the server holds a code for this
        // mobile.
        AppRig.await(() -> server.smsCode("13800000712") != null);
        ((EditText) create.findViewById(R.id.familyPay_create_nameET)).setText("钱爸爸");
        ((EditText) create.findViewById(R.id.familyPay_create_codeEditText)).setText(server.smsCode("13800000712"));

        // Five characters: refused on the page, nothing sent.
        final int before = server.posted(AppServer.REGISTER).size();
        ((EditText) create.findViewById(R.id.familyPay_create_pwdEditText)).setText("ab123");
        create.findViewById(R.id.familyPay_create_openNextButton).performClick();
        // The five-character password is refused on the page. The toast text is the whole check,
        // together with the unchanged count below.
        assertEquals("密码至少为六位", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.posted(AppServer.REGISTER).size());

        ((EditText) create.findViewById(R.id.familyPay_create_pwdEditText)).setText("ab1234");
        create.findViewById(R.id.familyPay_create_openNextButton).performClick();
        // The wait ends once the page has started its next activity, after the register request
        // was answered.
        AppRig.await(() -> shadowOf(create).peekNextStartedActivity() != null);
        List<JsonObject> sent = server.posted(AppServer.REGISTER);
        // The last register request is this test's own, because nothing else posts between here
        // and the click.
        JsonObject body = sent.get(sent.size() - 1);
        assertEquals("13800000712", body.get("mobile").getAsString());
        assertEquals("钱爸爸", body.get("name").getAsString());
        assertEquals("父母", body.get("role").getAsString());
        // The mid sent is the registering member's id, read from the server's record of
        // 13800000711.
        assertEquals(server.user("13800000711").get("memberId").getAsString(), body.get("mid").getAsString());

        // The registered relative's family pay is confirmed on the next page.
        Intent success = shadowOf(create).getNextStartedActivity();
        assertEquals(FamilyPayOpenSuccessActivity.class.getName(), success.getComponent().getClassName());
        FamilyPayOpenSuccessActivity confirm = Robolectric.buildActivity(FamilyPayOpenSuccessActivity.class, success).setup().get();
        assertEquals("我要为父母(13800000712)开通亲情支付",
                ((TextView) confirm.findViewById(R.id.familyPay_success_descTextView)).getText().toString());
        // the relative is named as the member named them, not after the mobile
        assertEquals("钱爸爸", ((TextView) confirm.findViewById(R.id.familyPay_success_otherName)).getText().toString());
        // After registering, the server no longer holds a code for the relative's mobile.
        assertNull(server.smsCode("13800000712"));
    }
}
