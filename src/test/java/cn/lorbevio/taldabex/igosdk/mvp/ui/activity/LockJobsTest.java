/*
 * Robolectric tests of jobs that go through the cloud to the lock: unlocking from the home screen,
 * adding a card by swiping, renaming a card and adding a password. setUp signs in, adds "Front
 * door" of type 21, selects it and puts a type-21 lock in range. Each test taps through a screen,
 * then checks what the cloud recorded, which commands or passwords the device holds, and that the
 * screen finishes. The rename and password tests also check inputs that must be refused before any
 * cloud call.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.result.DoorCardResult;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;
import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Jobs that go through the cloud and then the lock: unlock, door cards, passwords. */
@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {
    private final LockTestSupport t = new LockTestSupport();
    private Map<String, Object> cloudLock;

    @Before
    public void setUp() throws Exception {
        t.setUp();
        t.signIn();
        cloudLock = t.cloud.addLock(LockTestSupport.LOCK_NO, "Front door", 21, "20");
        t.useLock(cloudLock);
        t.lockInRange(21);
    }

    @After
    public void tearDown() {
        t.tearDown();
    }

    /**
     * The lock's cloud id, used to fetch the devices and passwords stored for it.
     */
    private String lockId() {
        return (String) cloudLock.get("lock_id");
    }

    @Test
    public void homeUnlocksWithTheCloudsCommand() {
        LockHomeActivity screen = Robolectric.buildActivity(LockHomeActivity.class).setup().get();
        // The title's back and the lock's settings say what they do.
        assertEquals("返回", ((TextView) screen.findViewById(R.id.iv_lockhome_back)).getText().toString());
        assertEquals("设置", ((TextView) screen.findViewById(R.id.layout_lock_setting)).getText().toString());
        // At rest 点击开锁 shows without the unlocking indicator over it.
        assertEquals("点击开锁", ((TextView) screen.findViewById(R.id.tv_lock)).getText().toString());
        assertFalse(screen.findViewById(R.id.av_loading).isShown());
        // One tap must fetch a command from the cloud and unlock the device exactly once.
        screen.findViewById(R.id.rl_unlcok).performClick();
        LockTestSupport.await(() -> t.device.getUnlocks() == 1);
        assertTrue(t.cloud.getCalls().contains("command/get_command.do"));
    }

    @Test
    public void swipedCardIsAuthorizedAndNamed() {
        // With "doorCard" set to 1, the new card must be stored as "门卡2". The device must have
        // received the card-add query, and the screen must finish into the success screen.
        DoorCardAddSwipeActivity screen = Robolectric.buildActivity(DoorCardAddSwipeActivity.class,
                new Intent().putExtra("doorCard", 1)).setup().get();
        screen.findViewById(R.id.btn_card_confirm).performClick();
        LockTestSupport.await(() -> !t.cloud.getDevices(lockId()).isEmpty());
        assertEquals("门卡2", t.cloud.getDevices(lockId()).get(0).get("name"));
        assertTrue(t.device.getReceived().contains(BleCmd.QUERY_CARD_ADD));
        LockTestSupport.await(screen::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DoorCardAddSwipeSuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cardRenameSendsTheTrimmedNameAndEmptyNameSendsNothing() throws Exception {
        Map<String, Object> card;
        DoorCardResult result = new DoorCardResult();
        // A card the cloud knows, added through the door card job first.
        Robolectric.buildActivity(DoorCardAddSwipeActivity.class).setup().get().findViewById(R.id.btn_card_confirm).performClick();
        LockTestSupport.await(() -> !t.cloud.getDevices(lockId()).isEmpty());
        card = t.cloud.getDevices(lockId()).get(0);
        // The rename screen takes a DoorCardResult copied from the cloud's card map.
        result.setId((String) card.get("id"));
        result.setName((String) card.get("name"));

        DoorCardEditNameActivity screen = Robolectric.buildActivity(DoorCardEditNameActivity.class,
                new Intent().putExtra("doorCard", result)).setup().get();
        // Text goes into the EditText inside ClearEditText.
        EditText input = ((ClearEditText) screen.findViewById(R.id.cet_card_name)).getEtInput();
        // A name of only spaces must not reach the cloud; the always-true await runs before the
        // check that edit_device.do was never called.
        input.setText("   ");
        screen.findViewById(R.id.tv_card_edit_save_name).performClick();
        LockTestSupport.await(() -> true);
        assertFalse(t.cloud.getCalls().contains("lock/edit_device.do"));

        // Leading and trailing spaces must be trimmed, so "  GateCard " is stored as "GateCard".
        input.setText("  GateCard ");
        screen.findViewById(R.id.tv_card_edit_save_name).performClick();
        LockTestSupport.await(screen::isFinishing);
        assertEquals("GateCard", t.cloud.getDevices(lockId()).get(0).get("name"));
    }

    @Test
    public void newPasswordIsSetOnTheLock() {
        PwdAddCommonActivity screen = Robolectric.buildActivity(PwdAddCommonActivity.class).setup().get();
        LockTestSupport.assertTitleWord(screen, R.id.iv_back, "返回");
        EditText pwd = screen.findViewById(R.id.et_pwd_common_pwd), name = screen.findViewById(R.id.et_pwd_common_name);
        View clear = screen.findViewById(R.id.iv_pwd_common_clear), see = screen.findViewById(R.id.iv_pwd_common_see), clearName = screen.findViewById(R.id.iv_pwd_common_clear_name);
        pwd.setText("12345");
        name.setText("Cleaner");
        // 清除 and 显示 sit beside their fields with their words: 显示 shows the password, 清除 empties the name.
        ReadingOrder.laidOut(pwd);
        ReadingOrder.assertReadsAcross(pwd, clear, see);
        ReadingOrder.assertReadsAcross(name, clearName);
        assertTrue(AppRig.shows((View) clear.getParent(), "清除") && AppRig.shows((View) see.getParent(), "显示") && AppRig.shows((View) clearName.getParent(), "清除"));
        // Tapping the see button must drop the password masking.
        see.performClick();
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Idling the main looper runs posted work before the name is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        clearName.performClick();
        assertEquals("", name.getText().toString());
        // The name is put back, so only the password's length decides whether the next tap is
        // refused.
        name.setText("Cleaner");
        screen.findViewById(R.id.tv_pwd_add_common).performClick();
        LockTestSupport.await(() -> true);
        assertFalse("a 5-digit password is refused before the cloud", t.cloud.getCalls().contains("pwd/multiple_edit.do"));

        ((EditText) screen.findViewById(R.id.et_pwd_common_pwd)).setText("123456");
        // Six digits pass: the device must store "123456", and the cloud must keep the name
        // "Cleaner".
        screen.findViewById(R.id.tv_pwd_add_common).performClick();
        LockTestSupport.await(screen::isFinishing);
        assertEquals("123456", t.device.getPasswords().get(0));
        assertEquals("Cleaner", t.cloud.getPasswords(lockId()).get(0).get("name"));
    }
}
