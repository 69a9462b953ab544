/*
 * Exercises the wallet account page against the in-process AppServer. The charge helper orders a
 * charge through the wallet API and, when given a payer, marks it paid, so only paid charges add
 * to the balance and the records. The tests check the balance tab's rows and the other tabs' own
 * requests. They also check the reading order and on-screen position from the real path through
 * the mine tab, and the paging driven by the pull helper's synthetic drags.
 */
package com.taldabex.community.business.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's account details, opened from the wallet's balance: the paid charge is listed, each tab asks for its own records. */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountActivityTest {

    /**
     * The three record endpoints, one per tab. The server's post log is counted per path to show
     * which tab asked.
     */
    private static final String BALANCE_RECORDS = "/api/json/wallet/accountBalanceDetail";
    private static final String PAY_RECORDS = "/api/json/wallet/accountPayDetail";
    private static final String REFUND_RECORDS = "/api/json/wallet/accountRefundDetail";

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** A charge of the amount ordered on the server; with paidBy, the pay service reports it paid. */
    private static void charge(AppServer server, SignedIn me, String amount, String paidBy) throws Exception {
        JsonObject sku = new JsonObject();
        // The sku id carries the amount. For example, charge-200 becomes a ¥200.00 balance and a
        // +200.00 row once paid.
        sku.addProperty("skuId", "charge-" + amount);
        String order = me.call("/api/json/wallet/chargeWallet", sku).getAsJsonObject("data")
                .getAsJsonObject("entity").get("orderCode").getAsString();
        // With a null paidBy the order stays unpaid, and the test expects no row for it.
        if (paidBy != null) {
            MineEndpoints.of(server).chargePaid(me.memberId(), order, paidBy);
        }
    }

    @Test
    public void thePaidChargeIsListedAndTheOtherTabsAskForTheirOwnRecords() throws Exception {
        final AppServer server = AppRig.server();
        SignedIn me = SignedIn.as("卫十");
        charge(server, me, "200", "支付宝");
        // A charge left unpaid adds nothing.
        charge(server, me, "50", null);

        WalletActivity wallet = MineRig.open(WalletActivity.class, PageNavigator::openWallet);
        final View account = wallet.findViewById(R.id.layout_my_account);
        MineRig.shown(account, "¥200.00");
        account.performClick();
        Intent opened = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletAccountActivity.class.getName(), opened.getComponent().getClassName());
        final WalletAccountActivity page = Robolectric.buildActivity(WalletAccountActivity.class, opened).setup().get();
        // Only the balance tab's fragment exists at first. The pay tab's fragment is created when
        // its tab is tapped, and is then read as index 1.
        AppRig.await(() -> page.getSupportFragmentManager().getFragments().size() == 1);
        View list = page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        MineRig.shown(list, "钱包充值(支付宝)");
        MineRig.shown(list, "+200.00");
        MineRig.shown(list, "余额 :200.00");
        assertNull(MineRig.withText(list, "+50.00"));

        // Posts are counted before each tab tap so the wait can see that this tap sent a new
        // request.
        final int pays = server.posted(PAY_RECORDS).size();
        page.findViewById(R.id.pay_detail_rb).performClick();
        AppRig.await(() -> server.posted(PAY_RECORDS).size() > pays);
        // The pay records request carries the signed-in member's id.
        assertEquals(me.memberId(), server.posted(PAY_RECORDS).get(pays).get("memberId").getAsString());
        MineRig.shown(page.getSupportFragmentManager().getFragments().get(1).getView(), "还没有支付记录~");
        final int refunds = server.posted(REFUND_RECORDS).size();
        page.findViewById(R.id.refund_detail_rb).performClick();
        AppRig.await(() -> server.posted(REFUND_RECORDS).size() > refunds);
        // Back on the balance tab, its rows are shown again without asking anew.
        final int balances = server.posted(BALANCE_RECORDS).size();
        page.findViewById(R.id.account_detail_rb).performClick();
        // Idling applies the tab switch before the visibilities are checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
        assertEquals(View.GONE, page.getSupportFragmentManager().getFragments().get(1).getView().getVisibility());
        // An unchanged count shows the balance tab reused its loaded rows.
        assertEquals(balances, server.posted(BALANCE_RECORDS).size());
    }

    /** From the start, 我的 → 钱包 → 账户余额 (账户明细): the paid charge's row is on the page under the tabs, reading its words. */
    @Test
    public void fromTheStartThePaidChargesRowIsOnThePage() throws Exception {
        final AppServer server = AppRig.server();
        StartTest.seed(server);
        AppRig.await(SignedIn.throughLoginScreen("13800000066", "钱六", "pw123456", "p320501")::isFinishing);
        JsonObject sku = new JsonObject();
        sku.addProperty("skuId", "charge-500");
        // There is no SignedIn handle on this path, so the charge is ordered with the token cached
        // by the login screen.
        String order = SignedIn.call("/api/json/wallet/chargeWallet", sku, UserCache.getInstance().getUserToken())
                .getAsJsonObject("data").getAsJsonObject("entity").get("orderCode").getAsString();
        MineEndpoints.of(server).chargePaid(UserInfoUtil.getAccountID(), order, "支付宝");

        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.rl_mine_wallet_contain).performClick();
        WalletActivity wallet = AppRig.next(main, WalletActivity.class);
        final View account = wallet.findViewById(R.id.layout_my_account);
        AppRig.await(() -> AppRig.shows(account, "¥500.00"));
        account.performClick();
        final WalletAccountActivity page = AppRig.next(wallet, WalletAccountActivity.class);
        final View window = page.getWindow().getDecorView();
        // The window is laid out on each poll so the row's text and position are real once it
        // appears.
        AppRig.await(() -> {
            ReadingOrder.laidOut(window);
            return AppRig.withText(window, "钱包充值(支付宝)") != null;
        });
        View name = AppRig.withText(window, "钱包充值(支付宝)");
        // The charge row must read below the tab group. Its bottom edge must also fall within the
        // window height, so it is on the page without scrolling.
        ReadingOrder.assertReadsDown(page.findViewById(R.id.account_type_rg), name);
        int[] at = new int[2];
        name.getLocationOnScreen(at);
        assertTrue(at[1] + name.getHeight() <= window.getHeight());
        assertNotNull(AppRig.withText(window, "+500.00"));
    }

    /** Eleven records: up to the last page, down to the first again, and a pull up brings the last page once more. */
    @Test
    public void afterAPullDownAPullUpBringsTheLastPageAgain() throws Exception {
        final AppServer server = AppRig.server();
        SignedIn me = SignedIn.as("卫十一");
        charge(server, me, "500", "支付宝");
        // The 500 charge first, then ten of 50, gives eleven paid records and a balance of 500 +
        // 10 × 50 = 1000.00.
        for (int i = 0; i < 10; i++) {
            charge(server, me, "50", "支付宝");
        }
        WalletAccountActivity page = MineRig.open(WalletAccountActivity.class, PageNavigator::openWalletAccount);
        AppRig.await(() -> page.getSupportFragmentManager().getFragments().size() == 1);
        final View list = page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        MineRig.shown(list, "余额 :1000.00");
        // Pulling up at the last row loads the next page, where the first charge, +500.00, is
        // expected.
        pull(list, true);
        MineRig.shown(list, "+500.00");
        pull(list, false);
        // Waiting for the inner list's count to reach 11 marks the pull-down reload as applied
        // before pulling up again.
        AppRig.await(() -> ((RefreshableListView) list).getRefreshableView().getCount() == 11);
        pull(list, true);
        MineRig.shown(list, "+500.00");
    }

    /** A finger drawn up the list at its last row, or down it once scrolled back to its top, and lifted. */
    private static void pull(View view, boolean up) {
        ListView list = ((RefreshableListView) view).getRefreshableView();
        // A pull up starts at the last row, so the drag goes past the list's end.
        if (up) {
            list.setSelection(list.getCount() - 1);
        }
        // A pull down first scrolls back a view height at a time, at most 20 times, until the
        // first row is visible, so the drag starts at the top.
        for (int i = 0; !up && i < 20 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-view.getHeight());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The drag runs between 10 px from one edge and 10 px from the other. For a 1000 px view
        // pulled up, it goes from y 990 to y 10.
        float from = up ? view.getHeight() - 10 : 10, to = up ? 10 : view.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        // Ten moves 10 ms apart each cover a tenth of the distance, e.g. 98 px per step for the
        // 990-to-10 drag. The lift comes at 200 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, to, 0));
    }
}
