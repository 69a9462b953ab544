/*
 * Exercises the gesture lock through both the manager and the screens. The first test puts a
 * member straight into UserCache, then calls GesturePasswordManager to reach the create page and
 * the unlock page, and draws patterns on them. The second signs in through the login screen and
 * reaches the create page through the main tabs, the mine tab and the settings, then sends a
 * screen-off broadcast. Patterns are synthetic touch events on a pattern view laid out as a 900 px
 * square. The manager and UserCache are shared, so they are reset after each test.
 */
package com.taldabex.community.global.func.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.home.activity.MineGestureSettingActivity;
import com.taldabex.community.business.mine.home.activity.SettingActivity;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.bean.MineAccountInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.global.func.gesture.view.LockPatternView;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The gesture lock of a signed-in member: without one the create page takes a pattern drawn twice
 * alike; then the unlock page opens, a wrong pattern is refused, a too short one is not counted,
 * and the member's own pattern closes the page. Signed in through the login screen, the settings
 * show the gesture off until one is made, and once made, turning the screen off asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockGesturePasswordActivityTest {

    @After
    public void signOut() throws Exception {
        // The reset comes after AppRig.settle, so work still pending from the test runs before the
        // shared pattern and user are cleared.
        AppRig.settle();
        // The pattern is cleared for member 1061, the member the first test signs in.
        GesturePasswordManager.getInstance().clearPattern("1061");
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * The view is measured and laid out at exactly 900 by 900, because the cell centres that draw
     * computes only fit a view of that size.
     */
    private static LockPatternView laidOut(Activity page, int id) {
        LockPatternView view = page.findViewById(id);
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 900);
        return view;
    }

    /** Draws through the cells (row, column pairs) of a 900 px square pattern view. */
    private static void draw(LockPatternView view, int... cells) {
        // Every event shares one timestamp; only the order of the events matters to the view.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i += 2) {
            // The first cell is a press, and each later cell is a move through it.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Each cell is 300 px, three to a side, and the touch lands at its centre: x comes
            // from the column and y from the row. Cell (2, 1) lands at x 450, y 750.
            view.onTouchEvent(MotionEvent.obtain(now, now, action, cells[i + 1] * 300 + 150, cells[i] * 300 + 150, 0));
        }
        // The stroke is lifted at the last cell's centre, so the pattern ends there.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                cells[cells.length - 1] * 300 + 150, cells[cells.length - 2] * 300 + 150, 0));
    }

    @Test
    public void onlyTheMembersPatternUnlocks() {
        MineAccountInfoBean account = new MineAccountInfoBean();
        account.setAccountId("a1061");
        MineMemberInfoBean member = new MineMemberInfoBean();
        member.setMemberId("1061");
        LoginBean login = new LoginBean();
        login.setUser(account);
        login.setMember(member);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        UserCache.setUser(user);
        // Clearing first guarantees there is no pattern yet, which is what makes the manager
        // choose the create page.
        GesturePasswordManager.getInstance().clearPattern("1061");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // after sign-in, as the login does: no pattern yet, so the create page opens
        GesturePasswordManager.getInstance().showGesturePassword(host, false);
        Intent create = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateGesturePasswordActivity.class.getName(), create.getComponent().getClassName());
        CreateGesturePasswordActivity creator = Robolectric.buildActivity(CreateGesturePasswordActivity.class, create).setup().get();
        LockPatternView pad = laidOut(creator, R.id.gesturepwd_create_lockview);
        // an L: down the left column, then along the bottom row, drawn twice alike
        draw(pad, 0, 0, 1, 0, 2, 0, 2, 1);
        // The first drawing is only held for confirmation, so the page stays open.
        assertFalse(creator.isFinishing());
        draw(pad, 0, 0, 1, 0, 2, 0, 2, 1);
        // A second drawing that matches the first stores the pattern and closes the page.
        assertTrue(creator.isFinishing());

        // Now that a pattern exists, the manager opens the unlock page instead.
        GesturePasswordManager.getInstance().showUnlockIfNeeded(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UnlockGesturePasswordActivity.class.getName(), intent.getComponent().getClassName());
        UnlockGesturePasswordActivity page = Robolectric.buildActivity(UnlockGesturePasswordActivity.class, intent).setup().get();
        LockPatternView view = laidOut(page, R.id.gesturepwd_unlock_lockview);
        TextView tip = page.findViewById(R.id.gesturepwd_unlock_text);

        // Two cells are too short: a toast says so, and the attempt is not counted as a wrong
        // password.
        draw(view, 0, 0, 0, 1);
        assertEquals("输入长度不够，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse("密码错误".equals(tip.getText().toString()));

        // Four cells in another shape are long enough, so they are judged and refused.
        draw(view, 0, 0, 0, 1, 0, 2, 1, 2);
        assertEquals("密码错误", tip.getText().toString());
        assertFalse(page.isFinishing());

        // The same L as at creation unlocks and closes the page.
        draw(view, 0, 0, 1, 0, 2, 0, 2, 1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGestureMadeInTheSettingsIsAskedForWhenTheScreenGoesOff() throws Exception {
        AppRig.server();
        // Waits until the login screen finishes, which means the sign-in is complete.
        AppRig.await(SignedIn.throughLoginScreen("13700003705", "葛五", "pass123", "p1")::isFinishing);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the main tabs, signed in: no gesture yet, so it is marked cleared ("-1")
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        // Idling runs the tab switch's queued work, so the settings button is in place before it
        // is clicked.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.iv_right_setting).performClick();
        SettingActivity settings = AppRig.next(main, SettingActivity.class);
        // With no gesture yet, the settings row reads 关闭.
        assertTrue(AppRig.shows(settings.findViewById(R.id.layout_mine_guest_pwd), "关闭"));

        settings.findViewById(R.id.layout_mine_guest_pwd).performClick();
        MineGestureSettingActivity setting = AppRig.next(settings, MineGestureSettingActivity.class);
        setting.findViewById(R.id.gesture_container).performClick();
        CreateGesturePasswordActivity creator = AppRig.next(setting, CreateGesturePasswordActivity.class);
        LockPatternView pad = laidOut(creator, R.id.gesturepwd_create_lockview);
        draw(pad, 0, 0, 1, 0, 2, 0, 2, 1);
        // drawn otherwise the second time: not taken, the pattern is asked for anew
        draw(pad, 0, 0, 0, 1, 0, 2, 1, 2);
        // A mismatch keeps the create page open and shows this prompt.
        assertEquals("与上次绘制不一致，请重新绘制", ((TextView) creator.findViewById(R.id.gesturepwd_create_text)).getText().toString());
        draw(pad, 0, 0, 1, 0, 2, 0, 2, 1);
        // After a mismatch, two drawings are needed again: the first one is taken afresh, and the
        // second confirms it.
        draw(pad, 0, 0, 1, 0, 2, 0, 2, 1);
        assertTrue(creator.isFinishing());

        // The screen-off broadcast goes to the whole application, and the main looper is idled so
        // the receiver runs.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(main.getMainLooper()).idle();
        Intent unlock = shadowOf(app).getNextStartedActivity();
        // A missing intent is compared as null, so its absence fails the assertion with a message
        // rather than a NullPointerException.
        assertEquals(UnlockGesturePasswordActivity.class.getName(), unlock == null ? null : unlock.getComponent().getClassName());
    }
}
