/*
 * Reaches FloatingLayerActivity along the app's own path. A plain host stands in for the photo
 * grid and has PageCtrl start the detail pager. The pager starts the layer for a result while it
 * is being set up, and the layer is built from that captured intent. The layer is then sent a back
 * press and a tap on its picture.
 */
package com.taldabex.community.global.func.floatlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.activity.SocialActivityChangePagerDetailActivity;
import com.taldabex.community.global.utils.PageCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The hint layer that a feed's detail pager opens on its first entry (as an activity's photo grid
 * opens the pager): back does not close it, a tap on its picture does and tells the pager.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingLayerActivityTest {

    @Test
    public void onlyATapOnThePictureClosesTheLayer() {
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the intent this call starts is used; the pager is built from it next.
        PageCtrl.start2SocialChangePagerDetailActivity(grid, 1, 10, "9001", "301",
                SocialActivityChangePagerDetailActivity.TYPE_ACTIVITY, false, null, true);
        SocialActivityChangePagerDetailActivity pager = Robolectric.buildActivity(SocialActivityChangePagerDetailActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        // The layer is started for a result during the pager's setup, so it is the next such
        // intent on the pager's shadow.
        ShadowActivity.IntentForResult started = shadowOf(pager).getNextStartedActivityForResult();
        assertEquals(FloatingLayerActivity.class.getName(), started.intent.getComponent().getClassName());
        FloatingLayerActivity layer = Robolectric.buildActivity(FloatingLayerActivity.class, started.intent).setup().get();
        // An alpha of 180 out of 255 leaves the backdrop partly see-through, about 71 percent
        // opaque.
        assertEquals(180, layer.findViewById(R.id.bg).getBackground().getAlpha());

        // Back must be swallowed here, or the hint would close without the pager being told.
        layer.onBackPressed();
        assertFalse(layer.isFinishing());
        layer.findViewById(R.id.img).performClick();
        assertTrue(layer.isFinishing());
        // RESULT_OK is how the pager learns that the layer was tapped away.
        assertEquals(Activity.RESULT_OK, shadowOf(layer).getResultCode());
    }
}
