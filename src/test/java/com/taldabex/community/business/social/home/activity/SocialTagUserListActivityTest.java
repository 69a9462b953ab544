/*
 * Posts three tagged photos by two members, the first member twice, and opens the tag's photo page
 * straight from PageCtrl. The posters row there opens the posters list. The list must hold the
 * first member, then the second, each once, and a tap on a row must open that member's home page
 * with their userId extra.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.social.home.bean.SocialUserBean;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The neighbours who posted with a tag, opened from the tag's photo page (its posters row): the
 * latest poster first, each once; a poster tapped opens their home page.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTagUserListActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void thePostersAreListedOnce() throws Exception {
        SignedIn walker = SignedIn.as("晨跑的老顾");
        SignedIn me = SignedIn.as("晨跑的小俞");
        String tagId = "tag-run-" + me.memberId();
        // The order of the three posts is walker, me, walker, so walker is both the earliest and
        // the latest poster; the test expects walker first and only once.
        SocialTagPhotoActivityTest.publish(walker, "五点的湖边", tagId, "晨跑");
        SocialTagPhotoActivityTest.publish(me, "第一次十公里", tagId, "晨跑");
        SocialTagPhotoActivityTest.publish(walker, "六点的湖边", tagId, "晨跑");

        SocialTagPhotoActivity tagPage = AppRig.open(SocialTagPhotoActivity.class,
                host -> PageCtrl.start2SocialTagPhotoActivity(host, tagId, "晨跑"));
        tagPage.findViewById(R.id.layout_user).performClick();
        SocialTagUserListActivity posters = AppRig.next(tagPage, SocialTagUserListActivity.class);

        ListView list = ((RefreshableListView) posters.findViewById(R.id.lv_praise)).getRefreshableView();
        // Data rows start after the header views, so every position below is offset by the header
        // count.
        int first = list.getHeaderViewsCount();
        // Waiting for at least two data rows lets the list finish loading before the order is
        // checked.
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= first + 2);
        assertEquals("晨跑的老顾", ((SocialUserBean) list.getAdapter().getItem(first)).getUserName());
        assertEquals("晨跑的小俞", ((SocialUserBean) list.getAdapter().getItem(first + 1)).getUserName());
        // Subtracting the footers from the adapter count leaves exactly two data rows, so walker's
        // second photo adds no second row.
        assertEquals(first + 2, list.getAdapter().getCount() - list.getFooterViewsCount());

        // Tapping the first data row should open the home page of that row's poster, walker.
        list.performItemClick(null, first, first);
        Intent home = shadowOf(posters).getNextStartedActivity();
        assertEquals(SocialUserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(walker.memberId(), home.getStringExtra("userId"));
    }
}
