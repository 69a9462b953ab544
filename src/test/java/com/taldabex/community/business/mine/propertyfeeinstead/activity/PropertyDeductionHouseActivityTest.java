/*
 * Seeds two projects in one city, each with houses of the signed-in member, and opens the
 * deduction page. It clicks the first project's row by project id, then replays the captured
 * intent into a new house page. That page must title itself with the project's name and list only
 * that project's houses, with the description visible.
 */
package com.taldabex.community.business.mine.propertyfeeinstead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionProjectBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A project's houses under property fee deduction, opened from the project's row on the deduction page. */
@RunWith(RobolectricTestRunner.class)
public class PropertyDeductionHouseActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theProjectsRowListsTheMembersHousesThereOnly() throws Exception {
        final AppServer server = AppRig.server();
        // The member has two houses in the first project and one in the second. The second
        // project's house must not appear on the house page.
        server.addCity("320500", "苏州", "suzhou");
        server.addProject("1381", "金鸡苑", "320500");
        server.addProject("1382", "狮山苑", "320500");
        MineRig.signIn(server, "13800001381", "蒋三", "1381");
        server.addHouse("13800001381", "1381", "r1381", "1栋101", 1);
        server.addHouse("13800001381", "1381", "r1382", "2栋202", 1);
        server.addHouse("13800001381", "1382", "r1383", "5栋501", 1);

        PropertyDeductionInsteadActivity deduction = MineRig.open(PropertyDeductionInsteadActivity.class, PageNavigator::openDeductionInstead);
        // Project rows read as name plus city in full-width brackets.
        MineRig.shown(deduction.findViewById(R.id.property_deduction_project_lv), "金鸡苑（苏州）");
        ListView projects = ((RefreshableListView) deduction.findViewById(R.id.property_deduction_project_lv)).getRefreshableView();
        // Rows are matched by project id rather than by position, since the adapter can hold items
        // that are not project beans. performItemClick passes the position as the id.
        for (int i = 0; i < projects.getAdapter().getCount(); i++) {
            Object item = projects.getAdapter().getItem(i);
            if (item instanceof PropertyDeductionProjectBean && "1381".equals(((PropertyDeductionProjectBean) item).getProjectId())) {
                projects.performItemClick(null, i, i);
            }
        }
        Intent opened = shadowOf(deduction).getNextStartedActivity();
        assertEquals(PropertyDeductionHouseActivity.class.getName(), opened.getComponent().getClassName());

        // getNextStartedActivity only records the start, so the intent is replayed into a fresh
        // activity to see the page it opens.
        PropertyDeductionHouseActivity page = Robolectric.buildActivity(PropertyDeductionHouseActivity.class, opened).setup().get();
        assertEquals("金鸡苑", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        View houses = page.findViewById(R.id.property_deduction_house_lv);
        MineRig.shown(houses, "1栋101");
        MineRig.shown(houses, "2栋202");
        assertNull(MineRig.withText(houses, "5栋501"));
        // The description under the houses must be visible for a project that has houses.
        assertEquals(View.VISIBLE, page.findViewById(R.id.property_deduction_house_desc).getVisibility());
    }
}
