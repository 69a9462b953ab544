/*
 * Sets up a group with the signed-in member joined as "2" and a neighbour's pending apply. Each
 * screen is then built from the intent the previous one started: a plain host activity, the group
 * chat, and the settings screen reached through rightMoreTv. Long presses on member entries go
 * straight to the list's long-click listener, and offersRemoval reads the newest dialog to tell
 * whether removal was offered. The cached user is reset after each test.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.social.home.bean.SocialGroupManagerMemberBeanList;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group's settings, opened from the group chat's "more" by its manager (userState 2): a
 * neighbour's join apply shows and, passed, makes the neighbour a member; removal is offered for a
 * member but not for a manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupControlActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void aManagerPassesAnApplyAndMayRemoveMembersOnly() throws Exception {
        SignedIn neighbour = SignedIn.as("新邻居小赵");
        SignedIn me = SignedIn.as("群管理老钱");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        String groupId = "control-" + me.memberId();
        groups.addGroup(groupId, "二号楼邻居群", "p1");
        groups.joinAs(groupId, me.memberId(), "2");
        groups.applyToJoin(groupId, neighbour.memberId());

        // A bare activity only serves to catch the intent PageHelper starts; the chat is then
        // built from that intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2IMGroupActivity(host, "二号楼邻居群", groupId, "2");
        ConversationGroupActivity chat = Robolectric.buildActivity(ConversationGroupActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.rightMoreTv).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        // Checking the target class before building it makes a wrong destination fail here.
        assertEquals(SocialGroupControlActivity.class.getName(), next.getComponent().getClassName());
        SocialGroupControlActivity control = Robolectric.buildActivity(SocialGroupControlActivity.class, next).setup().get();

        ListView applies = control.findViewById(R.id.apply_lv);
        ListView members = control.findViewById(R.id.member_lv);
        AppRig.await(() -> applies.getAdapter().getCount() == 1);
        TextView applicant = applies.getAdapter().getView(0, null, applies).findViewById(R.id.name_tv);
        assertEquals("新邻居小赵", applicant.getText().toString());

        int manager = position(members, me.memberId());
        // The listener is called directly, with the adapter position as both position and id and
        // no row view.
        members.getOnItemLongClickListener().onItemLongClick(members, null, manager, manager);
        // No removal is offered for the manager's own entry: either no dialog is showing or its
        // text lacks 移除该群.
        assertTrue(!offersRemoval());

        applies.getAdapter().getView(0, null, applies).findViewById(R.id.pass_tv).performClick();
        // Passing the apply is complete only once the neighbour is among the members and the apply
        // list has emptied.
        AppRig.await(() -> position(members, neighbour.memberId()) >= 0 && applies.getAdapter().getCount() == 0);
        int member = position(members, neighbour.memberId());
        members.getOnItemLongClickListener().onItemLongClick(members, null, member, member);
        assertTrue(offersRemoval());
    }

    private static boolean offersRemoval() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed counts as nothing, so an older dialog cannot make the check
        // pass.
        TextView info = latest == null || !latest.isShowing() ? null : latest.findViewById(R.id.infoTv);
        return info != null && info.getText().toString().contains("移除该群");
    }

    private static int position(ListView list, String userId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only member beans are compared, and userId.equals tolerates an entry whose id is
            // null.
            if (item instanceof SocialGroupManagerMemberBeanList && userId.equals(((SocialGroupManagerMemberBeanList) item).getUserId())) {
                return i;
            }
        }
        // Returns -1 when the member is absent, which the await above treats as not yet done.
        return -1;
    }
}
