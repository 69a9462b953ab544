package cn.lorbevio.taldabex.igosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import cn.lorbevio.taldabex.igosdk.interfaces.InitCallback;
import cn.lorbevio.taldabex.igosdk.mvp.ui.activity.GoDeviceListActivity;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IGoTest {
    private final LockTestSupport t = new LockTestSupport();

    @Before
    public void setUp() throws Exception {
        t.setUp();
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    @Test
    public void initSignsInAtTheCloudAndOpensTheLockList() {
        t.signIn();
        assertEquals("ok", t.initResult[0]);
        assertFalse(LockStore.getAccessToken().isEmpty());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoDeviceListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void badMobileFailsBeforeAnyCall() {
        final String[] failed = new String[1];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGo.initGoSDK(host, "12", "member-1", "check-1", "", new InitCallback() {
            @Override
            public void initSuccess() {
            }

            @Override
            public void initFail(String msg) {
                failed[0] = msg;
            }
        });
        assertTrue(failed[0].contains("手机号"));
        assertTrue(t.cloud.getCalls().isEmpty());
    }

    @Test
    public void sameCheckCodeReusesTheStoredToken() {
        t.signIn();
        t.initResult[0] = null;
        t.signIn();
        assertEquals("ok", t.initResult[0]);
        assertEquals(1, t.cloud.getCalls().size());
    }
}
