/*
 * Checks how the charge page handles the check stand's result. It signs a member in and opens the
 * charge page through the navigator. It picks the third amount and catches the check-stand intent,
 * which is started for a result. It feeds that intent back twice: first as cancelled, when the
 * page must stay and start nothing, then as OK with a payment type. The result page is built from
 * the intent the page then starts. The test checks its texts, its layout and that its detail
 * button closes it.
 */
package com.taldabex.community.business.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The charge result: shown only when the check stand reports the charge paid, with its amount and pay channel. */
@RunWith(RobolectricTestRunner.class)
public class WalletChargeResultActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * Converts a view's bounds to window coordinates; a 100×20 view at (10, 40) gives Rect(10, 40,
     * 110, 60).
     */
    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aPaidChargeShowsItsResultAndALeftCheckStandShowsNothing() throws Exception {
        MineRig.signIn(AppRig.server(), "13800000063", "褚九", "p1");
        final WalletChargeActivity page = MineRig.open(WalletChargeActivity.class, PageNavigator::openChargeWallet);
        final GridView grid = page.findViewById(R.id.recharge_price_gv);
        AppRig.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Position 2 is the third amount; the result page later shows it as 200.
        grid.performItemClick(null, 2, 2);
        ((CheckBox) page.findViewById(R.id.agreeCb)).setChecked(true);
        page.findViewById(R.id.next_step_btn).performClick();
        // The intent-for-result is kept so that results can be delivered back against the same
        // intent.
        final ShadowActivity.IntentForResult[] stand = new ShadowActivity.IntentForResult[1];
        AppRig.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && PayCheckStandActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                stand[0] = next;
            }
            return stand[0] != null;
        });

        // Clears the queue so that the null check after the cancel sees only what that result
        // started.
        shadowOf(page).clearNextStartedActivities();
        // The member leaves the check stand without paying: the charge page stays, nothing opens.
        shadowOf(page).receiveResult(stand[0].intent, Activity.RESULT_CANCELED, null);
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());

        // An OK result carries payment type 31 in the extra keyed by ARGS_PAYMENTTYPE; the result
        // page's channel text is read from it.
        shadowOf(page).receiveResult(stand[0].intent, Activity.RESULT_OK,
                new Intent().putExtra(PayCheckStandActivity.ARGS_PAYMENTTYPE, 31));
        // On OK the charge page both finishes and starts the result page.
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(WalletChargeResultActivity.class.getName(), result.getComponent().getClassName());
        WalletChargeResultActivity shown = Robolectric.buildActivity(WalletChargeResultActivity.class, result).setup().get();
        assertEquals("支付金额：¥200", ((TextView) shown.findViewById(R.id.total_tv)).getText().toString());
        assertEquals("支付方式：支付宝", ((TextView) shown.findViewById(R.id.post_type_tv)).getText().toString());
        assertEquals("褚九", ((TextView) shown.findViewById(R.id.name_tv)).getText().toString());
        // The member beside their mobile, the amount, the channel, then 查看详情.
        shadowOf(shown.getMainLooper()).idle();
        Rect name = inWindow(shown.findViewById(R.id.name_tv));
        Rect mobile = inWindow(shown.findViewById(R.id.mobile_tv));
        // The mobile starts at or right of the name's right edge, and the two overlap vertically,
        // so they share a row.
        assertTrue(mobile.left >= name.right && mobile.top < name.bottom && name.top < mobile.bottom);
        int[] column = {R.id.mobile_tv, R.id.total_tv, R.id.post_type_tv, R.id.goto_order_detail_btn};
        // Each adjacent pair is compared: mobile above total, total above channel, channel above
        // the detail button.
        for (int i = 1; i < column.length; i++) {
            assertTrue(inWindow(shown.findViewById(column[i - 1])).bottom <= inWindow(shown.findViewById(column[i])).top);
        }
        shown.findViewById(R.id.goto_order_detail_btn).performClick();
        assertTrue(shown.isFinishing());
    }
}
