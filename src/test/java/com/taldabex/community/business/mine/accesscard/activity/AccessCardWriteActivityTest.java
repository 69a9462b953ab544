package com.taldabex.community.business.mine.accesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.accesscard.presenter.AccessCardManager;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.server.DoorServerStandIn;
import com.welvetec.qdaccess.DoorDeviceStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Writing a card that waits to be written (the card list keeps the member's unwritten cards; the
 * write page opens as AccessCardManager.startWriting opens it once a door is opened): a card laid
 * on the reader that is not the one waiting is refused with a tip, the waiting card gets the data
 * the server handed out for it and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCardWriteActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aWaitingCardGetsItsDataFromTheServer() throws Exception {
        AppServer server = AppRig.server();
        DoorServerStandIn doors = new DoorServerStandIn();
        System.setProperty("welvetec.opendoor.host", doors.getUrl());
        MineRig.signIn(server, "13800001661", "门十六", "1661");
        JsonObject card = MineEndpoints.of(server).addAccessCard(UserCache.getMemberIdString(), "6666555544", 0, "2026-01-01", "2027-01-01");
        card.addProperty("sn", "SN6666555544");
        byte[] mac = {(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, 0x16, 0x61, 0x01};
        AccessCardReadActivityTest.memberDoor(doors, mac);

        MineRig.open(AccessCardListActivity.class, PageNavigator::openAccessCardList);
        AppRig.await(() -> AccessCardManager.getInstance().getAllDrafts().containsKey("6666555544"));
        AccessCardWriteActivity write = MineRig.open(AccessCardWriteActivity.class, AccessCardManager::startWriting);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        DoorDeviceStandIn reader = AccessCardReadActivityTest.reader(mac);

        AccessCardReadActivityTest.waitFor(() -> write.contentTv.getText().toString().startsWith("您有待刷卡的门禁卡"));
        reader.placeCard("1212343456");
        final TextView content = write.contentTv;
        AppRig.await(() -> QDAccessResult.WRITE_CARD_NO_TARGET_CARD.getUserTips().equals(content.getText().toString()));
        assertTrue(reader.getWritten().isEmpty());

        reader.placeCard("6666555544");
        AppRig.await(write::isFinishing);
        assertEquals("SN6666555544", reader.getWritten().get("6666555544"));
        assertFalse(AccessCardManager.getInstance().hasDrafts());
        doors.stop();
    }
}
