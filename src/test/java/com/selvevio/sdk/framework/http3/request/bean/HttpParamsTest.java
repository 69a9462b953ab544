/*
 * Checks that merging one HttpParams into another with put copies its values rather than sharing
 * them. A later put on the receiving params replaces its value for that key and leaves the
 * source's list untouched.
 */
package com.selvevio.sdk.framework.http3.request.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;

/** Request params and the shared params merged into them. */
public class HttpParamsTest {

    @Test
    public void replacingAMergedParamLeavesTheSharedParamsAsTheyWere() {
        HttpParams common = new HttpParams();
        common.put("appVersion", "1.0");
        HttpParams request = new HttpParams();
        request.put(common);
        request.put("appVersion", "2.0");
        assertEquals(Collections.singletonList("2.0"), request.urlParamsMap.get("appVersion"));
        assertEquals(Collections.singletonList("1.0"), common.urlParamsMap.get("appVersion"));
    }
}
