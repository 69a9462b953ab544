/*
 * Issues eleven invitations straight through the INVITE endpoint. It then opens the invitation
 * screen through skip 2400 and follows its title bar's right button to the history list. The list
 * must first hold ten entries with the newest on top, then eleven after pullUp drags a finger up
 * the RefreshableListView. Tapping the top entry opens ManagerInvitationQRCodeActivity with that
 * invitation's description. itemCount leaves out header and footer rows, so counts and positions
 * refer to entries only.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The invitations issued, opened from the invitation screen's history button: ten to a page, the
 * next page on pulling up; an entry reopens its QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerInvitationHistoryActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void theInvitationsIssuedAreListedPageByPage() throws Exception {
        LoginBean login = ManagerRig.signIn("13600000071", "p71");
        // Eleven is one more than a page, so the second page holds exactly one entry. Each
        // description ends in its number, so the order can be checked.
        for (int i = 1; i <= 11; i++) {
            ManagerRig.call(ManagerEndpoints.INVITE, "{\"roomId\":\"r71\",\"projectId\":\"p71\",\"name\":\"客人" + i
                    + "\",\"desc\":\"邀请" + i + "\",\"validityTime\":\"1\"}", login.getUserToken());
        }
        // the invitation skip (2400) of a service icon, for an owner's room
        AppRig.server().addHouse("13600000071", "p71", "r71", "7栋701", 1);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The owner room must be loaded before the skip is dispatched, hence the wait on the room
        // list.
        UserInfoUtil.getUserHouseInfoFromServer(home);
        AppRig.await(() -> UserInfoUtil.getRoomList().size() == 1);
        SkipDispatcher.getInstance().handleQrCode(home, "{\"entity\":{\"skno\":2400}}");
        ManagerInvitationActivity invite = Robolectric.buildActivity(ManagerInvitationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        invite.getRightBtn().performClick();
        Intent intent = shadowOf(invite).getNextStartedActivity();
        assertEquals(ManagerInvitationHistoryActivity.class.getName(), intent.getComponent().getClassName());
        final ManagerInvitationHistoryActivity history =
                Robolectric.buildActivity(ManagerInvitationHistoryActivity.class, intent).setup().get();
        final ListView list = ((RefreshableListView) history.findViewById(R.id.listLv)).getRefreshableView();

        // newest first, ten to a page; pulling up brings the eleventh
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Only invitation rows are compared to the page size of ten; header and footer rows are
        // not counted.
        assertEquals(10, itemCount(list));
        // The first entry sits just after the header rows. Finding 邀请11 there shows the last
        // invitation issued is listed first.
        assertEquals("邀请11", ((ManagerInvitationBean) list.getAdapter().getItem(list.getHeaderViewsCount()))
                .getDescription());
        // The touches go to the RefreshableListView itself, not to its inner ListView.
        pullUp(history.findViewById(R.id.listLv));
        AppRig.await(() -> itemCount(list) == 11);

        // The position again skips the headers, so the tap lands on the newest invitation.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent code = shadowOf(history).getNextStartedActivity();
        assertEquals(ManagerInvitationQRCodeActivity.class.getName(), code.getComponent().getClassName());
        // The QR page receives the invitation's description under the desc extra.
        assertEquals("邀请11", code.getStringExtra("desc"));
    }

    /** A finger drawn up the list once it shows its last row, as a user asks for the next page. */
    static void pullUp(View view) {
        // The inner list is moved to its last adapter position first, so the bottom has been
        // reached before the drag begins.
        ListView list = ((RefreshableListView) view).getRefreshableView();
        list.setSelection(list.getAdapter().getCount() - 1);
        // Idling the main looper lets the selection take effect through layout before any touch
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        int height = view.getHeight();
        long t = SystemClock.uptimeMillis();
        // The gesture starts at x 10, 10 px above the view's bottom edge.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, height - 10, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves climb evenly by a tenth of (height - 20), 10 ms apart. For a height of
            // 1000, y goes 892, 794, and so on down to 10.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10,
                    height - 10 - (height - 20) * i / 10f, 0));
        }
        // The finger lifts at y 10, 200 ms after the down event, which ends the pull.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static int itemCount(ListView list) {
        // Counts entries only: with two headers, one footer and an adapter count of 13, it returns
        // 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
