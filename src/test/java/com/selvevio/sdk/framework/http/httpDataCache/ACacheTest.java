/*
 * Checks that ACache keeps keys with equal hash codes apart: after both are written, the later key
 * reads its own text and the earlier key does not read it.
 */
package com.selvevio.sdk.framework.http.httpDataCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The http layer's file cache. */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void aKeyNeverReadsAnotherKeysText() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication(), "acache-test");
        // "Aa" and "BB" have the same String hash code
        cache.put("Aa", "first");
        cache.put("BB", "second");
        assertEquals("second", cache.getAsString("BB"));
        // Only inequality is asserted, so this passes whether "Aa" reads "first" or nothing.
        assertNotEquals("second", cache.getAsString("Aa"));
    }
}
