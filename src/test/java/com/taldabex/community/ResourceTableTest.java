package com.taldabex.community;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build's resource table: the app's theme runs an AppCompat screen, and first-commit ids stay pinned. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    @Test
    public void appCompatScreenStartsOnTheAppThemeAndPinnedIdsResolve() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // com.taldabex.app.bluetooth.R.string.app_name, as the first commit gives it
        assertEquals(2131820767, R.string.app_name);
        assertEquals("Community", activity.getString(2131820767));
    }
}
