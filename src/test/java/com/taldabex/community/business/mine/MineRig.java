package com.taldabex.community.business.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.cart.activity.MineCartActivity;
import com.taldabex.community.business.mine.home.activity.SettingActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** Test helper of the mine screens: signs a member in through the app's login screen, and opens pages. */
public final class MineRig {

    private MineRig() {
    }

    /** Registers the member on the server stand-in and signs in through the login screen, in the given community. */
    public static void signIn(AppServer server, String mobile, String name, String projectId) throws Exception {
        SignedIn.throughLoginScreen(mobile, name, "pass123", projectId);
    }

    /** The first view under root that shows the text; null when none does. */
    public static TextView withText(View root, String text) {
        return AppRig.withText(root, text);
    }

    /** Waits until the text shows under root (laid out again each time, so lists bind their rows). */
    public static TextView shown(final View root, final String text) throws Exception {
        AppRig.await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            return withText(root, text) != null;
        });
        return withText(root, text);
    }

    /** The list row (its outermost view) that shows the text. */
    public static View row(ListView list, String text) throws Exception {
        View view = shown(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Signs out once the test's requests have answered, so that none lands in the next test. */
    public static void signOut() {
        SignedIn.signOut();
    }

    /** The page that a navigator call starts from a plain host, started with the intent it built. */
    public static <T extends Activity> T open(Class<T> page, Consumer<Activity> navigate) {
        return AppRig.open(page, navigate);
    }

    /** The main tabs, opened on the home tab. */
    public static MainActivity mainTabs() {
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    /** The cart, as a member opens it from the main tabs: the mine tab, its settings, "购物车". */
    public static MineCartActivity cartFromTheMainTabs() {
        MainActivity main = mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.iv_right_setting).performClick();
        SettingActivity setting = AppRig.next(main, SettingActivity.class);
        setting.findViewById(R.id.layout_mine_shopping).performClick();
        return AppRig.next(setting, MineCartActivity.class);
    }
}
