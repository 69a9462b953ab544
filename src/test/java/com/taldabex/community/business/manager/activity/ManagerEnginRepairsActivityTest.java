/*
 * Checks two behaviours of the engineering-repair form, each opened through PageNavigator from a
 * blank host activity. A submit with no room shows a toast and neither closes the screen nor
 * starts another one. Tapping the second kind in the grid reveals that kind's description text. No
 * sign-in or room setup is done, and the first test relies on no room being bound when the form
 * opens.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The engineering-repair form: without a bound room the submit is refused with a hint; a kind that
 * has a description shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerEnginRepairsActivityTest {

    @Test
    public void submittingWithoutARoomAsksForOne() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty permission list and the ENGINEERING_REPAIRS action are turned by the opener
        // into the form's intent. The class-name check confirms the route before the screen is
        // built from it.
        PageNavigator.openEnginRepairsWithAction(host, new ArrayList<Integer>(), "ENGINEERING_REPAIRS");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ManagerEnginRepairsActivity.class.getName(), intent.getComponent().getClassName());

        ManagerEnginRepairsActivity screen =
                Robolectric.buildActivity(ManagerEnginRepairsActivity.class, intent).setup().get();
        screen.findViewById(R.id.submit_btn).performClick();

        assertEquals("请选择房屋", ShadowToast.getTextOfLatestToast());
        // isFinishing and the empty next-activity check together show that the refusal stops at
        // the toast and goes nowhere.
        assertFalse(screen.isFinishing());
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }

    @Test
    public void aLineInstallShowsWhatTheServiceCovers() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openEnginRepairsWithAction(host, new ArrayList<Integer>(), "ENGINEERING_REPAIRS");
        // visible() attaches the window, so the grid lays out child views that getChildAt can
        // reach.
        ManagerEnginRepairsActivity screen = Robolectric.buildActivity(ManagerEnginRepairsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        ViewGroup kinds = screen.findViewById(R.id.gv_manager_type);
        // Index 1 is the second kind. The name check pins it as the line install, so a reordering
        // of kinds fails here rather than at the description.
        TextView lineInstall = kinds.getChildAt(1).findViewById(R.id.package_num_tv);
        assertEquals("线路安装", lineInstall.getText().toString());
        lineInstall.performClick();

        TextView description = screen.findViewById(R.id.descriptionTv);
        // After the tap, the description view must be visible and hold the tapped kind's own text.
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("提供网线、供电线路、面板、开关、插座的安装。", description.getText().toString());
    }
}
