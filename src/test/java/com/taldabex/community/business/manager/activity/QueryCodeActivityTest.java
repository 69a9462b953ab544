package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.SplashActivity;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.global.skip.SkipModelManager;
import com.taldabex.community.server.ManagerEndpoints;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The visitor pass history skip (2201) of a web page or an IM message: it needs a screen to open
 * from (without one, the app starts over at its splash); from a screen it lists the member's
 * passes, newest first, and a tapped pass opens as a QR code or, a password pass, as a blue code.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryCodeActivityTest {

    static final String HISTORY_SKIP = "{\"entity\":{\"skno\":2201,\"pcode\":1}}";

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        ManagerRig.signOut();
    }

    @Test
    public void theMembersPassesOpenByTheirType() throws Exception {
        String token = ManagerRig.signIn("13600000083", "p83").getUserToken();
        ManagerRig.call(ManagerEndpoints.APPLY_ACCESS, "{\"name\":\"赵六\",\"roomId\":\"r83\",\"purposeType\":\"1\",\"accessType\":\"1\"}", token);
        ManagerRig.call(ManagerEndpoints.APPLY_ACCESS, "{\"name\":\"钱七\",\"roomId\":\"r83\",\"purposeType\":\"2\",\"accessType\":\"2\"}", token);

        // from no screen (a message arriving with the app closed) the app starts over
        Application app = RuntimeEnvironment.getApplication();
        SkipModelManager.getInstance().toSkipPage(app, HISTORY_SKIP);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SkipModelManager.getInstance().toSkipPage(host, HISTORY_SKIP);
        QueryCodeActivity history = AppRig.next(host, QueryCodeActivity.class);
        final ListView rows = ((RefreshableListView) history.findViewById(R.id.listLv)).getRefreshableView();
        AppRig.await(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 2);
        assertTrue(ManagerRig.shows(rows, "有效次数：一次"));

        // the newest, a password pass
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(ManagerPassBlueCodeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("钱七", ((ManagerAccessBean) opened.getSerializableExtra("codebean")).getName());

        rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 0);
        opened = shadowOf(history).getNextStartedActivity();
        assertEquals(ManagerPassQRCodeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("赵六", ((ManagerAccessBean) opened.getSerializableExtra("codebean")).getName());
    }

    @Test
    public void aWalletCheckedSkipFromNoScreenStartsTheAppOver() throws Exception {
        String token = ManagerRig.signIn("13800008620", "p8620").getUserToken();
        ManagerRig.call("/api/json/wallet/settingPayPassword", "{\"password\":\"135792\",\"confirmPassword\":\"135792\","
                + "\"questions\":[{\"id\":\"1\",\"answer\":\"王芳\"},{\"id\":\"3\",\"answer\":\"杭州\"}]}", token);

        // the pass history skip asks for the member's wallet first; once the wallet answers, a
        // message arriving with the app closed starts the app over as the unchecked skip does
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        SkipModelManager.getInstance().toSkipPage(app, "{\"entity\":{\"skno\":2201,\"pcode\":5}}");
        AppRig.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
