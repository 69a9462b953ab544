/*
 * Shows the user's own posts, second-hand listings and activities in three tabs over a view pager
 * that cannot be swiped, with a count from the server added to each tab title. initView builds the
 * tab list and one fragment per tab in the same order. getData then selects the tab given by the
 * intent, requests the counts and pushes a query into the current fragment. currentTab is the
 * shared state: getData and tab reselection set it, and refreshCurrentFragment and setTabEvent
 * read it.
 */
package com.taldabex.community.business.mine.home.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.business.community.adapter.PublishTabPagerAdapter;
import com.taldabex.community.business.community.bean.MineProjectCountBean;
import com.taldabex.community.business.community.bean.PublishMainTabBean;
import com.taldabex.community.business.community.bean.PublishQueryData;
import com.taldabex.community.business.community.enums.PublishEnums;
import com.taldabex.community.business.community.model.ActivityListModel;
import com.taldabex.community.business.community.model.MineProjectCountRequest;
import com.taldabex.community.business.community.widget.CustomNoScrollViewPager;
import com.taldabex.community.business.community.widget.tab.SlidingTabLayout;
import com.taldabex.community.business.community.widget.tab.contract.TabListener;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.publish.PublishNavigator;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.widget.sectormenu.SectorMenuButton;
import com.taldabex.community.mine.fragment.ActivityListFragment;
import com.taldabex.community.mine.fragment.PublishListFragment;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineProjectInteractive extends QDBaseTitleActivity {

    /**
     * Intent key for the starting tab; its value is used both as the pager position and as the
     * index into mainTabs, so 0 to 2 are the values that match a tab.
     */
    public static final String TAB_TYPE = "tab_type";
    private SlidingTabLayout slidingTabLayout;
    private TagFlowLayout tagFlowLayout;
    private CustomNoScrollViewPager viewPager;
    private PublishTabPagerAdapter pagerAdapter;
    private int tabType;
    private List<PublishMainTabBean> mainTabs;
    private PublishMainTabBean currentTab;
    private MineProjectCountRequest projectCountRequest;
    private SectorMenuButton sectorMenuButton;

    @Override
    protected int getQdContentView() {
        return R.layout.ac_mine_project_interactive;
    }


    private void findId() {
        slidingTabLayout = findViewById(R.id.tl_main);
        tagFlowLayout = findViewById(R.id.tag_mine_all);
        viewPager = (CustomNoScrollViewPager) findViewById(R.id.viewPager);
        sectorMenuButton = findViewById(R.id.smb_button);
        PublishNavigator.initSectorMenu(mContext,sectorMenuButton);

    }

    /**
     * Builds the "mine" list query with fixed flow, query and range values and the current account
     * id, taking the main type from currentTab. Example: on the second-hand tab the query carries
     * main type 8. Post-list fragments receive the query; the activity fragment is only reset to
     * its first sub-tab. Nothing happens while currentTab is null.
     */
    private void refreshCurrentFragment() {
        PublishQueryData data = new PublishQueryData();
        data.setFlowType(5);
        data.setUserId(UserCache.getAccountId2());
        data.setQueryType(0);
        data.setRangeType(0);
        data.setListType(PublishEnums.PublishPageType.Mine.getPublishPageType());
        if (currentTab != null) {
            data.setMainType(currentTab.getMainType());
            // The pager position indexes the adapter's fragment list directly; this works because
            // setupViewPager adds the fragments in the same order as mainTabs.
            Fragment fragment = pagerAdapter.getFragments().get(viewPager.getCurrentItem());
            if (fragment != null) {
                if (fragment instanceof PublishListFragment) {
                    ((PublishListFragment) fragment).setQueryData(data);
                } else if (fragment instanceof ActivityListFragment) {
                    ((ActivityListFragment) fragment).setTabIndex(0);
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initMainTabs() {
        // Three tabs whose mainId equals their position. The posts and activity tabs share main
        // type 0, and the activity tab is marked by its activity query type.
        mainTabs = new ArrayList<>();
        PublishMainTabBean ptb = new PublishMainTabBean();
        ptb.setMainId(0);
        ptb.setMainType(0);
        ptb.setTitle("我的帖子");
        mainTabs.add(ptb);

        PublishMainTabBean ptb_secondhand = new PublishMainTabBean();
        ptb_secondhand.setMainId(1);
        ptb_secondhand.setMainType(8);
        ptb_secondhand.setTitle("我的二手");
        mainTabs.add(ptb_secondhand);

        PublishMainTabBean ptb_activity = new PublishMainTabBean();
        ptb_activity.setMainId(2);
        ptb_activity.setMainType(0);
        ptb_activity.setQueryType(ActivityListModel.QueryType.ACTIVITY_QUERY_ALL);
        ptb_activity.setTitle("我的活动");
        mainTabs.add(ptb_activity);
    }

    /**
     * Title views 0 to 2 follow the mainTabs order. A count that formats to empty leaves that
     * tab's plain title from initMainTabs unchanged.
     */
    private void showTabCounts(MineProjectCountBean mineProjectCountBean) {
        String mainTopicCount = FormatUtils.formatCount(mineProjectCountBean.getMyAllTopicCount());

        String secondHandTopicCount = FormatUtils.formatCount(mineProjectCountBean.getMySecHandCount());

        String activityTopicCount = FormatUtils.formatCount(mineProjectCountBean.getMyActivityCount());


        if (!TextUtils.isEmpty(mainTopicCount)) {
            slidingTabLayout.getTitleView(0).setText("我的帖子(" + mainTopicCount + ")");
        }
        if (!TextUtils.isEmpty(secondHandTopicCount)) {
            slidingTabLayout.getTitleView(1).setText("我的二手(" + secondHandTopicCount + ")");
        }
        if (!TextUtils.isEmpty(activityTopicCount)) {
            slidingTabLayout.getTitleView(2).setText("我的活动(" + activityTopicCount + ")");
        }
    }

    /**
     * 标签切换事件
     *
     * @param index
     */
    private void onTabChanged(int index) {

        // index is a tab position, which equals the mainTabs index.
        currentTab = mainTabs.get(index);

        setTabEvent();

    }

    /**
     * 设置统计事件
     */
    private void setTabEvent() {

        //点击话题tab时的统计
        HashMap<String, String> labelParams = new HashMap<>();
        // The event is tagged with the tab's plain title, not the title with its count.
        labelParams.put("title", currentTab.getTitle());
        StatisticsManager.getInstance().logEventV32WithParams("event_mineCommunity_topType", labelParams);
    }

    /**
     * Swiping is turned off, so pages change only through the tab strip. Positions 0 and 1 get
     * post-list fragments built from their tab beans, and position 2 gets an activity-list
     * fragment for the current account. An offscreen limit of 3 covers all three pages, so none is
     * destroyed when the user switches tabs.
     */
    private void setupViewPager() {
        viewPager.setScrollable(false);
        pagerAdapter = new PublishTabPagerAdapter(getSupportFragmentManager(), mainTabs);
        for (int i = 0; i < mainTabs.size(); i++) {
            // 添加fragment
            if (i == 0) {
                PublishListFragment publishListFragment = PublishListFragment.newInstance(mainTabs.get(i), 0);
                pagerAdapter.addFragment(publishListFragment);
            } else if (i == 1) {
                PublishListFragment publishListFragment = PublishListFragment.newInstance(mainTabs.get(i), 1);
                pagerAdapter.addFragment(publishListFragment);
            } else if (i == 2) {
                ActivityListFragment activityListFragment = ActivityListFragment.newInstance(0, UserCache.getAccountId2(), 1);
                pagerAdapter.addFragment(activityListFragment);
            }

        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        slidingTabLayout.setViewPager(viewPager);
        // Position 0 is only the initial page; getData moves to the tab requested by the intent.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void getData() {
        // Needs initView to have run, since it uses mainTabs and the pager built there; a missing
        // extra opens the posts tab.
        tabType = getIntent().getIntExtra(TAB_TYPE, 0);
        viewPager.setCurrentItem(tabType);
        currentTab = mainTabs.get(tabType);
        requestProjectCount();
        // The count request is asynchronous, so the fragment refresh does not wait for the titles
        // to update.
        refreshCurrentFragment();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_project_interactive_title);
    }

    @Override
    protected void initView() {
        findId();
        initMainTabs();
        setupViewPager();
        setTitleBottomSplit(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.mineCommunity);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        projectCountRequest = new MineProjectCountRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.mineCommunity);
    }

    /**
     * Only a successful response updates the tab titles; on any other result the titles keep their
     * plain text.
     */
    public void requestProjectCount() {
        projectCountRequest.setUserId(UserCache.getAccountId2());
        projectCountRequest.Settings().setCustomError(true);
        projectCountRequest.request(new QDHttpParserCallback<MineProjectCountBean>() {
            @Override
            public void onSuccess(QDResponse<MineProjectCountBean> response) {
                if (response.isSuccess()) {
                    MineProjectCountBean listResponse = response.getData();
                    showTabCounts(listResponse);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Selecting a new tab runs nothing here. Only reselecting the current tab updates
        // currentTab, logs the tab event and pushes a fresh query into its fragment.
        slidingTabLayout.setOnTabSelectListener(new TabListener() {
            @Override
            public void onTabSelect(int index) {

            }

            @Override
            public void onTabReselect(int index) {
                onTabChanged(index);
                refreshCurrentFragment();
            }
        });
    }

}
