/*
 * Drives a ShareManager subclass that registers two channels against a Robolectric activity, and
 * records every callback outcome as a string so that one assertion checks both the channel name
 * and the code. The tests cover three cases: a send to an installed target app, a send when that
 * app is absent, and what happens when only some channels accept the bean's type.
 */
package com.taldabex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.taldabex.share.platform.QqShare;
import com.taldabex.share.platform.WxSessionShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Sharing through the channels a ShareManager registers. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private Activity activity;
    /**
     * Holds one entry per callback, either "ok:<channel>" or "fail:<channel>:<code>", so a single
     * wxSession success prints as "[ok:wxSession]". JUnit creates a new test instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> results = new ArrayList<>();
    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuccess(String channelName) {
            results.add("ok:" + channelName);
        }

        @Override
        public void onFail(String channelName, int errCode, String errMsg) {
            results.add("fail:" + channelName + ":" + errCode);
        }
    };

    /**
     * Registers only wxSession and then QQ, in that order; the expected callbacks and the popup
     * depend on these two being the only channels.
     */
    static class AppShareManager extends ShareManager {
        @Override
        protected void registerModules() {
            addModule(new WxSessionShare());
            addModule(new QqShare());
        }
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can start activities
        // and anchor a popup.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A Text bean with both a title and a text. The wxSession test expects EXTRA_TEXT to be the
     * title, then "\n", then the text.
     */
    private static QDShareBean textBean() {
        QDShareBean bean = new QDShareBean();
        bean.setType(QDShareBean.ShareType.Text);
        bean.setTitle("邻里活动");
        bean.setText("周六下午三点");
        return bean;
    }

    @Test
    public void sharingTextToWeChatSendsTitleAndTextToTheWeChatApp() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The channel sees the target app as present only because this PackageInfo is installed in
        // the shadow package manager; the next test leaves it out.
        shadowOf(activity.getPackageManager()).installPackage(weChat);

        new AppShareManager().shareByNameWithCallback(activity, textBean(), WxSessionShare.SHARE_NAME, callback);

        // Returns the intent the channel started, or null when it started none.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("邻里活动\n周六下午三点", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("[ok:wxSession]", results.toString());
    }

    @Test
    public void sharingWithoutWeChatInstalledFailsWith1002() {
        new AppShareManager().shareByNameWithCallback(activity, textBean(), WxSessionShare.SHARE_NAME, callback);
        // A null intent shows that nothing was sent before the failure callback ran.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[fail:wxSession:1002]", results.toString());
    }

    @Test
    public void onlyChannelsThatTakeTheTypeAreOfferedAndNoneFailsWith1003() {
        AppShareManager manager = new AppShareManager();
        // Only QqShare is offered here. The expected "fail:null:1003" carries no channel name,
        // which is what happens when no listed channel accepts a Text bean.
        manager.shareModules(activity, textBean(), callback, null, QqShare.SHARE_NAME);
        assertEquals("[fail:null:1003]", results.toString());

        manager.shareAllWithCallback(activity, textBean(), callback);
        // wxSession accepts Text, so sharing to all channels gets as far as a chooser popup, which
        // is read from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
    }
}
