package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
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
 * Rating a report: the submit waits for a rating; five stars read as the server's top level,
 * and the rating reaches the report.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerAccidentEvaluateActivityV24Test {

    /** The submit's repeat guard would take its tap for a repeat of an earlier test's. */
    @Before
    public void forgetLastTaps() throws Exception {
        // Resets the static last-tap time before the test, so the submit tap counts.
        AppRig.forgetLastTaps();
    }

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void fiveStarsRateTheReport() throws Exception {
        LoginBean login = ManagerRig.signIn("13600000047", "p47");
        String token = login.getUserToken();
        ManagerRig.call(ManagerEndpoints.APPLY_REPORT, "{\"content\":\"楼道灯不亮\",\"roomId\":\"r47\",\"projectId\":\"p47\"}", token);
        JsonObject stored = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{}", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // Gson maps the stored report's fields onto the bean by name, giving the screen the same
        // object it would get from the reports list.
        ManagerAccidentBean report = new Gson().fromJson(stored, ManagerAccidentBean.class);

        Activity reports = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openAccidentEvaluate(reports, report);
        Intent intent = shadowOf(reports).getNextStartedActivity();
        final ManagerAccidentEvaluateActivityV24 screen =
                Robolectric.buildActivity(ManagerAccidentEvaluateActivityV24.class, intent).setup().get();
        // Disabled until a rating is given.
        assertFalse(screen.findViewById(R.id.submit_btn).isEnabled());

        // the server's levels and labels have arrived once the labels are laid out
        AppRig.await(() -> ((ViewGroup) screen.findViewById(R.id.negative_flowLayout)).getChildCount() > 0);
        // The touch comes only after the levels have arrived, so the rating has a label to show.
        View stars = screen.findViewById(R.id.accident_evaluate_rate);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x = width − 1, y = 1 lands at the far right of the bar, which
        // gives the highest rating it offers. The last argument is the meta state, here none.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0));
        // The label switching to the top level's text shows the five stars have been read.
        AppRig.await(() -> "非常满意".equals(((TextView) screen.findViewById(R.id.accident_evaluate_rate_des)).getText().toString()));
        screen.findViewById(R.id.submit_btn).performClick();

        // Submitting is asynchronous; finishing marks the end of the request.
        AppRig.await(screen::isFinishing);
        assertEquals("评价成功，感谢您参与", ShadowToast.getTextOfLatestToast());
        JsonObject rated = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{}", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // commentStatus 1 on the stored report shows the rating reached it.
        assertEquals(1, rated.get("commentStatus").getAsInt());
    }
}
