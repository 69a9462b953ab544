/*
 * Drives the new-card flow under Robolectric against the fake app server. A member is signed in
 * with two houses in one project, and the card's detail page is opened. The test toggles the terms
 * box, confirms through a dialog, then reads the save body the server recorded. The tip page is
 * built from the intent the detail page launched, and is checked for its text, its layout order,
 * its instructions link and its closing button. AccessCardScanActivityTest.forgetTaps is called
 * before each click whose launch is then read with next(), and the member is signed out after the
 * test.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.business.webview.activity.WebActivity;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opening a new card (its settings page, as the code check opens it): the member's rooms are
 * offered, the button is off while the terms are not agreed to, the confirmed card is kept with its
 * rooms and the tip page tells it is opened, reading down from its bar to 确定; its 门禁卡说明 opens the card's instructions.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCardTipActivityTest {

    /**
     * JUnit runs this after the test even when an assertion fails, so the member signed in through
     * MineRig does not remain for later tests.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void anOpenedCardIsKeptAndTold() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001531", "门十一", "1531");
        server.addCity("1531", "深圳", "shenzhen");
        server.addProject("1531", "桃源居", "1531");
        // The two houses (153101 and 153102) in project 1531 are the rooms the saved card's
        // roomList is expected to carry, hence the size 2 checked below.
        server.addHouse("13800001531", "1531", "153101", "1栋101", 1);
        server.addHouse("13800001531", "1531", "153102", "1栋102", 2);

        // The card number 7777888899 passed here is the one the save body is checked for after
        // confirming.
        AccessCardDetailActivity detail = MineRig.open(AccessCardDetailActivity.class,
                host -> AccessCardDetailActivity.start(host, "7777888899", true));
        View list = detail.findViewById(R.id.access_card_recycler_view);
        MineRig.shown(list, "桃源居(深圳)");
        MineRig.shown(list, "1栋102");
        View confirm = detail.findViewById(R.id.bt_confirm);
        CheckBox agreed = list.findViewById(R.id.access_card_confirm);
        // Unchecking first makes the disabled state observable whatever the box started as; the
        // button has to follow the box in both directions.
        agreed.setChecked(false);
        assertFalse(confirm.isEnabled());
        agreed.setChecked(true);
        assertTrue(confirm.isEnabled());

        // Earlier recorded launches are dropped so that next(detail) after the click returns the
        // page this confirm starts.
        AccessCardScanActivityTest.forgetTaps();
        confirm.performClick();
        // The confirm button only raises a dialog; the save and the move to the tip page follow
        // its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Intent opened = AccessCardScanActivityTest.next(detail);
        assertEquals(AccessCardTipActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(detail.isFinishing());
        java.util.List<JsonObject> saved = server.posted(MineEndpoints.ACCESS_CARD_NEW_SAVE);
        // The last entry of the recorded posts is the one this confirm sent.
        JsonObject card = saved.get(saved.size() - 1);
        assertEquals("7777888899", card.get("cardNo").getAsString());
        assertEquals(2, card.getAsJsonArray("roomList").size());

        // The tip page is built from the captured intent rather than started by the detail page,
        // so it sees exactly the extras that page sent.
        AccessCardTipActivity tip = Robolectric.buildActivity(AccessCardTipActivity.class, opened).setup().get();
        // The info text must be the new-card variant, access_card_tip_new.
        assertEquals(tip.getString(R.string.access_card_tip_new), ((TextView) tip.findViewById(R.id.access_card_info)).getText().toString());
        // The bar (返回, 提示, 门禁卡说明), then the picture, the headline, the text and 确定 last.
        ReadingOrder.laidOut(tip.findViewById(R.id.bt_confirm));
        ReadingOrder.assertReadsAcross(tip.findViewById(R.id.left_tv), tip.findViewById(R.id.title_tv), tip.findViewById(R.id.access_card_tips));
        ReadingOrder.assertReadsDown(tip.findViewById(R.id.title_tv), tip.findViewById(R.id.access_card_image), tip.findViewById(R.id.access_card_info),
                tip.findViewById(R.id.access_card_text), tip.findViewById(R.id.bt_confirm));
        assertEquals("确定", ((TextView) tip.findViewById(R.id.bt_confirm)).getText().toString());
        // the explanation reads its word and opens the card's instructions
        TextView tips = tip.findViewById(R.id.access_card_tips);
        assertEquals("门禁卡说明", tips.getText().toString());
        AccessCardScanActivityTest.forgetTaps();
        tips.performClick();
        Intent instructions = AccessCardScanActivityTest.next(tip);
        assertEquals(WebActivity.class.getName(), instructions.getComponent().getClassName());
        // Only the path ending is compared, so the host part of the instructions URL is left free.
        assertTrue(instructions.getStringExtra("url").endsWith("/keycard/instruction"));
        AccessCardScanActivityTest.forgetTaps();
        // Pressing 确定 on the tip page only finishes it; no further page is expected.
        tip.findViewById(R.id.bt_confirm).performClick();
        assertTrue(tip.isFinishing());
    }
}
