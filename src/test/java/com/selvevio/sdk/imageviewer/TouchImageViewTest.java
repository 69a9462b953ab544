/*
 * Builds TouchImageView from a Robolectric attribute set that names a drawable as its image
 * source, and checks that the constructor loads that image.
 */
package com.selvevio.sdk.imageviewer;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The zoomable image view of the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

    @Test
    public void aLayoutThatGivesAnImageSourceCreatesTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set carries only the standard src attribute, so a drawable present after
        // construction must come from the constructor reading it.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/access_card_image2")
                .build();
        TouchImageView view = new TouchImageView(activity, attrs);
        assertNotNull(view.getDrawable());
    }
}
