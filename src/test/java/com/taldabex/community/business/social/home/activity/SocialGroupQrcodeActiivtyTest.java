/*
 * Walks from the group chat's more button to the settings page and its QR row, then checks the
 * card page against the app rig's server. The denied branch calls the card's permission callback
 * directly with a denial and expects no share popup afterwards. The granted branch grants the
 * permission on the application shadow, so the same tap opens the sheet at once. ReadingOrder
 * checks the sheet's layout before the neighbours' group target is tapped and the started intent's
 * extras are compared.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A group's QR card, opened from the group's settings (group chat, "more", the QR row): the
 * card shows the group's name and its QR; without the storage permission sharing is refused with
 * a toast, with it the card goes to a neighbours' group through the share list, carrying its QR.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupQrcodeActiivtyTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theCardShowsTheGroupAndSharesItsQr() throws Exception {
        SignedIn me = SignedIn.as("热心的孙阿姨");
        String groupId = "qrcode-" + me.memberId();
        SocialNeighboursEndpoints.of(AppRig.server()).addGroup(groupId, "七号楼广场舞群", "p1");
        SocialNeighboursEndpoints.of(AppRig.server()).join(groupId, me.memberId());

        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class,
                host -> PageHelper.start2IMGroupActivity(host, "七号楼广场舞群", groupId, "1"));
        chat.findViewById(R.id.rightMoreTv).performClick();
        SocialGroupControlActivity control = AppRig.next(chat, SocialGroupControlActivity.class);
        // The QR row opens the card, and AppRig.next picks up that start from the settings page.
        control.findViewById(R.id.qrcode_Rl).performClick();
        SocialGroupQrcodeActiivty card = AppRig.next(control, SocialGroupQrcodeActiivty.class);
        TextView name = card.findViewById(R.id.name_tv);
        // The group's name arrives after the page opens, so the text is polled rather than read
        // once.
        AppRig.await(() -> "七号楼广场舞群".equals(name.getText().toString()));

        // the storage permission refused: nothing to share
        card.findViewById(R.id.publish_bt).performClick();
        // Robolectric presents no permission prompt to answer, so the test feeds the card the
        // result itself: request code 151 with a denial for the storage permission.
        card.onRequestPermissionsResult(151, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("未授权存储空间权限,请设置应用允许访问该权限", ShadowToast.getTextOfLatestToast());
        // After the denial no popup window may have been recorded, meaning the share sheet never
        // opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Granting the permission on the application's shadow makes later permission checks pass,
        // so the next tap opens the sheet directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        card.findViewById(R.id.publish_bt).performClick();
        // The sheet is the latest popup window the application shadow recorded, and its content
        // view holds every share target.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The share targets on one line, 取消 below them.
        ReadingOrder.laidOut(sheet);
        // The five targets must read left to right in exactly this order once laid out.
        ReadingOrder.assertReadsAcross(sheet.findViewById(R.id.ivWechat), sheet.findViewById(R.id.ivWxcircle),
                sheet.findViewById(R.id.qq_tv), sheet.findViewById(R.id.qzone_tv), sheet.findViewById(R.id.social_group_tv));
        // Cancel must sit below the neighbours' group target.
        ReadingOrder.assertReadsDown(sheet.findViewById(R.id.social_group_tv), sheet.findViewById(R.id.cancel_tv));
        sheet.findViewById(R.id.social_group_tv).performClick();
        Intent share = shadowOf(card).getNextStartedActivity();
        assertEquals(SocialShareGroupListActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("七号楼广场舞群", share.getStringExtra(SocialShareGroupListActivity.SHARE_TITLE));
        // The expected QR address is the rig server's URL plus /qrcode/<groupId>.png. For example,
        // group qrcode-42 gives an address ending in /qrcode/qrcode-42.png.
        String qrcode = AppRig.server().url() + "/qrcode/" + groupId + ".png";
        assertEquals(qrcode, share.getStringExtra(SocialShareGroupListActivity.SHARE_IMG_URL));
        // Only the presence of the group id is checked in the skip extra, not its full content.
        assertTrue(share.getStringExtra(SocialShareGroupListActivity.SHARE_SKIP_MODLE).contains(groupId));
    }
}
