/*
 * Calls WifiSmartConfigureModule.configureDevice twice and reads the outcome codes from a queue
 * fed by the callback, where success is recorded as 0. A call without a network name reports 1000
 * before returning, so poll() without waiting finds it. A call with a name but no device nearby
 * reports 1003 after its 500 ms timeout, and the last poll checks that no second report follows.
 */
package com.caltetix.rtksmartconfigure.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caltetix.rtksmartconfigure.base.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiSmartConfigureModuleTest {

    private static ResultCallback<Object> into(final BlockingQueue<Integer> codes) {
        return new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object x) {
                codes.add(0);
            }

            @Override
            public void onError(int errCode, Throwable e) {
                codes.add(errCode);
            }
        };
    }

    /** Without a network name nothing is sent (1000); with no device in range the run times out (1003). */
    @Test
    public void missingNetworkIsRefusedAndSilenceTimesOut() throws Exception {
        WifiSmartConfigureModule module = WifiSmartConfigureModule.getInstance(RuntimeEnvironment.getApplication());
        module.start();
        // Bounded at 4, so add throws IllegalStateException if far more reports arrive than
        // expected.
        BlockingQueue<Integer> codes = new ArrayBlockingQueue<>(4);

        module.configureDevice(null, null, "correct-horse".toCharArray(), 500, into(codes));
        assertEquals(Integer.valueOf(1000), codes.poll());

        module.configureDevice(null, "Home", "correct-horse".toCharArray(), 500, into(codes));
        // Waits up to 10 seconds, well beyond the 500 ms timeout passed to the call.
        assertEquals(Integer.valueOf(1003), codes.poll(10, TimeUnit.SECONDS));
        assertNull(codes.poll(500, TimeUnit.MILLISECONDS));
        module.destroy();
    }
}
