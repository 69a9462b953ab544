package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A report that two of the staff's tasks handled, rated one star: each task is rated on its own
 * page; the submit waits until every task has a rating, then each rating reaches the report.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerAccidentEvaluateListActivityTest {

    @Before
    public void forgetLastTaps() throws Exception {
        // Resets the static last-tap time, so the submit on the task page counts.
        AppRig.forgetLastTaps();
    }

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void eachTaskOfABadlyRatedReportIsRated() throws Exception {
        String token = ManagerRig.signIn("13600000075", "p75").getUserToken();
        ManagerRig.call(ManagerEndpoints.APPLY_REPORT, "{\"content\":\"电梯异响\",\"roomId\":\"r75\",\"projectId\":\"p75\"}", token);
        JsonObject stored = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{}", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        String reportId = stored.get("id").getAsString();
        // Tasks t1 and t2 are added in this order. The rows and the stored taskEvaluations are
        // checked in the same order.
        ManagerEndpoints.of(AppRig.server()).addWorkTask(reportId, "t1", "李师傅", "检修电梯");
        ManagerEndpoints.of(AppRig.server()).addWorkTask(reportId, "t2", "王师傅", "更换部件");

        Activity reports = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openAccidentEvaluate(reports, new Gson().fromJson(stored, ManagerAccidentBean.class));
        final ManagerAccidentEvaluateActivityV24 rate = Robolectric.buildActivity(ManagerAccidentEvaluateActivityV24.class,
                shadowOf(reports).getNextStartedActivity()).setup().get();
        // The rating screen's labels must be in before the stars are touched.
        AppRig.await(() -> ((ViewGroup) rate.findViewById(R.id.negative_flowLayout)).getChildCount() > 0);
        // one star, once the tasks have come: the tasks' own page
        final View stars = rate.findViewById(R.id.accident_evaluate_rate);
        // The touch at x = 1, the lowest star, is repeated inside the wait until an activity start
        // shows. The tasks are fetched asynchronously, and a touch before they arrive opens
        // nothing. peekNextStartedActivity leaves the intent in place for getNextStartedActivity
        // below.
        AppRig.await(() -> {
            long now = SystemClock.uptimeMillis();
            stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            return shadowOf(rate).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(rate).getNextStartedActivity();
        assertEquals(ManagerAccidentEvaluateListActivity.class.getName(), intent.getComponent().getClassName());
        final ManagerAccidentEvaluateListActivity list =
                Robolectric.buildActivity(ManagerAccidentEvaluateListActivity.class, intent).setup().get();
        ListView tasks = list.findViewById(R.id.evaluate_list_view);
        // One row for each of the two tasks.
        assertEquals(2, tasks.getChildCount());
        assertTrue(ManagerRig.shows(tasks, "李师傅") && ManagerRig.shows(tasks, "王师傅"));

        // one task rated: not yet
        tasks.getChildAt(0).findViewById(R.id.evaluate_good_rb).performClick();
        assertFalse(list.findViewById(R.id.submit_btn).isEnabled());
        // Rating the second row as general completes the set and enables the submit.
        tasks.getChildAt(1).findViewById(R.id.evaluate_general_rb).performClick();
        assertTrue(list.findViewById(R.id.submit_btn).isEnabled());
        list.findViewById(R.id.submit_btn).performClick();

        // The send is asynchronous, so the test waits for the page to finish.
        AppRig.await(list::isFinishing);
        assertEquals("评价成功，感谢您参与", ShadowToast.getTextOfLatestToast());
        JsonObject rated = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{}", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(1, rated.get("commentStatus").getAsInt());
        JsonArray scores = rated.getAsJsonArray("taskEvaluations");
        assertEquals("t1", scores.get(0).getAsJsonObject().get("taskId").getAsString());
        // The first task, rated good, is stored with score 1. The second, rated general, is stored
        // with score 0.
        assertEquals(1, scores.get(0).getAsJsonObject().get("score").getAsInt());
        assertEquals(0, scores.get(1).getAsJsonObject().get("score").getAsInt());
    }
}
