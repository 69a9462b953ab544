/*
 * Signs a member into project 201, opens BrickSelectBindingRoomActivity from the intent that
 * selectBindingRoomForValidation records, then picks a building and then a room by clicking list
 * rows by name. A row is found through the attached fragment of that step's class, the ListView
 * inside its RefreshableListView, and a reflective getName call on each adapter item, so any bean
 * type with getName can be matched. The test checks that an unsold room shows the refusal dialog
 * and starts nothing, and that a sold room starts the phone check with the chosen room bean.
 */
package com.taldabex.community.business.baseinfo.brick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.brick.select.BrickBuildSelectFragment;
import com.taldabex.community.brick.select.BrickRoomSelectFragment;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.activity.MineHouseAddActivity;
import com.taldabex.community.business.mine.house.activity.MineConfirmPhoneForBindRoomActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Choosing the room to bind, as adding a house opens it (PageNavigator.selectBindingRoomForValidation
 * by phone): the project's buildings and then the chosen building's rooms come from the server; an
 * unsold room is refused, a sold one goes on to the phone check of binding.
 */
@RunWith(RobolectricTestRunner.class)
public class BrickSelectBindingRoomActivityTest {

    @After
    public void signOut() {
        // Resets the cached user, so the member signed in here does not carry over into other
        // tests.
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Takes the first fragment of the step's class that already has a view, and answers null while
     * none is attached, so callers can poll until the step appears.
     */
    private static ListView list(Activity activity, Class<? extends Fragment> step) {
        for (Fragment fragment : ((BrickSelectBindingRoomActivity) activity).getSupportFragmentManager().getFragments()) {
            if (step.isInstance(fragment) && fragment.getView() != null) {
                return ((RefreshableListView) fragment.getView().findViewById(R.id.listLv)).getRefreshableView();
            }
        }
        return null;
    }

    /** Clicks the row whose bean has the name, once the list shows it. */
    private static void choose(final Activity activity, final Class<? extends Fragment> step, final String name) throws Exception {
        // Polls until the row is listed, then looks the list up again, because the lambda's lookup
        // is not kept. The row is clicked with a null view and the index as both position and id.
        AppRig.await(() -> position(list(activity, step), name) >= 0);
        ListView list = list(activity, step);
        int at = position(list, name);
        list.performItemClick(null, at, at);
    }

    private static int position(ListView list, String name) throws Exception {
        // The loop guard makes a null list or adapter answer -1. An item class without getName
        // makes the reflective call throw NoSuchMethodException instead.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && name.equals(item.getClass().getMethod("getName").invoke(item))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aSoldRoomOfTheChosenBuildingGoesOnToBinding() throws Exception {
        AppRig.server().addProject("201", "翠湖苑", "3101");
        SignInRig.signIn("13923000041", "201");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // REQUEST_CODE_MOBILE selects the phone-check way of binding.
        PageNavigator.selectBindingRoomForValidation(caller, MineHouseAddActivity.REQUEST_CODE_MOBILE);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BrickSelectBindingRoomActivity select = Robolectric.buildActivity(BrickSelectBindingRoomActivity.class, intent).setup().get();

        choose(select, BrickBuildSelectFragment.class, "2栋");
        choose(select, BrickRoomSelectFragment.class, "202");
        assertEquals("亲，您选择的房屋尚未销售，无法进行绑定。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_text)).getText().toString());
        // A refused room must not start the next screen.
        assertNull(shadowOf(select).getNextStartedActivity());

        // The room list is still shown after the refusal, so the sold room can be picked from the
        // same step.
        choose(select, BrickRoomSelectFragment.class, "201");
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(MineConfirmPhoneForBindRoomActivity.class.getName(), next.getComponent().getClassName());
        // The chosen room bean itself travels as the Serializable extra roomInfo.
        assertEquals("201-2-201", ((BrickRoomBean) next.getSerializableExtra("roomInfo")).getId());
    }
}
