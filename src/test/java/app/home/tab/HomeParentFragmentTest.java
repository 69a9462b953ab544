package app.home.tab;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.global.constant.eventbus.ProjectWhiteListEvent;
import com.taldabex.community.server.ManagerEndpoints;
import com.selvevio.sdk.event.EventBusHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The tab that hosts the property board or the service list, as the project's white list chooses:
 * after the white list has moved the project to the property board and back, the service list
 * shown is the one that reloads when the tab is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeParentFragmentTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void theServiceListShownAfterTheWhiteListChangedBackReloadsWhenTheTabIsShownAgain() throws Exception {
        // the project's white list holds the property service: the property board comes first
        ManagerRig.signIn("13600000043", "p43");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final HomeParentFragment tab = new HomeParentFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppRig.await(() -> HomeParentFragment.butlerSelected);
        // the white list then lacks it: the service list
        EventBusHelper.getInstance().post2(new ProjectWhiteListEvent(new ArrayList<>()));
        AppRig.await(() -> shownList(tab) != null && ManagerRig.shows(shownList(tab), "报修记录"));

        ManagerEndpoints.of(AppRig.server()).addRecentService("p43", "快递代收", "{\"entity\":{\"skno\":2111}}");
        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        AppRig.await(() -> ManagerRig.shows(shownList(tab), "快递代收"));
    }

    /** The list of the child tab that is not hidden. */
    private static View shownList(HomeParentFragment tab) {
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (!child.isHidden() && child.getView() != null) {
                return child.getView().findViewById(R.id.rlv_manager);
            }
        }
        return null;
    }
}
