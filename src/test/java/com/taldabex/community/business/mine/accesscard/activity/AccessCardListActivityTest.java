package com.taldabex.community.business.mine.accesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.accesscard.presenter.AccessCardManager;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The access cards (PageNavigator.openAccessCardList): the member's cards listed with their state; a card opens its settings. */
@RunWith(RobolectricTestRunner.class)
public class AccessCardListActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theMembersCardsAreListedAndACardOpensItsSettings() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001201", "陈三", "1201");
        MineEndpoints.of(server).addAccessCard(UserCache.getMemberIdString(), "1234567890", 1, "2026-01-01", "2027-01-01");
        MineEndpoints.of(server).addAccessCard(UserCache.getMemberIdString(), "9876543210", 4, "2025-01-01", "2026-01-01");

        final AccessCardListActivity cards = MineRig.open(AccessCardListActivity.class, PageNavigator::openAccessCardList);
        View list = cards.findViewById(R.id.access_card_recycler_view);
        View first = MineRig.shown(list, "卡号: 1234-5678-90");
        MineRig.shown(list, "卡号: 9876-5432-10");
        MineRig.shown(list, cards.getString(R.string.access_card_status_4));
        // The bar (返回, the title, the explanation link), the notice and the add button all show on the screen.
        for (int shown : new int[] {R.id.left_tv, R.id.title_tv, R.id.right_tv, R.id.tv_notify, R.id.bt_add_new}) {
            assertTrue(cards.findViewById(shown).getGlobalVisibleRect(new Rect()));
        }
        assertEquals("返回", ((TextView) cards.findViewById(R.id.left_tv)).getText().toString());
        assertEquals("门禁卡", ((TextView) cards.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("门禁卡说明", ((TextView) cards.findViewById(R.id.right_tv)).getText().toString());
        assertEquals("添加门禁卡", ((TextView) cards.findViewById(R.id.bt_add_new)).getText().toString());

        while (((View) first.getParent()).getId() != R.id.access_card_recycler_view) {
            first = (View) first.getParent();
        }
        shadowOf(cards).clearNextStartedActivities();
        first.performClick();
        Intent settings = shadowOf(cards).getNextStartedActivity();
        assertEquals(AccessCardDetailActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("1234567890", settings.getStringExtra("CARD_ID"));
    }

    /**
     * Adding a card in a project without QR cards: the add button goes to the card reader, the
     * other-way link to the code scan; a member with no house in the project gets neither.
     */
    @Test
    public void addingACardTakesTheReaderOrTheScanAndNeedsAHouse() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001641", "门十四", "1641");
        AccessCardListActivity houseless = MineRig.open(AccessCardListActivity.class, PageNavigator::openAccessCardList);
        shadowOf(houseless).clearNextStartedActivities();
        final int asked = server.posted(MineEndpoints.ACCESS_CARD_AUTH).size();
        houseless.findViewById(R.id.bt_add_new).performClick();
        // the answer has come back once the loading shown for the check is gone
        AppRig.await(() -> server.posted(MineEndpoints.ACCESS_CARD_AUTH).size() > asked
                && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(houseless).getNextStartedActivity());

        server.addHouse("13800001641", "1641", "164101", "12栋101", 1);
        AccessCardListActivity cards = MineRig.open(AccessCardListActivity.class, PageNavigator::openAccessCardList);
        shadowOf(cards).clearNextStartedActivities();
        cards.findViewById(R.id.bt_add_new).performClick();
        assertEquals(AccessCardReadActivity.class.getName(), AccessCardScanActivityTest.next(cards).getComponent().getClassName());
        cards.findViewById(R.id.tv_notify).performClick();
        assertEquals(AccessCardScanActivity.class.getName(), AccessCardScanActivityTest.next(cards).getComponent().getClassName());
    }

    /**
     * A card waiting to be written is the member's own: once another member signs in on the same
     * phone and opens his (empty) card list, there is nothing waiting for him to write.
     */
    @Test
    public void aWaitingCardStaysWithItsMember() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001681", "门十八", "1681");
        MineEndpoints.of(server).addAccessCard(UserCache.getMemberIdString(), "6868686868", 0, "2026-01-01", "2027-01-01")
                .addProperty("sn", "SN6868686868");
        MineRig.open(AccessCardListActivity.class, PageNavigator::openAccessCardList);
        AppRig.await(() -> AccessCardManager.getInstance().getAllDrafts().containsKey("6868686868"));
        MineRig.signOut();

        MineRig.signIn(server, "13800001682", "门十九", "1682");
        MineRig.open(AccessCardListActivity.class, PageNavigator::openAccessCardList);
        AppRig.settle();
        assertFalse(AccessCardManager.getInstance().hasDrafts());
    }
}
