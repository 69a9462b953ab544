/*
 * Robolectric tests of screens that show cloud data: the device list and the lock info page. setUp
 * signs in, adds "Front door" of type 21 and selects it; no lock is put in range, so these screens
 * are checked only against what the cloud returns. Beyond the counts and version text, the tests
 * check the title's words, content descriptions and icon heights.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The screens that show what the cloud keeps for the user and the current lock. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private final LockTestSupport t = new LockTestSupport();
    private Map<String, Object> cloudLock;

    @Before
    public void setUp() throws Exception {
        t.setUp();
        t.signIn();
        cloudLock = t.cloud.addLock(LockTestSupport.LOCK_NO, "Front door", 21, "20");
        t.useLock(cloudLock);
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    /**
     * Reads a RecyclerView's item count, giving 0 while no adapter is set so an await can poll
     * before the list is filled.
     */
    private static int count(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void deviceListShowsTheUsersLocks() {
        // A second lock, so with "Front door" from setUp the list must reach two entries.
        t.cloud.addLock("10.1.2.4", "Back door", 21, "20");
        GoDeviceListActivity screen = Robolectric.buildActivity(GoDeviceListActivity.class).setup().get();
        LockTestSupport.await(() -> count(screen.findViewById(R.id.rv_device)) == 2);
        // The title's back and add show their words, and each takes the bar's height.
        String[] words = {"返回", "添加"};
        int[] ids = {R.id.iv_back, R.id.iv_add};
        for (int i = 0; i < ids.length; i++) {
            View icon = screen.findViewById(ids[i]);
            TextView word = (TextView) ((ViewGroup) icon.getParent()).getChildAt(0);
            assertEquals(words[i], word.getText().toString());
            assertEquals(words[i], icon.getContentDescription().toString());
            // 48 dp in pixels: at density 1.0 the icon must be 48 px high, and at 1.5 it must be
            // 72. Math.round on the float gives an int to compare with getHeight.
            assertEquals(Math.round(48 * screen.getResources().getDisplayMetrics().density), icon.getHeight());
        }
        // the empty list's back and its word stay hidden over the list
        assertFalse(((View) screen.findViewById(R.id.iv_back_empty).getParent()).isShown());
    }

    @Test
    public void lockInfoShowsTheVersionsFromTheCloud() {
        LockInfoActivity screen = Robolectric.buildActivity(LockInfoActivity.class).setup().get();
        LockTestSupport.assertTitleWord(screen, R.id.iv_back, "返回");
        // The software version row is an item view; its tips child holds the value and its name
        // child the label.
        View tips = screen.findViewById(R.id.tv_software_version).findViewById(R.id.f2_item_tips);
        LockTestSupport.await(() -> "1.2".contentEquals(((TextView) tips).getText()));
        org.junit.Assert.assertTrue(tips.isShown() && "软件版本".contentEquals(((TextView) screen.findViewById(R.id.tv_software_version).findViewById(R.id.f2_item_name)).getText()));
    }
}
