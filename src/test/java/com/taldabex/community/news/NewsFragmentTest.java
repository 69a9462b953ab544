/*
 * A Robolectric test that adds the fragment to a bare FragmentActivity, then checks the "more"
 * label, that the recommend list has no adapter, and the intent that tapping the label starts.
 */
package com.taldabex.community.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.CommunityNewsTypeListActivity;
import com.taldabex.community.business.community.bean.NewsDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The news recommendations under a news detail: the "more" line names the news type and opens
 * that type's list; without a recommend list no list is attached.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void theMoreLineNamesTheTypeAndOpensItsList() {
        // Only a type name and a type id are set; no recommend list is given, which is why the
        // list below is expected to have no adapter.
        NewsDetailBean news = new NewsDetailBean();
        news.setNewsType("社区新闻");
        news.setNewsTypeId("7");
        // setup() takes the host through create, start and resume, so the fragment committed below
        // is laid out at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFragment fragment = NewsFragment.newInstance(news);
        // commitNow runs the transaction before returning, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView more = fragment.getView().findViewById(R.id.recommend_type_tv);
        // The label is "查看更多" followed by the type name "社区新闻" and " >>".
        assertEquals("查看更多社区新闻 >>", more.getText().toString());
        assertNull(((RecyclerView) fragment.getView().findViewById(R.id.encyc_list_rv)).getAdapter());

        more.performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the host's shadow.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CommunityNewsTypeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra(CommunityNewsTypeListActivity.TypeId));
    }
}
