/*
 * The first test opens the home with argument true, waits for the low-balance prompt and taps it,
 * expecting the wallet charge page. After a 50-yuan charge order is created and marked paid, a
 * fresh home shows no prompt once its wallet request has been answered. The second test creates
 * four relatives and checks that the open button still leads to the open page. A fifth relative
 * then makes the same button show the limit toast and start nothing.
 */
package com.taldabex.community.business.mine.familypay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.wallet.activity.WalletChargeActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The family pay home's rules: a wallet under 10 yuan is offered a charge after opening; five relatives are the limit. */
@RunWith(RobolectricTestRunner.class)
public class FamilyPayHomeActivityTest {

    /**
     * JUnit runs this after each test, even a failed one, so the next test does not start signed
     * in.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** The low-balance prompt, if the latest dialog is it. */
    private static View lowBalancePrompt(FamilyPayHomeActivity home) {
        // This returns null when there is no dialog or the latest one is not showing. Otherwise it
        // returns the view carrying the alert text, or null when that dialog lacks it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : MineRig.withText(dialog.getWindow().getDecorView(), home.getString(R.string.familyPay_home_alertMessageSuccess));
    }

    @Test
    public void afterOpeningALowWalletIsOfferedACharge() throws Exception {
        final AppServer server = AppRig.server();
        SignedIn me = SignedIn.as("杨一");
        final FamilyPayHomeActivity low = MineRig.open(FamilyPayHomeActivity.class, host -> PageNavigator.openFamilyPayHome(host, true));
        // The prompt is found by polling, because the home shows it only after its balance request
        // is answered.
        AppRig.await(() -> lowBalancePrompt(low) != null);
        lowBalancePrompt(low).performClick();
        // The prompt's click is expected to start the charge page directly.
        Intent charge = shadowOf(low).getNextStartedActivity();
        assertEquals(WalletChargeActivity.class.getName(), charge.getComponent().getClassName());

        // With 50 yuan charged, no prompt.
        JsonObject sku = new JsonObject();
        sku.addProperty("skuId", "charge-50");
        // The order code is read from data.entity.orderCode in the charge response. It is then
        // marked paid with 微信 for this member.
        String order = me.call("/api/json/wallet/chargeWallet", sku).getAsJsonObject("data").getAsJsonObject("entity").get("orderCode").getAsString();
        MineEndpoints.of(server).chargePaid(me.memberId(), order, "微信");
        // The wallet home requests are counted first. The wait below then passes only on the
        // request sent by this new home.
        final int asked = server.posted("/api/json/wallet/accountWalletHomePage").size();
        FamilyPayHomeActivity enough = MineRig.open(FamilyPayHomeActivity.class, host -> PageNavigator.openFamilyPayHome(host, true));
        AppRig.await(() -> server.posted("/api/json/wallet/accountWalletHomePage").size() > asked);
        // Idling the main looper lets the home handle the balance response. Only then can the null
        // check show that no prompt was raised.
        ShadowLooper.idleMainLooper();
        assertNull(lowBalancePrompt(enough));
    }

    @Test
    public void theFifthRelativeIsTheLimit() throws Exception {
        // The five relatives are created as signed-in users first so each has a mobile. The last
        // one created, 杨二, is the member who then opens family pay for them.
        String[] mobiles = new String[5];
        for (int i = 0; i < 5; i++) {
            mobiles[i] = SignedIn.as("亲友" + i).mobile;
        }
        SignedIn me = SignedIn.as("杨二");
        // The member opens family pay for the first four relatives through the create endpoint,
        // with type "4".
        for (int i = 0; i < 4; i++) {
            JsonObject open = new JsonObject();
            open.addProperty("mobile", mobiles[i]);
            open.addProperty("type", "4");
            me.call(MineEndpoints.FAMILY_PAY_CREATE, open);
        }
        FamilyPayHomeActivity four = MineRig.open(FamilyPayHomeActivity.class, host -> PageNavigator.openFamilyPayHome(host, false));
        View list = four.findViewById(R.id.familyPay_home_frameLayout);
        // Seeing the fourth mobile means the list is loaded, so the click below is judged with
        // four relatives.
        MineRig.shown(list, mobiles[3]);
        four.findViewById(R.id.familyPay_opening_openButton).performClick();
        // With four relatives, the button still opens the open page.
        assertEquals(FamilyPayOpenActivity.class.getName(), shadowOf(four).getNextStartedActivity().getComponent().getClassName());

        JsonObject fifth = new JsonObject();
        fifth.addProperty("mobile", mobiles[4]);
        fifth.addProperty("type", "4");
        me.call(MineEndpoints.FAMILY_PAY_CREATE, fifth);
        FamilyPayHomeActivity five = MineRig.open(FamilyPayHomeActivity.class, host -> PageNavigator.openFamilyPayHome(host, false));
        // A new home is opened after the fifth create, and the check waits for the fifth mobile so
        // the count of five is loaded.
        MineRig.shown(five.findViewById(R.id.familyPay_home_frameLayout), mobiles[4]);
        five.findViewById(R.id.familyPay_opening_openButton).performClick();
        // The limit is five: at five relatives the button only shows this toast.
        assertEquals("您已为5名亲友（上限）开通亲情支付。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(five).getNextStartedActivity());
    }
}
