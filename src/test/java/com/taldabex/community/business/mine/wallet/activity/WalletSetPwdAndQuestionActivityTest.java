/*
 * Drives the wallet's set-password flow under Robolectric from a bare host activity to the server.
 * A signed-in member opens the wallet, taps the set-password banner, enters a pay password on the
 * keyboard page, answers two security questions and confirms. Each activity is built from the
 * intent the one before it started, so the launches must happen in this order. At the end the test
 * checks the toast, the result code and the last body posted to the setting path, then resumes the
 * wallet and expects the banner to be gone.
 */
package com.taldabex.community.business.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The wallet's set-password banner: a new pay password with two security questions answered goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class WalletSetPwdAndQuestionActivityTest {

    /**
     * The test reads the server's record of the bodies posted here and takes the last one as the
     * page's request.
     */
    private static final String SETTING = "/api/json/wallet/settingPayPassword";

    /**
     * Signs the member out after each test, so a member set up through SignedIn does not carry
     * into the next test.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void bothAnswersAreNeededAndThenThePasswordIsSet() throws Exception {
        final AppServer server = AppRig.server();
        SignedIn.as("冯八");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openWallet(host);
        ActivityController<WalletActivity> walletController = Robolectric.buildActivity(WalletActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final WalletActivity wallet = walletController.get();
        final View banner = wallet.findViewById(R.id.layout_set_pwd);
        // The banner is not visible right after setup, so the test waits for it before tapping.
        AppRig.await(() -> banner.getVisibility() == View.VISIBLE);

        banner.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(WalletSetPwdAndQuestionActivity.class.getName(), opened.intent.getComponent().getClassName());
        final WalletSetPwdAndQuestionActivity page = Robolectric.buildActivity(WalletSetPwdAndQuestionActivity.class, opened.intent).setup().get();
        // The password is entered first, on the pay keyboard page.
        ShadowActivity.IntentForResult keyboard = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WalletSetPwdActivity.class.getName(), keyboard.intent.getComponent().getClassName());
        // The keyboard activity is never built here. Its result is handed straight back with the
        // password under WalletSetPwdActivity.PWD, and the final post must carry that password.
        shadowOf(page).receiveResult(keyboard.intent, Activity.RESULT_OK, new Intent().putExtra(WalletSetPwdActivity.PWD, "135792"));

        final TextView question1 = page.findViewById(R.id.question_1);
        AppRig.await(() -> question1.getText().length() > 0);
        // The two loaded questions must differ. The posted body lists one answer per question in
        // order, so the second answer sits at index 1.
        assertNotEquals(question1.getText().toString(), ((TextView) page.findViewById(R.id.question_2)).getText().toString());
        // One answer only: confirm stays off.
        ((EditText) page.findViewById(R.id.answer_1)).setText("红旗小学");
        assertFalse(page.findViewById(R.id.confirm_btn).isEnabled());
        ((EditText) page.findViewById(R.id.answer_2)).setText("李梅");
        assertTrue(page.findViewById(R.id.confirm_btn).isEnabled());

        page.findViewById(R.id.confirm_btn).performClick();
        // The confirm tap opens a dialog, and its button is found by label in the latest dialog's
        // decor view. The page is awaited to finish only after that tap.
        MineRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已经记住了").performClick();
        AppRig.await(page::isFinishing);
        assertEquals("设置密码成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        List<JsonObject> sent = server.posted(SETTING);
        JsonObject body = sent.get(sent.size() - 1);
        assertEquals("135792", body.get("password").getAsString());
        assertEquals("李梅", body.getAsJsonArray("questions").get(1).getAsJsonObject().get("answer").getAsString());

        // Back on the wallet, the server has the password: the banner goes.
        walletController.pause().resume();
        AppRig.await(() -> banner.getVisibility() == View.GONE);
    }
}
