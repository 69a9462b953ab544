package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.selvevio.uicomp.widget.refreshable.RefreshableRecyclerView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StandInServers;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.home.activity.SettingActivity;
import com.taldabex.community.global.func.netty.NettyClient;
import com.taldabex.community.global.func.netty.NettyClientBootstrap;
import com.taldabex.community.manager.adapter.RobotChatAdapter;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ManagerEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.netty.channel.socket.SocketChannel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The butler robot: a blank question is refused, a question is drawn on the customer's (right)
 * side, and pulling the chat down brings the earlier sessions from the server, newest first, until
 * there are no more. Opened from the start's project's board by the start's member, it answers the
 * project's questions (StandInServers' robot chat) at the left and gives the busy reply to another
 * and to a question whose answer comes after its time, which is then not drawn. The start's member's
 * earlier answer from the robot's knowledge reads whole with 赞/踩 under it: 赞 marks it praised once
 * the robot has the feedback, and a second tap says 您已评价！ and sends none. A member's two questions
 * and their answers are in the history when the page opens again, and a 赞 given there is given when it opens once more.
 * After 我的 → 设置 → 退出登录 the robot speaks for the member then signed in: each member's history holds their own exchanges,
 * also when the robot's server drops the connection, which is then made again by itself.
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
        robotSide.addChatRecord(memberId, "g1", 1, "门禁卡丢了怎么办？", null, null);
        robotSide.addChatRecord(memberId, "g2", 2, "停车费在缴费页面缴纳", null, null);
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

    @Test
    public void theBoardsRobotAnswersTheProjectsQuestionsAtTheLeftAndIsBusyForOthers() throws Exception {
        ManagerRobotActivity robot = robotFrom(signedIn("13800006902"));
        RecyclerView rows = ((RefreshableRecyclerView) robot.findViewById(R.id.chat_rv)).getRefreshableView();

        ask(robot, "物业电话是多少？", "石湖小区物业服务中心电话：0512-68881234");
        ask(robot, "门禁卡丢了怎么办", "请带身份证到石湖小区物业服务中心补办门禁卡");
        ask(robot, "小区有游泳池吗？", robot.getString(R.string.robot_busy));

        // an answer that comes after its question's time is up: the busy reply, and the answer is not drawn
        Field held = NettyClient.class.getDeclaredField("bootstrap");
        held.setAccessible(true);
        SocketChannel connection = ((NettyClientBootstrap) held.get(null)).socketChannel;
        connection.config().setAutoRead(false);
        send(robot, "物业费怎么交？");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, count(rows, robot.getString(R.string.robot_busy)));
        connection.config().setAutoRead(true);
        ask(robot, "物业电话是多少", "石湖小区物业服务中心电话：0512-68881234");
        assertFalse(AppRig.shows(rows, "在管家页点物业缴费"));
    }

    @Test
    public void anEarlierAnswerFromTheRobotsKnowledgeIsPraisedOnce() throws Exception {
        ManagerRobotActivity robot = robotFrom(signedIn(StartTest.MOBILE));
        RefreshableRecyclerView chat = robot.findViewById(R.id.chat_rv);
        RecyclerView rows = chat.getRefreshableView();
        TextView talk = robot.findViewById(R.id.voice_text_tv);
        robot.findViewById(R.id.ivAudio).performClick();
        assertTrue(talk.isShown() && "按住 说话".contentEquals(talk.getText()));

        String answer = "石湖小区的垃圾每天早上7点和晚上7点清运";
        pullDown(chat);
        AppRig.await(() -> AppRig.shows(rows, answer));
        ReadingOrder.laidOut(rows);
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        TextView content = row.findViewById(R.id.content_text_tv);
        assertTrue(answer.contentEquals(content.getText()) && content.getLineCount() <= 2);
        ReadingOrder.assertReadsDown(content, row.findViewById(R.id.praise_img));
        ReadingOrder.assertReadsAcross(row.findViewById(R.id.praise_img), row.findViewById(R.id.trample_img));

        int sent = StandInServers.robotFeedbacks().size();
        row.findViewById(R.id.praise_img).performClick();
        AppRig.await(() -> shows(rows, R.drawable.manager_robot_item_praise_orange));
        assertEquals("k320501", JsonParser.parseString((String) StandInServers.robotFeedbacks().get(sent))
                .getAsJsonObject().get("extra").getAsString());
        View praised = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.praise_img);
        praised.performClick();
        assertEquals("您已评价！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 1, StandInServers.robotFeedbacks().size());
    }

    @Test
    public void twoExchangesAndAPraiseAreInTheHistoryWhenTheRobotOpensAgain() throws Exception {
        MainActivity main = signedIn("13800006901");
        ManagerRobotActivity robot = robotFrom(main);
        ask(robot, "物业电话是多少？", "石湖小区物业服务中心电话：0512-68881234");
        ask(robot, "物业费怎么交？", "在管家页点物业缴费，选择房屋后即可在线缴纳");
        String[] exchanges = {"物业电话是多少？", "石湖小区物业服务中心电话：0512-68881234", "物业费怎么交？", "在管家页点物业缴费，选择房屋后即可在线缴纳"};
        for (int opened = 0; opened < 2; opened++) {
            robot.findViewById(R.id.title_back_tv).performClick();
            robot = robotFrom(main);
            RefreshableRecyclerView chat = robot.findViewById(R.id.chat_rv);
            RecyclerView rows = chat.getRefreshableView();
            pullDown(chat);
            AppRig.await(() -> rows.getAdapter().getItemCount() == exchanges.length && !chat.isRefreshing());
            ReadingOrder.laidOut(rows);
            for (int i = 0; i < exchanges.length; i++) {
                assertTrue(exchanges[i], AppRig.shows(rows.findViewHolderForAdapterPosition(i).itemView, exchanges[i]));
            }
            View answer = rows.findViewHolderForAdapterPosition(3).itemView;
            assertEquals(opened == 1, shows(answer, R.drawable.manager_robot_item_praise_orange)); // the 赞 given stays given
            if (opened == 0) {
                answer.findViewById(R.id.praise_img).performClick();
                AppRig.await(() -> shows(rows.findViewHolderForAdapterPosition(3).itemView, R.drawable.manager_robot_item_praise_orange));
            }
        }
    }

    @Test
    public void afterASignOutTheRobotSpeaksForTheMemberThenSignedIn() throws Exception {
        String[] first = {"门禁卡丢了怎么办", "请带身份证到石湖小区物业服务中心补办门禁卡"};
        String[] second = {"物业电话是多少？", "石湖小区物业服务中心电话：0512-68881234", "物业费怎么交？", "在管家页点物业缴费，选择房屋后即可在线缴纳"};
        MainActivity main = signedIn("13800006903");
        ManagerRobotActivity robot = robotFrom(main);
        ask(robot, first[0], first[1]);
        robot.findViewById(R.id.title_back_tv).performClick();
        signOutInTheSettings(main);

        main = signedIn("13800006904");
        robot = robotFrom(main);
        ask(robot, second[0], second[1]);
        // the robot's server drops the connection: it is made again by itself a moment later, for member 2
        StandInServers.dropRobotConnections();
        AppRig.await(() -> !NettyClient.isOpen());
        AppRig.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            synchronized (NettyClient.class) {
                return NettyClient.isOpen();
            }
        });
        ask(robot, second[2], second[3]);
        robot.findViewById(R.id.title_back_tv).performClick();
        robot = robotFrom(main);
        pulled(robot, second);
        pullDown(robot.findViewById(R.id.chat_rv)); // the member's only session: none of member 1's
        assertEquals("没有更多记录了~", ShadowToast.getTextOfLatestToast());
        robot.findViewById(R.id.title_back_tv).performClick();
        signOutInTheSettings(main);

        main = signedIn("13800006903");
        robot = robotFrom(main);
        pulled(robot, first);
        ask(robot, second[0], second[1]);
        robot.findViewById(R.id.title_back_tv).performClick();
        pulled(robotFrom(main), second[0], second[1]);
    }

    /** 我的 → 设置 → 退出登录, confirmed. */
    private static void signOutInTheSettings(MainActivity main) throws Exception {
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.iv_right_setting).performClick();
        SettingActivity settings = started(main, SettingActivity.class);
        settings.findViewById(R.id.tv_login_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        AppRig.await(() -> !UserCache.isLoggedIn() && !NettyClient.isOpen()); // the robot's connection closes with the session
        AppRig.settle();
    }

    /** Pulls the robot page's chat once and checks that it shows the exchanges, in order, and nothing more. */
    private static void pulled(ManagerRobotActivity robot, String... exchanges) throws Exception {
        RefreshableRecyclerView chat = robot.findViewById(R.id.chat_rv);
        RecyclerView rows = chat.getRefreshableView();
        int before = rows.getAdapter().getItemCount();
        pullDown(chat);
        AppRig.await(() -> rows.getAdapter().getItemCount() > before && !chat.isRefreshing());
        AppRig.settle();
        ReadingOrder.laidOut(rows);
        assertEquals(before + exchanges.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < exchanges.length; i++) {
            assertTrue(exchanges[i], AppRig.shows(rows.findViewHolderForAdapterPosition(i).itemView, exchanges[i]));
        }
    }

    /** The main tabs of a member of the start's project (the start's, or a new one on the mobile), signed in through the login screen. */
    private static MainActivity signedIn(String mobile) throws Exception {
        StartTest.seed(AppRig.server());
        if (AppRig.server().user(mobile) == null) {
            AppRig.server().addUser(mobile, "钱小二", StartTest.PASSWORD);
        }
        SignedIn.throughLoginScreen(mobile, StartTest.PASSWORD, "p320501");
        return MineRig.mainTabs();
    }

    /** The robot page, opened from the main tabs' butler board's 管家机器人 icon, connected. */
    private static ManagerRobotActivity robotFrom(MainActivity main) throws Exception {
        main.findViewById(R.id.tab_butler).performClick();
        AppRig.await(() -> AppRig.shows(main.findViewById(R.id.content), "管家机器人"));
        AppRig.settle();
        View icon = AppRig.withText(main.findViewById(R.id.content), "管家机器人");
        while (!icon.isClickable()) {
            icon = (View) icon.getParent();
        }
        icon.performClick();
        ManagerRobotActivity robot = started(main, ManagerRobotActivity.class);
        // the page's connection to the robot, once its start (synchronized) has sent who connects
        AppRig.await(() -> {
            synchronized (NettyClient.class) {
                return NettyClient.isOpen();
            }
        });
        return robot;
    }

    /** The next page of the class that the main tabs started (others started before it passed over), shown. */
    private static <T extends android.app.Activity> T started(MainActivity main, Class<T> page) {
        Intent opened;
        do {
            opened = shadowOf(main).getNextStartedActivity();
        } while (!page.getName().equals(opened.getComponent().getClassName()));
        return Robolectric.buildActivity(page, opened).setup().visible().get();
    }

    /** Whether an image view under root shows the drawable. */
    private static boolean shows(View root, int drawable) {
        if (root instanceof ImageView && ((ImageView) root).getDrawable() != null && root.isShown()) {
            return ((ImageView) root).getDrawable().getConstantState()
                    .equals(root.getContext().getDrawable(drawable).getConstantState());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), drawable)) {
                return true;
            }
        }
        return false;
    }

    /** Asks the robot the question and awaits the answer, drawn at the left under the question at the right. */
    private static void ask(ManagerRobotActivity robot, String question, String answer) throws Exception {
        RecyclerView rows = ((RefreshableRecyclerView) robot.findViewById(R.id.chat_rv)).getRefreshableView();
        int answers = count(rows, answer);
        send(robot, question);
        AppRig.await(() -> count(rows, answer) > answers);
        AppRig.settle();
        List<View> asked = shown(rows, question), answered = shown(rows, answer);
        int[] q = new int[2], a = new int[2];
        asked.get(asked.size() - 1).getLocationOnScreen(q);
        answered.get(answered.size() - 1).getLocationOnScreen(a);
        assertTrue(question, q[0] > rows.getWidth() / 2 && a[0] < rows.getWidth() / 2 && a[1] > q[1]);
    }

    /** Types the question and sends it, a while after the last (the send button takes no repeat tap). */
    private static void send(ManagerRobotActivity robot, String question) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) robot.findViewById(R.id.etContent)).setText(question);
        robot.findViewById(R.id.btnSend).performClick();
    }

    private static int count(View root, String text) {
        return shown(root, text).size();
    }

    /** The shown text views under root that show exactly the text, in the order they are drawn. */
    private static List<View> shown(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(shown(((ViewGroup) root).getChildAt(i), text));
        }
        return found;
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
