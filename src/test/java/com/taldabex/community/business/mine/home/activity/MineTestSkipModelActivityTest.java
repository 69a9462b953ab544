/*
 * Opens the push replay page, picks a category in its spinner and taps the first listed skip
 * model. It then reads the last broadcast the application sent and checks its action and extras.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.push.MQTTMessageReceiver;
import com.taldabex.community.router.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The push replay of the test page: a category lists its skip models, and a tapped one is sent as a tapped push with its skip model. */
@RunWith(RobolectricTestRunner.class)
public class MineTestSkipModelActivityTest {

    @Test
    public void aTappedModelIsSentAsATappedPush() throws Exception {
        MineTestSkipModelActivity page = MineRig.open(MineTestSkipModelActivity.class, PageNavigator::openSkipModelTest);
        ((Spinner) page.findViewById(R.id.skipModel_spinner)).setSelection(4);
        ListView list = page.findViewById(R.id.skipmodel_listview);
        MineRig.shown(page.findViewById(android.R.id.content), "服务-全部");

        // Taps the first row; the scheme expected below is that row's skip model.
        list.performItemClick(null, 0, 0);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked, so any earlier ones don't matter.
        Intent push = sent.get(sent.size() - 1);
        assertEquals("com.selvevio.app.NOTIFICATIONCLICK", push.getAction());
        assertEquals("{\"entity\":{\"skno\":4000}}", push.getStringExtra(MQTTMessageReceiver.EXTRA_SCHEME));
        assertEquals(MQTTMessageReceiver.TYPE_SKIP.intValue(), push.getIntExtra(MQTTMessageReceiver.EXTRA_TYPE, -1));
    }
}
