/*
 * Robolectric test that adds the neighbourhood home fragment to a bare FragmentActivity, lets
 * pending work settle, and then removes the fragment. It then checks that the application's list
 * of project-property listeners is back to the size it had before the add.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.taldabex.community.AppRig;
import com.taldabex.community.framework.application.QdApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The neighbourhood home page, shown in its host and then removed from it. */
@RunWith(RobolectricTestRunner.class)
public class NewSocialHomeFragmentTest {

    @Test
    public void aRemovedPageLetsGoOfItsProjectPropertyListener() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The count is taken before the fragment exists, so listeners already registered by other
        // code cancel out.
        int before = QdApplication.getProjectPropertyChangeListeners().size();
        NewSocialHomeFragment page = new NewSocialHomeFragment();
        // commitNow runs the transaction synchronously, so the fragment is attached before
        // settle() runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppRig.settle();

        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertEquals(before, QdApplication.getProjectPropertyChangeListeners().size());
    }
}
