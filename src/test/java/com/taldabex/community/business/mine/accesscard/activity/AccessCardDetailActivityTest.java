package com.taldabex.community.business.mine.accesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A member's card settings (as the card list opens a card): the bar, the rooms and the update read
 * down the page; its rooms come ticked and the update stays off until they change, and back off when they are as they were; cancelling the card
 * removes it and the tip page tells it is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCardDetailActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aCardsRoomsAreEditedAndTheCardCancelled() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001631", "门十三", "1631");
        server.addHouse("13800001631", "1631", "163101", "7栋101", 1);
        server.addHouse("13800001631", "1631", "163102", "7栋102", 1);
        JsonObject card = MineEndpoints.of(server).addAccessCard(UserCache.getMemberIdString(), "4444555566", 1, "2026-01-01", "2027-01-01");
        JsonObject onCard = new JsonObject();
        onCard.addProperty("roomId", "163101");
        card.add("roomList", new JsonArray());
        card.getAsJsonArray("roomList").add(onCard);

        AccessCardDetailActivity detail = MineRig.open(AccessCardDetailActivity.class,
                host -> AccessCardDetailActivity.start(host, "4444555566", false));
        ViewGroup list = detail.findViewById(R.id.access_card_recycler_view);
        MineRig.shown(list, "7栋102");
        View update = detail.findViewById(R.id.bt_confirm);
        // The bar (返回, the title, 销卡) across the top, the card's rooms below it, the update button last.
        ReadingOrder.laidOut(list);
        ReadingOrder.assertReadsAcross(detail.findViewById(R.id.left_tv), detail.findViewById(R.id.title_tv), detail.findViewById(R.id.right_tv));
        ReadingOrder.assertReadsDown(detail.findViewById(R.id.title_tv), list, update);
        assertEquals(detail.getString(R.string.access_card_update), ((TextView) update).getText().toString());
        assertFalse(update.isEnabled());
        CheckBox second = (CheckBox) ((View) MineRig.withText(list, "7栋102").getParent()).findViewById(R.id.checkBox);
        assertFalse(second.isChecked());
        AccessCardScanActivityTest.forgetTaps();
        second.performClick();
        assertTrue(update.isEnabled());
        AccessCardScanActivityTest.forgetTaps();
        second.performClick();
        assertFalse(update.isEnabled());

        AccessCardScanActivityTest.forgetTaps();
        detail.findViewById(R.id.right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Intent opened = AccessCardScanActivityTest.next(detail);
        assertEquals(AccessCardTipActivity.class.getName(), opened.getComponent().getClassName());
        java.util.List<JsonObject> closed = server.posted(MineEndpoints.ACCESS_CARD_CLOSE);
        assertEquals("4444555566", closed.get(closed.size() - 1).get("cardNo").getAsString());
        AccessCardTipActivity tip = Robolectric.buildActivity(AccessCardTipActivity.class, opened).setup().get();
        assertEquals(tip.getString(R.string.access_card_tip_cancel), ((TextView) tip.findViewById(R.id.access_card_info)).getText().toString());
        assertEquals(tip.getString(R.string.access_card_content_cancel), ((TextView) tip.findViewById(R.id.access_card_text)).getText().toString());
    }
}
