/*
 * Builds refused houses bound by papers on the rig server and opens the audit page for each
 * through PageHelper, each with a bean made by hand. The first paper's reason decides the case: a
 * refusal text blocks the send with a toast and no post. With "ok" everywhere, the send posts the
 * bind, the server's house goes back to audit status 0, and the page closes. The first page is
 * checked to be still open at the end.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The audit of a house bound by papers (the mine-home copy, from its houses list): a refused
 * audit shows why; a refused paper must be uploaded again before sending; with no paper refused
 * the papers go back into audit and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHouseAuditDetailActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** A refused house bound by papers, kept by the server with its audit, and the list's bean of it. */
    private static BrickBindingRoomBean refused(AppServer server, String roomId, String bindId, String voucherFailure) {
        // The server's house record gets the same bindId and refused status (2) that the bean
        // carries, so page and server agree.
        JsonObject house = server.addHouse("13800001621", "1621", roomId, roomId, 1);
        house.addProperty("bindId", bindId);
        house.addProperty("auditStatus", 2);
        // Three paper paths go with three reasons in the same order. Only the first, the house
        // papers, is given a refusal in one of the houses.
        MineEndpoints.of(server).addPapersAudit(house, server.user("13800001621").get("memberId").getAsString(),
                new String[]{"/files/" + bindId + "-papers.jpg", "/files/front.jpg", "/files/back.jpg"},
                new String[]{voucherFailure, "ok", "ok"});
        BrickRoomBean room = new BrickRoomBean();
        room.setId(roomId);
        room.setProjectName("翠竹园");
        room.setBuildingName("11栋");
        // Cutting the first four characters gives the room number: "1621101".substring(4) is
        // "101", which the heading shows as 翠竹园-11栋-101.
        room.setDesc(roomId.substring(4));
        BrickBindingRoomBean bean = new BrickBindingRoomBean();
        bean.setRoom(room);
        bean.setBindId(bindId);
        bean.setHkIndentity(1);
        bean.setAuditStatus(2);
        return bean;
    }

    @Test
    public void aRefusedAuditIsSentAgain() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001621", "卫十", "1621");
        final BrickBindingRoomBean blurred = refused(server, "1621101", "b1621101", "房屋凭证不清晰");
        // Its papers all read "ok", so nothing needs uploading again.
        final BrickBindingRoomBean other = refused(server, "1621102", "b1621102", "ok");

        MineHouseAuditDetailActivity first = MineRig.open(MineHouseAuditDetailActivity.class,
                host -> PageHelper.start2MyHouseAuditDetailActivity(host, blurred));
        View content = first.findViewById(android.R.id.content);
        MineRig.shown(content, "你在“翠竹园-11栋-101”业主的身份审核不通过");
        assertEquals(View.VISIBLE, MineRig.withText(content, "房屋凭证不清晰").getVisibility());
        // The count before any send serves both as the check that nothing was posted and as the
        // index of the later post.
        int sent = server.posted(MineEndpoints.PAPERS_BIND).size();
        first.findViewById(R.id.submit_btn).performClick();
        // The refused house papers block the send with a toast.
        assertEquals("请重新上传房屋凭证！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.posted(MineEndpoints.PAPERS_BIND).size());

        final MineHouseAuditDetailActivity second = MineRig.open(MineHouseAuditDetailActivity.class,
                host -> PageHelper.start2MyHouseAuditDetailActivity(host, other));
        assertNotNull(MineRig.shown(second.findViewById(android.R.id.content), "你在“翠竹园-11栋-102”业主的身份审核不通过"));
        // With no refused papers, the reason view stays hidden.
        assertEquals(View.GONE, second.findViewById(R.id.vouchers_fail_reason).getVisibility());
        second.findViewById(R.id.submit_btn).performClick();
        // The page closes once the bind post is answered.
        AppRig.await(second::isFinishing);
        // The post at index sent is the first one after the count, and it carries the second
        // house's bindId.
        assertEquals("b1621102", server.posted(MineEndpoints.PAPERS_BIND).get(sent).get("bindId").getAsString());
        // Index 1 is the second house added, 1621102; its audit status is back to 0 after the
        // send.
        assertEquals(0, server.houses(server.user("13800001621").get("memberId").getAsString())
                .get(1).getAsJsonObject().get("auditStatus").getAsInt());
        // The refused send left the first page open.
        assertFalse(first.isFinishing());
    }
}
