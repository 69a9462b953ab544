package app.home.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.google.gson.JsonObject;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.manager.activity.ManagerUnBindRoomPropertyBillActivity;
import com.taldabex.community.server.CloudBoardEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The property tab: the butler tab (the fragment MainActivity adds for tab_butler) of a project
 * whose white list holds the property service shows the project's board from the server, its
 * background picture, its notice, its service icons and its news (a screen tall enough to hold all
 * the cards); tapping a service icon opens its page (the property bill, for a user with no house the
 * unbound one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PropertyTabFragmentTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void theButlerTabOfAPropertyProjectShowsItsBoard() throws Exception {
        JsonObject bill = new JsonObject();
        bill.addProperty("name", "物业账单");
        bill.addProperty("imgUrl", "");
        bill.addProperty("skipModel", "{\"entity\":{\"skno\":2108}}");
        CloudBoardEndpoints.of(AppRig.server()).board("p42").services.add(bill);
        ManagerRig.signIn("13600000042", "p42");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeParentFragment()).commitNow();

        AppRig.await(() -> host.findViewById(R.id.rlv_content) != null
                && ManagerRig.shows(host.findViewById(R.id.rlv_content), "小区停水通知"));
        assertTrue(ManagerRig.shows(host.findViewById(R.id.rlv_content), "报修记录"));
        assertTrue(ManagerRig.shows(host.findViewById(R.id.rlv_content), "冬季供暖开始啦"));
        // the banner card shows the board's background picture behind its cards
        ImageView background = host.findViewById(R.id.rlv_content).findViewById(R.id.iv_background);
        AppRig.await(() -> background.getDrawable() != null
                && shadowOf(background.getDrawable()).getCreatedFromResId() != R.drawable.common_img_imageloder_default);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the next frame lays the rows out
        View icon = (View) AppRig.withText(host.findViewById(R.id.rlv_property_service), "物业账单").getParent();
        assertTrue(icon.isShown() && icon.getHeight() > 0);
        icon.performClick();
        assertEquals(ManagerUnBindRoomPropertyBillActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
