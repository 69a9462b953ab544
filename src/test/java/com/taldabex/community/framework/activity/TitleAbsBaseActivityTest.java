/*
 * Checks that a QDWatchOtherAccoutActivity, after initMsgBadgeView, adds one listener to the
 * application's message-count listener list, and that taking it through pause, stop and destroy
 * removes that listener again. Counts are compared with the size before, so listeners left by
 * other code do not affect the result.
 */
package com.taldabex.community.framework.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.taldabex.community.business.watch.activity.QDWatchOtherAccoutActivity;
import com.taldabex.community.framework.application.QdApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * A title screen that shows the message badge lets go of its count listener once it is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleAbsBaseActivityTest {

    @Test
    public void aClosedScreenNoLongerListensForMessageCounts() {
        int before = QdApplication.getMsgNumChangeListeners().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QDWatchOtherAccoutActivity.class)
                .putExtra("otherFamilyInfo", new ArrayList<>());
        // setup() takes the activity through create, start and resume, the state from which pause,
        // stop and destroy are run below.
        ActivityController<QDWatchOtherAccoutActivity> screen =
                Robolectric.buildActivity(QDWatchOtherAccoutActivity.class, intent).setup();
        screen.get().initMsgBadgeView();
        assertEquals(before + 1, QdApplication.getMsgNumChangeListeners().size());

        screen.pause().stop().destroy();
        assertEquals(before, QdApplication.getMsgNumChangeListeners().size());
    }
}
