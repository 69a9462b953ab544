package com.taldabex.community.business.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.robolectric.Robolectric;

/** Test helper of the mine screens: signs a member in through the app's login screen, and opens pages. */
public final class MineRig {

    private MineRig() {
    }

    /** Registers the member on the server stand-in and signs in through the login screen, in the given community. */
    public static void signIn(AppServer server, String mobile, String name, String projectId) throws Exception {
        server.addUser(mobile, name, "pass123");
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setProjectId(projectId);
        UserCache.setUser(user);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openLoginActivity(caller, true, true);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        LoginActivityV201 login = Robolectric.buildActivity(LoginActivityV201.class, opened).setup().get();
        ((EditText) login.findViewById(R.id.login_phoneNum)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText("pass123");
        login.findViewById(R.id.login_button).performClick();
        AppRig.await(UserCache::isLoggedIn);
    }

    /** The first view under root that shows the text; null when none does. */
    public static android.widget.TextView withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the text shows under root (laid out again each time, so lists bind their rows). */
    public static android.widget.TextView shown(final android.view.View root, final String text) throws Exception {
        AppRig.await(() -> {
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            return withText(root, text) != null;
        });
        return withText(root, text);
    }

    public static void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** The page that a navigator call starts from a plain host, started with the intent it built. */
    public static <T extends Activity> T open(Class<T> page, java.util.function.Consumer<Activity> navigate) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        navigate.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }
}
