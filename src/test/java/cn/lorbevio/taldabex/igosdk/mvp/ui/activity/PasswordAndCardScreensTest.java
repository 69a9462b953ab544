/*
 * Robolectric tests of the password and door card screens: lists, details, renames and deletes.
 * setUp signs in, adds "Front door" of type 21, selects it and puts a type-21 lock in range. Each
 * test first makes its own entry through the add screens with addPassword or addCard. It then
 * opens the screen under test with what the cloud stored, taps through it, and waits for the
 * cloud's lists or the device to change.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.result.DoorCardResult;
import cn.lorbevio.taldabex.igosdk.bean.result.PwdResult;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Password and door card lists, details, renames and deletes. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndCardScreensTest {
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
     * The cloud's password maps for this lock.
     */
    private List<Map<String, Object>> passwords() {
        return t.cloud.getPasswords((String) cloudLock.get("lock_id"));
    }

    /**
     * Adds "654321" named "Nanny" through the add screen and waits for it to finish. The first
     * stored map then becomes a PwdResult.Pwd through a Gson round trip, ready for withPwd.
     */
    private PwdResult.Pwd addPassword() {
        PwdAddCommonActivity add = Robolectric.buildActivity(PwdAddCommonActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_pwd_common_pwd)).setText("654321");
        ((EditText) add.findViewById(R.id.et_pwd_common_name)).setText("Nanny");
        add.findViewById(R.id.tv_pwd_add_common).performClick();
        LockTestSupport.await(add::isFinishing);
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(passwords().get(0)), PwdResult.Pwd.class);
    }

    /**
     * The detail and rename screens read the password as a Serializable "pwd" inside a Bundle put
     * under "pwdData".
     */
    private Intent withPwd(PwdResult.Pwd pwd) {
        Bundle b = new Bundle();
        b.putSerializable("pwd", pwd);
        return new Intent().putExtra("pwdData", b);
    }

    /**
     * Swipes in a card, waits until the lock's device list is not empty, and copies the first
     * card's id and name into a DoorCardResult.
     */
    private DoorCardResult addCard() {
        Robolectric.buildActivity(DoorCardAddSwipeActivity.class).setup().get().findViewById(R.id.btn_card_confirm).performClick();
        List<Map<String, Object>> devices = t.cloud.getDevices((String) cloudLock.get("lock_id"));
        LockTestSupport.await(() -> !devices.isEmpty());
        DoorCardResult card = new DoorCardResult();
        card.setId((String) devices.get(0).get("id"));
        card.setName((String) devices.get(0).get("name"));
        return card;
    }

    @Test
    public void passwordListShowsAddedPasswords() {
        addPassword();
        PwdListActivity screen = Robolectric.buildActivity(PwdListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rlv_pwd_list);
        // The list fills later; it must show exactly one row for the single added password.
        LockTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        ViewGroup add = screen.findViewById(R.id.ll_pwd_add_pwd);
        // The add row's first child carries its word.
        assertEquals("添加密码", ((TextView) add.getChildAt(0)).getText().toString());
        // The title's back and, once the list is in, its add menu show their words and open the add page.
        LockTestSupport.assertTitleWord(screen, R.id.iv_back, "返回");
        LockTestSupport.assertTitleWord(screen, R.id.iv_menu, "添加密码");
        // The menu icon must open the add page.
        screen.findViewById(R.id.iv_menu).performClick();
        assertEquals(PwdAddCommonActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordDeleteClearsItOnTheLockThenInTheCloud() {
        PwdResult.Pwd pwd = addPassword();
        PwdDetailsCommonActivity screen = Robolectric.buildActivity(PwdDetailsCommonActivity.class, withPwd(pwd)).setup().get();
        // Delete asks for confirmation. After sure is tapped, the cloud and the device must both
        // lose the password, and the device must have received DELETE_PASSWORD.
        screen.findViewById(R.id.tv_pwd_details_common_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        LockTestSupport.await(() -> passwords().isEmpty());
        assertTrue(t.device.getPasswords().isEmpty());
        assertTrue(t.device.getReceived().contains(BleCmd.DELETE_PASSWORD));
    }

    @Test
    public void passwordRenameSavesTheNewName() {
        PwdResult.Pwd pwd = addPassword();
        PwdEditNameActivity screen = Robolectric.buildActivity(PwdEditNameActivity.class, withPwd(pwd)).setup().get();
        ((EditText) screen.findViewById(R.id.et_pwd_common_set_pwd)).setText("Cook");
        // Saving "Cook" must replace the name in the cloud's password map.
        screen.findViewById(R.id.tv_pwd_common_save_name).performClick();
        LockTestSupport.await(() -> "Cook".equals(passwords().get(0).get("name")));
    }

    @Test
    public void cardListShowsTheLocksCards() {
        addCard();
        DoorCardListActivity screen = Robolectric.buildActivity(DoorCardListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_door_card);
        // One card row must show, and the menu icon must carry the add-card word.
        LockTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        LockTestSupport.assertTitleWord(screen, R.id.iv_menu, "添加门卡");
    }

    @Test
    public void cardDeleteRemovesItFromTheCloud() {
        DoorCardResult card = addCard();
        DoorCardDetailsActivity screen = Robolectric.buildActivity(DoorCardDetailsActivity.class,
                new Intent().putExtra("doorCard", card)).setup().get();
        // After confirming, the cloud must hold no devices for the lock and the screen must
        // finish.
        screen.findViewById(R.id.tv_card_details_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        LockTestSupport.await(() -> t.cloud.getDevices((String) cloudLock.get("lock_id")).isEmpty());
        LockTestSupport.await(screen::isFinishing);
        assertEquals(0, t.cloud.getDevices((String) cloudLock.get("lock_id")).size());
    }
}
