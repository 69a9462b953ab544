package com.taldabex.community.business.mine.accesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        while (((View) first.getParent()).getId() != R.id.access_card_recycler_view) {
            first = (View) first.getParent();
        }
        shadowOf(cards).clearNextStartedActivities();
        first.performClick();
        Intent settings = shadowOf(cards).getNextStartedActivity();
        assertEquals(AccessCardDetailActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("1234567890", settings.getStringExtra("CARD_ID"));
    }
}
