package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The engineering-repair form: without a bound room the submit is refused with a hint. */
@RunWith(RobolectricTestRunner.class)
public class ManagerEnginRepairsActivityTest {

    @Test
    public void submittingWithoutARoomAsksForOne() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openEnginRepairsWithAction(host, new ArrayList<Integer>(), "ENGINEERING_REPAIRS");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ManagerEnginRepairsActivity.class.getName(), intent.getComponent().getClassName());

        ManagerEnginRepairsActivity screen =
                Robolectric.buildActivity(ManagerEnginRepairsActivity.class, intent).setup().get();
        screen.findViewById(R.id.submit_btn).performClick();

        assertEquals("请选择房屋", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }
}
