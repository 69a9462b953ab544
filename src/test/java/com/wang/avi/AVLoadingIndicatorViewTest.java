/*
 * Checks the view's visibility and the running state of its BallSpinFadeLoaderIndicator after each
 * of three calls on the view: GONE first, then VISIBLE and running, then stopped and GONE again.
 */
package com.wang.avi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading indicator the lock screen shows while it unlocks. */
@RunWith(RobolectricTestRunner.class)
public class AVLoadingIndicatorViewTest {

    @Test
    public void showStartsTheIndicatorAndHideStopsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AVLoadingIndicatorView view = new AVLoadingIndicatorView(activity);
        BallSpinFadeLoaderIndicator indicator = new BallSpinFadeLoaderIndicator();
        view.setIndicator(indicator);
        view.f();
        assertEquals(View.GONE, view.getVisibility());

        view.k();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(indicator.isRunning());
        // The bounds match the 40 by 40 bitmap, so the started indicator draws one frame across
        // the whole canvas without needing a screen.
        indicator.setBounds(0, 0, 40, 40);
        indicator.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));

        view.j();
        assertFalse(indicator.isRunning());
        assertEquals(View.GONE, view.getVisibility());
    }
}
