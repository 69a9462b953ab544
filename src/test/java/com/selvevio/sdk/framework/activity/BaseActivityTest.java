/*
 * Builds a BaseActivity subclass through Robolectric's full activity setup and checks which hooks
 * the base calls while the screen is created. Screen records each hook name as it runs. The single
 * test expects create, initView, setListener and getData, once each and in that order.
 */
package com.selvevio.sdk.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen as the app writes them: it names its hooks and lets the base run them. */
    public static class Screen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onQdCreate(Bundle savedInstanceState) {
            // A theme is applied before any content is set, and the content view is set here so
            // later hooks find it.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            setContentView(new FrameLayout(this));
            calls.add("create");
        }

        @Override
        protected void initView() {
            // The content frame exists here only if onQdCreate has already set the content view,
            // so this also checks that it ran first.
            assertNotNull(findViewById(android.R.id.content));
            calls.add("initView");
        }

        @Override
        protected void setListener() {
            calls.add("setListener");
        }

        @Override
        protected void getData() {
            calls.add("getData");
        }
    }

    @Test
    public void theHooksRunOnceInOrderWhenTheScreenIsCreated() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Comparing the whole list catches a hook that is missing, repeated or out of order.
        assertEquals(List.of("create", "initView", "setListener", "getData"), screen.calls);
    }
}
