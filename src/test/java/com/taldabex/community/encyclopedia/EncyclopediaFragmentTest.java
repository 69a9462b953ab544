/*
 * Builds an EncyclopediaFragment straight from an EncyclopediaBean, with no server, by adding it
 * to a fresh FragmentActivity's content view through show. With two recommendations, the list's
 * adapter must hold two items. The more line must read the type name and, when clicked, start the
 * type list activity with the type id as its LabelId extra. A second bean with no recommendation
 * list leaves the list with no adapter.
 */
package com.taldabex.community.encyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.CommunityEncycTypeListActivity;
import com.taldabex.community.business.community.bean.postsdetail.EncyclopediaBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicDetailRecommendBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The encyclopedia recommendations under an encyclopedia detail, built as the detail builds them:
 * the recommended entries are listed, the "more" line names the type and opens that type's list;
 * an entry without recommendations attaches no list.
 */
@RunWith(RobolectricTestRunner.class)
public class EncyclopediaFragmentTest {

    private static View show(FragmentActivity host, EncyclopediaBean encyclopedia) {
        EncyclopediaFragment fragment = EncyclopediaFragment.newInstance(encyclopedia);
        // commitNow runs the transaction at once, so getView returns the created view instead of
        // null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Builds one recommendation with the given title and a fixed type name and publish time.
     */
    private static TopicDetailRecommendBean recommend(String title) {
        TopicDetailRecommendBean entry = new TopicDetailRecommendBean();
        entry.setTopicTitle(title);
        entry.setTypeName("家居百科");
        entry.setPublishTime(1700000000000L);
        return entry;
    }

    @Test
    public void theRecommendationsAreListedAndTheMoreLineOpensTheTypeList() {
        EncyclopediaBean encyclopedia = new EncyclopediaBean();
        encyclopedia.setTypeName("家居百科");
        encyclopedia.setTypeNameId("12");
        List<TopicDetailRecommendBean> recommends = new ArrayList<>();
        recommends.add(recommend("地暖的保养"));
        recommends.add(recommend("梅雨季防潮"));
        encyclopedia.setRecommendList(recommends);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View view = show(host, encyclopedia);

        RecyclerView list = view.findViewById(R.id.encyc_list_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView more = view.findViewById(R.id.recommend_type_tv);
        assertEquals("查看更多家居百科 >>", more.getText().toString());
        more.performClick();
        // getNextStartedActivity gives the intent the click started, which is then read for its
        // target class and extra.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CommunityEncycTypeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra(CommunityEncycTypeListActivity.LabelId));

        // The bare bean sets no recommendation list and no type id, and it is shown in its own new
        // host activity.
        EncyclopediaBean bare = new EncyclopediaBean();
        bare.setTypeName("物业百科");
        View bareView = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), bare);
        assertNull(((RecyclerView) bareView.findViewById(R.id.encyc_list_rv)).getAdapter());
    }
}
