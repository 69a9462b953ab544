package com.taldabex.community.business.mine.accesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.accesscard.presenter.AccessCardManager;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.home.activity.SettingActivity;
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
        AccessCardManager.getInstance().removeCard("3205011001"); // no card left to write at a later test's door
        MineRig.signOut();
    }

    /**
     * From the start, 我的 → 设置 → 门禁卡: the member's card reads 已激活; its settings tick a room (its box beside
     * it) and 修改门禁卡, confirmed in its dialog, keeps it, so the card, to be written anew, reads 待写卡 and its
     * settings come with the room ticked.
     */
    @Test
    public void aCardsRoomsChangedFromTheSettingsAreKept() throws Exception {
        AppServer server = AppRig.server();
        StartTest.seed(server);
        AppRig.await(SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501")::isFinishing);
        MineEndpoints.of(server).addAccessCard(UserCache.getMemberIdString(), "3205011001", 1, "2026-01-01", "2027-01-01");
        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.iv_right_setting).performClick();
        SettingActivity settings = AppRig.next(main, SettingActivity.class);

        AccessCardDetailActivity detail = cardSettings(settings, "已激活");
        CheckBox room = roomBox(detail, "1栋1单元101");
        assertFalse(room.isChecked());
        ReadingOrder.laidOut(room);
        ReadingOrder.assertReadsAcross(MineRig.withText(detail.findViewById(R.id.access_card_recycler_view), "1栋1单元101"), room);
        AccessCardScanActivityTest.forgetTaps();
        room.performClick();
        AccessCardScanActivityTest.forgetTaps();
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.bt_confirm).performClick();
        // the question, then its box with 门禁卡说明 beside it, above 确定
        View asked = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ReadingOrder.laidOut(asked);
        ReadingOrder.assertReadsAcross(asked.findViewById(R.id.access_card_confirm), asked.findViewById(R.id.access_card_select));
        ReadingOrder.assertReadsDown(asked.findViewById(R.id.tv_dialog_content), asked.findViewById(R.id.access_card_confirm), asked.findViewById(R.id.dialog_positive));
        asked.findViewById(R.id.dialog_positive).performClick();
        assertEquals(AccessCardTipActivity.class.getName(), AccessCardScanActivityTest.next(detail).getComponent().getClassName());

        assertTrue(roomBox(cardSettings(settings, "待写卡"), "1栋1单元101").isChecked());
        main.finish();
    }

    /** 门禁卡 opened from the settings: the card's row reads its status; a tap on it opens its settings. */
    private static AccessCardDetailActivity cardSettings(SettingActivity settings, String status) throws Exception {
        settings.findViewById(R.id.layout_mine_door).performClick();
        AccessCardListActivity cards = AppRig.next(settings, AccessCardListActivity.class);
        View row = MineRig.shown(cards.findViewById(R.id.access_card_recycler_view), "卡号: 3205-0110-01");
        assertEquals(status, ((TextView) ((View) row.getParent()).findViewById(R.id.access_card_status)).getText().toString());
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        AccessCardScanActivityTest.forgetTaps();
        row.performClick();
        return AppRig.next(cards, AccessCardDetailActivity.class);
    }

    private static CheckBox roomBox(AccessCardDetailActivity detail, String room) throws Exception {
        return (CheckBox) ((View) MineRig.shown(detail.findViewById(R.id.access_card_recycler_view), room).getParent()).findViewById(R.id.checkBox);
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
