package com.taldabex.community.manager.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.server.CloudBoardEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home.tab.HomeParentFragment;

/**
 * The manager (butler) tab, the fragment MainActivity adds for tab_butler, for a project whose
 * white list lacks the property board: its home list is the server's property services; a user
 * who has reported nothing sees no report block. (MainActivity itself does not start under
 * Robolectric yet: its layout lacks the more-tab image, and signed in, its cloud-talk login
 * encrypts through the native qdcrypt library.)
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceListFragmentTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void theButlerTabListsThePropertyServicesFromTheServer() throws Exception {
        // a project whose white list lacks the property service ("service") gets this tab
        CloudBoardEndpoints.of(AppRig.server()).board("p41").modules.clear();
        ManagerRig.signIn("13600000041", "p41");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeParentFragment()).commitNow();

        AppRig.await(() -> host.findViewById(R.id.rlv_manager) != null
                && ManagerRig.shows(host.findViewById(R.id.rlv_manager), "报修记录"));
        View list = host.findViewById(R.id.rlv_manager);
        assertTrue(ManagerRig.shows(list, "物业服务"));
        assertTrue(ManagerRig.shows(list, "报事报修"));
        assertFalse(list.findViewById(R.id.bsbx_ll).isShown());
    }
}
