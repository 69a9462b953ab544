package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevio.uicomp.widget.refreshable.RefreshableRecyclerView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.manager.adapter.RobotChatAdapter;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The butler robot: a blank question is refused, a question is drawn on the customer's (right)
 * side, and pulling the chat down brings the earlier sessions from the server, newest first, until
 * there are no more.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerRobotActivityTest {

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        ManagerRig.signOut();
    }

    @Test
    public void aQuestionIsDrawnOnTheRightAndPullingBringsTheEarlierSessions() throws Exception {
        String memberId = ManagerRig.signIn("13600000091", "p91").getMember().getMemberId();
        ManagerEndpoints robotSide = ManagerEndpoints.of(AppRig.server());
        robotSide.addChatRecord(memberId, "g1", 1, "门禁卡丢了怎么办？", null);
        robotSide.addChatRecord(memberId, "g2", 2, "停车费在缴费页面缴纳", null);
        final ManagerRobotActivity robot = AppRig.open(ManagerRobotActivity.class, PageNavigator::openRobot);
        final RefreshableRecyclerView chat = robot.findViewById(R.id.chat_rv);
        final RecyclerView rows = chat.getRefreshableView();
        EditText input = robot.findViewById(R.id.etContent);

        input.setText("   ");
        robot.findViewById(R.id.btnSend).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getAdapter().getItemCount());

        AppRig.forgetLastTaps();
        input.setText("物业电话是多少？");
        robot.findViewById(R.id.btnSend).performClick();
        AppRig.await(() -> AppRig.shows(rows, "物业电话是多少？"));
        assertTrue(rows.findViewHolderForAdapterPosition(0) instanceof RobotChatAdapter.TextViewHolder);
        View question = AppRig.withText(rows, "物业电话是多少？");
        assertTrue(question.getLeft() > rows.getWidth() / 2 && question.getBackground() != null);
        assertEquals("", input.getText().toString());

        // the newest session first, above the question; then the one before it; then no more
        int asked = AppRig.server().posted(ManagerEndpoints.CHAT_RECORDS).size();
        pullDown(chat);
        AppRig.await(() -> rows.getAdapter().getItemCount() == 2 && !chat.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppRig.shows(rows, "停车费在缴费页面缴纳"));
        assertTrue(rows.findViewHolderForAdapterPosition(0) instanceof RobotChatAdapter.PraiseViewHolder);
        pullDown(chat);
        AppRig.await(() -> AppRig.shows(rows, "门禁卡丢了怎么办？"));
        assertEquals("g1", AppRig.server().posted(ManagerEndpoints.CHAT_RECORDS).get(asked + 1)
                .get("chatGroupId").getAsString());
        AppRig.await(() -> !chat.isRefreshing());
        pullDown(chat);
        assertEquals("没有更多记录了~", ShadowToast.getTextOfLatestToast());
        assertEquals(asked + 2, AppRig.server().posted(ManagerEndpoints.CHAT_RECORDS).size());
    }

    /** A finger drawn down the chat from its top, as a user asks for the earlier records. */
    static void pullDown(View chat) {
        long t = SystemClock.uptimeMillis();
        chat.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            chat.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 10 + i * 60, 0));
        }
        chat.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 610, 0));
    }
}
