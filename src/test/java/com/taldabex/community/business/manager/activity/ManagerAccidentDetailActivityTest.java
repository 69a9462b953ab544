package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A report's handling progress, opened from the user's reports: the report's receipts are listed. */
@RunWith(RobolectricTestRunner.class)
public class ManagerAccidentDetailActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void showsTheReportsReceipts() throws Exception {
        LoginBean login = ManagerRig.signIn("13600000048", "p48");
        String token = login.getUserToken();
        // The report is filed by the test's own call, not through the app, so only the detail
        // screen is under test.
        ManagerRig.call(ManagerEndpoints.APPLY_REPORT, "{\"content\":\"水管漏水\",\"roomId\":\"r48\",\"projectId\":\"p48\"}", token);
        String reportId = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{}", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();

        // as the reports' list opens it: the report's id, no task
        Activity reports = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty string is the task argument, so the screen is opened for the report alone.
        PageNavigator.openAccidentDetail(reports, reportId, "");
        Intent intent = shadowOf(reports).getNextStartedActivity();
        ManagerAccidentDetailActivity screen =
                Robolectric.buildActivity(ManagerAccidentDetailActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.accident_detail_list);
        // Both the adapter and at least one laid-out row are needed, because the receipts arrive
        // asynchronously.
        AppRig.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertTrue(ManagerRig.shows(list, "报事已提交，等待物业受理"));
    }
}
