package com.taldabex.community.global.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taldabex.community.R;
import com.taldabex.community.global.utils.PageCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The hint layer over a goods page: back does not close it, a tap on its picture does and tells
 * the page that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingLayerActivityTest {

    @Test
    public void onlyATapOnThePictureClosesTheLayer() {
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        PageCtrl.start2FloatingLayerActivityNoAlpha(goods, R.drawable.alpha_product, 100);
        ShadowActivity.IntentForResult started = shadowOf(goods).getNextStartedActivityForResult();
        assertEquals(FloatingLayerActivity.class.getName(), started.intent.getComponent().getClassName());
        FloatingLayerActivity layer = Robolectric.buildActivity(FloatingLayerActivity.class, started.intent).setup().get();
        assertEquals(0, layer.findViewById(R.id.bg).getBackground().getAlpha());

        layer.onBackPressed();
        assertFalse(layer.isFinishing());
        layer.findViewById(R.id.img).performClick();
        assertTrue(layer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(layer).getResultCode());
    }
}
