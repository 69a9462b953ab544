package com.taldabex.community.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.ActivityDetailActivity;
import com.taldabex.community.global.business.webview.activity.WebActivity;
import com.taldabex.community.router.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * An activity's detail page, opened by id as PageNavigator opens it: its web view shows the
 * content a neighbour published; a link in it whose query the page cannot read as a skip opens as
 * a plain web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewFragmentTest {

    @Test
    public void theDetailShowsThePublishedContent() throws Exception {
        String activityId = PublishedActivity.publish("李老师", "周末亲子手工课", "带上孩子一起做风筝", "会所二楼");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openActivityDetail(from, activityId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        final WebView web = detail.findViewById(R.id.webView);
        final ShadowWebView shadowWeb = shadowOf(web);
        AppRig.await(() -> shadowWeb.getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowWeb.getLastLoadDataWithBaseURL().data.contains("带上孩子一起做风筝"));

        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/notes?kite"));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notes?kite", next.getStringExtra("url"));
    }
}
