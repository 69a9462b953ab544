/*
 * Follows one wallet charge end to end through the real login screen and main tabs. It opens the
 * wallet from the mine tab, then the charge page, and checks that the balance label sits left of
 * its amount. It picks the third amount, ticks the agreement and presses next. It then catches the
 * check-stand intent, builds the check stand from it and checks its channels and amount. It marks
 * that order paid on the test server by its orderCode extra. A wallet opened afresh must then show
 * the charged balance.
 */
package com.taldabex.community.business.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioGroup;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.WebPayEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet charge (我的 → 钱包 → 充值): the chosen amount shows chosen; 下一步 makes its order, which waits at the
 * check stand with its amount and its channels; once it is paid, the wallet holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletChargeActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aChargeWaitsAtTheCheckStandAndOncePaidIsInTheWallet() throws Exception {
        final AppServer server = AppRig.server();
        StartTest.seed(server);
        // Seeds the server, signs in through the login screen, and waits until that screen is
        // finishing.
        AppRig.await(SignedIn.throughLoginScreen("13800000062", "钱二", "pw123456", "p320501")::isFinishing);
        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        // Idles the main looper so the mine tab's content is in place before its wallet entry is
        // clicked.
        shadowOf(main.getMainLooper()).idle();
        WalletActivity wallet = openWallet(main);
        // 充值 opens once the wallet has loaded
        AppRig.await(() -> AppRig.shows(wallet.findViewById(R.id.layout_my_account), "¥0.00"));
        wallet.findViewById(R.id.layout_recharge).performClick();
        final WalletChargeActivity page = AppRig.next(wallet, WalletChargeActivity.class);
        // the balance reads its name, then its amount
        AppRig.await(() -> AppRig.shows(page.findViewById(R.id.my_account), "¥0.00"));
        // The amount view is laid out first, so the reading-order check compares real positions.
        ReadingOrder.laidOut(page.findViewById(R.id.my_account));
        ReadingOrder.assertReadsAcross(AppRig.withText(page.findViewById(R.id.layout_my_account), "账户余额"), page.findViewById(R.id.my_account));
        final GridView grid = page.findViewById(R.id.recharge_price_gv);
        // The grid is ready once its adapter holds four amounts.
        AppRig.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        AppRig.settle(); // the amounts come twice (on create, on resume): the user chooses once they are in

        // Position 2 with id 2 is the third amount; the name check below expects it to read as the
        // 200 charge.
        grid.performItemClick(null, 2, 2);
        // The grid is laid out before getChildAt, since its children exist only after layout.
        ReadingOrder.laidOut(grid);
        View chosen = grid.getChildAt(2).findViewById(R.id.layout), other = grid.getChildAt(1).findViewById(R.id.layout);
        assertEquals("充值200元", ((TextView) chosen.findViewById(R.id.name)).getText().toString());
        assertTrue(chosen.isPressed());
        assertFalse(other.isPressed());
        // Different drawable constant states show the chosen cell is drawn differently, not only
        // flagged as pressed.
        assertNotSame(chosen.getBackground().getCurrent().getConstantState(), other.getBackground().getCurrent().getConstantState());

        ((CheckBox) page.findViewById(R.id.agreeCb)).setChecked(true);
        page.findViewById(R.id.next_step_btn).performClick();
        // A one-slot array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        final Intent[] opened = new Intent[1];
        AppRig.await(() -> {
            Intent next = shadowOf(page).getNextStartedActivity();
            // Other started activities are drained and skipped; once a check-stand intent is found
            // it is kept on later polls.
            opened[0] = next != null && PayCheckStandActivity.class.getName().equals(next.getComponent().getClassName()) ? next : opened[0];
            return opened[0] != null;
        });
        Intent toPay = opened[0];
        // Robolectric records started intents without starting them, so the check stand is built
        // from the captured intent.
        PayCheckStandActivity stand = Robolectric.buildActivity(PayCheckStandActivity.class, toPay).setup().get();
        PayRadioGroup channels = stand.findViewById(R.id.payGroup);
        // The pay channels are added later than setup, so the test waits for at least one.
        AppRig.await(() -> channels.getChildCount() > 0);
        assertTrue(AppRig.shows(stand.findViewById(R.id.bottomLayout), "¥200"));

        // The pay service tells the server that the order is paid; the wallet, opened again, holds it.
        WebPayEndpoints.markPaid(server, toPay.getStringExtra("orderCode"));
        // All three pages are finished, and a new wallet is opened so the balance is fetched again
        // after payment.
        stand.finish();
        page.finish();
        wallet.finish();
        WalletActivity paid = openWallet(main);
        AppRig.await(() -> AppRig.shows(paid.findViewById(R.id.layout_my_account), "¥200.00"));
    }

    /** 我的 → 钱包. */
    private static WalletActivity openWallet(MainActivity main) {
        // Clears earlier started intents so that only the wallet intent from this click is read.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.rl_mine_wallet_contain).performClick();
        return AppRig.next(main, WalletActivity.class);
    }
}
