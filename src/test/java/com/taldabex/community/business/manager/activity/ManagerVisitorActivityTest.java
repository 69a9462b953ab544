/*
 * Checks skip 2200 through SkipModelManager.toSkipPage, gated by the static list
 * QdApplication.projectPropertes. When that list is null, a toast shows and no activity starts.
 * When it holds one service with content PROJECT_TXZ, and the signed-in member's house list has
 * loaded, the skip starts ManagerVisitorActivity. Pressing confirm with no room chosen then shows
 * the toast asking for a room. The static list is shared by both tests, so it is reset around
 * them.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The visitor pass: the skip is gated on the project's PROJECT_TXZ service; the screen opens
 * (asking the server for the visit purposes) and refuses to issue a pass without a room chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerVisitorActivityTest {

    /**
     * The payload carries only the skip number, with no permission flag.
     */
    private static final String VISITOR = "{\"entity\":{\"skno\":2200}}";

    /**
     * Sets the shared static to null after each test so that a list set by one test cannot open
     * the gate in the next.
     */
    @After
    public void forgetServices() {
        QdApplication.projectPropertes = null;
        ManagerRig.signOut();
    }

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aProjectWithoutThePassServiceOpensNothing() {
        // Also called at the start, so the static is null whatever order the tests run in.
        forgetServices();
        Activity host = host();
        SkipModelManager.getInstance().toSkipPage(host, VISITOR);
        assertEquals("该社区不支持开门", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theScreenOpensAndWantsARoomBeforeIssuingAPass() throws Exception {
        ArrayList<ManagerProjectPropertyServiceBean> services = new ArrayList<>();
        ManagerProjectPropertyServiceBean pass = new ManagerProjectPropertyServiceBean();
        pass.setContent("PROJECT_TXZ");
        services.add(pass);
        // One service whose content is PROJECT_TXZ is enough to pass the gate.
        QdApplication.projectPropertes = services;

        // the skip (2200) of a service icon or a web page, for a member with a tenant's room
        ManagerRig.signIn("13600000093", "p93");
        AppRig.server().addHouse("13600000093", "p93", "r93", "6栋601", 4);
        Activity host = host();
        // The house list is fetched asynchronously, so the test waits until exactly the one added
        // room, r93, has arrived.
        UserInfoUtil.getUserHouseInfoFromServer(host);
        AppRig.await(() -> UserInfoUtil.getRoomList().size() == 1);
        // Lets pending requests finish before the bound rooms are cleared, so a late answer cannot
        // refill them.
        AppRig.settle();
        RoomBindingManager.getInstance().clearRooms();
        SkipModelManager.getInstance().toSkipPage(host, VISITOR);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ManagerVisitorActivity.class.getName(), intent.getComponent().getClassName());

        final ManagerVisitorActivity screen =
                Robolectric.buildActivity(ManagerVisitorActivity.class, intent).setup().get();
        // Confirm is pressed with no room chosen; the toast is the only result checked.
        screen.findViewById(R.id.confiremBt).performClick();
        assertEquals("请选择房屋", ShadowToast.getTextOfLatestToast());
    }
}
