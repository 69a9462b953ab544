package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvevio.sdk.cache.CacheManager;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.property.ProjectPropertyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The visitor pass: the entry is gated on the project's PROJECT_TXZ service; the screen opens
 * (asking the server for the visit purposes) and refuses to issue a pass without a room.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerVisitorActivityTest {

    /** Where ProjectPropertyManager keeps the current project's services. */
    private static String key() {
        return "ProjectProperty_" + UserCache.getProjectId2();
    }

    @After
    public void forgetServices() {
        CacheManager.getCache(ArrayList.class).put(key(), new ArrayList<ManagerProjectPropertyServiceBean>());
        ProjectPropertyManager.getInstance().loadLocalProperties();
    }

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aProjectWithoutThePassServiceOpensNothing() {
        forgetServices();
        Activity host = host();
        PageNavigator.openVisitor(host, new ArrayList<Integer>());
        assertEquals("该社区不支持开门", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theScreenOpensAndWantsARoomBeforeIssuingAPass() {
        ArrayList<ManagerProjectPropertyServiceBean> services = new ArrayList<>();
        ManagerProjectPropertyServiceBean pass = new ManagerProjectPropertyServiceBean();
        pass.setContent("PROJECT_TXZ");
        services.add(pass);
        CacheManager.getCache(ArrayList.class).put(key(), services);
        ProjectPropertyManager.getInstance().loadLocalProperties();

        Activity host = host();
        PageNavigator.openVisitor(host, new ArrayList<Integer>());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ManagerVisitorActivity.class.getName(), intent.getComponent().getClassName());

        final ManagerVisitorActivity screen =
                Robolectric.buildActivity(ManagerVisitorActivity.class, intent).setup().get();
        screen.findViewById(R.id.confiremBt).performClick();
        assertEquals("请选择房屋", ShadowToast.getTextOfLatestToast());
    }
}
