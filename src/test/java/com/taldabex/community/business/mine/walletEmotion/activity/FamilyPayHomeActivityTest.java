package com.taldabex.community.business.mine.walletEmotion.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.skip.SkipModelManager;
import com.taldabex.community.global.webview.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Family pay's home as the family pay skip (4103) of an IM message opens it: its help button opens
 * the help page, for the member's project, in the web screen that PageCtrl opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyPayHomeActivityTest {

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        ManagerRig.signOut();
    }

    @Test
    public void theHelpButtonOpensTheHelpPage() throws Exception {
        ManagerRig.signIn("13600000411", "p411");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SkipModelManager.getInstance().toSkipPage(host, "{\"entity\":{\"skno\":4103,\"pcode\":1}}");
        FamilyPayHomeActivity home = AppRig.next(host, FamilyPayHomeActivity.class);

        home.getRightBtn().performClick();
        WebActivity help = AppRig.next(home, WebActivity.class);
        WebView page = help.findViewById(R.id.webview);
        // the web screen adds the member's project and sign-in to the address
        assertEquals(GlobleConstant.FamilyPayURL.HELP + "?projectId=p411", shadowOf(page).getLastLoadedUrl().substring(0, GlobleConstant.FamilyPayURL.HELP.length() + 15));
    }
}
