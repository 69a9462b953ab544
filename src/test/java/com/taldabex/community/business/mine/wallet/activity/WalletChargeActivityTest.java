package com.taldabex.community.business.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet charge page: the picked amount becomes a charge order that is handed to the check stand unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletChargeActivityTest {

    private static final String CHARGE = "/api/json/wallet/chargeWallet";

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void pickedAmountIsOrderedAndSentToTheCheckStand() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800000062", "Qian", "p1");
        final WalletChargeActivity page = MineRig.open(WalletChargeActivity.class, PageNavigator::openChargeWallet);
        final GridView grid = (GridView) page.findViewById(R.id.recharge_price_gv);
        AppRig.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        assertFalse(page.findViewById(R.id.next_step_btn).isEnabled());

        grid.performItemClick(null, 1, 1);
        ((CheckBox) page.findViewById(R.id.agreeCb)).setChecked(true);
        final int before = server.posted(CHARGE).size();
        page.findViewById(R.id.next_step_btn).performClick();
        final Intent[] stand = new Intent[1];
        AppRig.await(() -> {
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && PayCheckStandActivity.class.getName().equals(next.getComponent().getClassName())) {
                stand[0] = next;
            }
            return stand[0] != null;
        });

        assertEquals(before + 1, server.posted(CHARGE).size());
        assertEquals("charge-100", server.posted(CHARGE).get(before).get("skuId").getAsString());
        assertEquals(PayCheckStandActivity.class.getName(), stand[0].getComponent().getClassName());
        assertEquals("100", stand[0].getStringExtra("total"));
        assertEquals("QBCZ", stand[0].getStringExtra("payBusinessType"));
        assertEquals(true, stand[0].getStringExtra("orderCode").startsWith("QBCZ"));
    }
}
