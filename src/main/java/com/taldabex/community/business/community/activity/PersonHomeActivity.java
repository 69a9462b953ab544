/*
 * Shows another member's profile page: a collapsing header with avatar, blurred background and
 * nickname sits above three tabs (posts, second-hand, activities) in a pager that cannot be
 * swiped. onQdCreate reads the user id and initial tab from the intent and builds the presenter.
 * initView then builds the tab beans and their pages. getData selects the initial tab and starts
 * three loads: profile data for the presenter, per-tab counts that are appended to the tab titles,
 * and the list query, which is pushed into the current page's fragment. Profile data comes back
 * through updateView. Selecting a tab changes currentTab and pushes the query again. The app bar
 * offset shows a status-bar-height filler view only while the header is fully collapsed.
 */
package com.taldabex.community.business.community.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.taldabex.cloud.utils.barlibrary.ImmersionBar;
import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.PublishTabPagerAdapter;
import com.taldabex.community.business.community.bean.MineProjectCountBean;
import com.taldabex.community.business.community.bean.PersonBean;
import com.taldabex.community.business.community.bean.PublishMainTabBean;
import com.taldabex.community.business.community.bean.PublishQueryData;
import com.taldabex.community.business.community.enums.PublishEnums;
import com.taldabex.community.business.community.model.MineProjectCountRequest;
import com.taldabex.community.business.community.widget.CustomNoScrollViewPager;
import com.taldabex.community.business.community.widget.tab.SlidingTabLayout;
import com.taldabex.community.business.community.widget.tab.contract.TabListener;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.im.ChatLauncher;
import com.taldabex.community.global.func.im.UserInfoCache;
import com.taldabex.community.mine.fragment.ActivityListFragment;
import com.taldabex.community.contract.PersonContract;
import com.taldabex.community.content.view.PublishTabFragment;
import com.taldabex.community.publish.presenter.PersonPresenter;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.image.blur.BitmapBlurHelper;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.SimpleLoadCallback;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import core.base.ui.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 他人主页activity
 */

public class PersonHomeActivity extends QDBaseActivity implements PersonContract.PersonView, View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Intent extra key for the profile owner's id. It is read alongside "tab_type", which gives
     * the initial tab index.
     */
    public static final String USER_ID = "user_id";

    private SlidingTabLayout tabLayout;

    private CustomNoScrollViewPager viewPager;

    private PublishTabPagerAdapter pagerAdapter;

    /**
     * 初始的tab选中的index
     */
    private int initialTab;

    /**
     * Filled by createTabBeans in a fixed order. A bean's list index matches both its pager page
     * index and the tab title index used by updateTabTitles.
     */
    private List<PublishMainTabBean> tabBeans;

    /**
     * Bean whose mainType goes into the list query. It stays null until getData runs, and
     * requestPublishList does nothing while it is null.
     */
    private PublishMainTabBean currentTab;

    private String userId;

    private ImageView topBgImage;

    private RelativeLayout titleContainer;
    private ImageView backImage;
    private TextView titleText;
    private RoundedImageView avatarImage;
    private TextView nickNameText;
    private TextView chatButton;

    private PersonContract.PersonPresenter presenter;

    private AppBarLayout appBarLayout;

    private ImmersionBar immersionBar;
    private RelativeLayout scrollContainer;
    /**
     * Filler view sized to the status bar height in initView and made visible only while the app
     * bar is fully collapsed.
     */
    private View transView;
    private int statusBarHeight;
    /**
     * Last profile passed to updateView. It is null until then, and onClick handles that case by
     * opening chat with an empty name.
     */
    private PersonBean personBean;

    /**
     * 获取项目计数的model
     */
    private MineProjectCountRequest projectCountModel;

    /**
     * No-op; this page has no pull-to-refresh state to stop.
     */
    @Override
    public void stopRefresh() {

    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ac_person_home);
        // Defaults to 0, the posts tab, when the extra is absent. It must be 0, 1 or 2, because
        // getData uses it to index tabBeans.
        initialTab = getIntent().getIntExtra("tab_type", 0);
        userId = getIntent().getStringExtra(USER_ID);
        // The presenter gets userId here. getStringExtra gives null when USER_ID was not passed.
        presenter = new PersonPresenter(this, userId);

        projectCountModel = new MineProjectCountRequest();

    }

    @Override
    protected void initView() {
        // Must run first, because every later step in initView uses the looked-up views.
        findId();
        titleText.setText("Ta的主页");

        // The beans must exist before setupViewPager, which creates one page per bean in the same
        // order.
        createTabBeans();
        setupViewPager();

        initStatusBar(titleContainer);

        // The filler gets exactly the status bar height, so when it is shown it fills the strip
        // above the collapsed title bar.
        statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        transView.setLayoutParams(params);
    }

    private void createTabBeans() {

        tabBeans = new ArrayList<>();
        PublishMainTabBean tab0 = new PublishMainTabBean();
        // mainId equals the bean's index. mainType is copied into the list query by
        // requestPublishList.
        tab0.setMainId(0);
        tab0.setMainType(0);
        tab0.setTitle("Ta的帖子");
        tabBeans.add(tab0);

        PublishMainTabBean tab1 = new PublishMainTabBean();
        tab1.setMainId(1);
        tab1.setMainType(8);
        tab1.setTitle("Ta的二手");
        tabBeans.add(tab1);

        PublishMainTabBean tab2 = new PublishMainTabBean();
        tab2.setMainId(2);
        tab2.setMainType(0);
        tab2.setTitle("Ta的活动");
        tabBeans.add(tab2);

    }

    private void initStatusBar(View anchorView) {
        // The immersion bar is created against the title container here and released in onDestroy.
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(anchorView);
        immersionBar.init();
    }

    @Override
    protected void getData() {

        // setupViewPager already moved to page 0. This switches to the requested tab and records
        // the same bean in currentTab, so requestPublishList addresses the page that is actually
        // shown.
        viewPager.setCurrentItem(initialTab);
        currentTab = tabBeans.get(initialTab);

        // 数据
        presenter.loadMorePersons();

        // 项目计数
        requestProjectCount();

        // 列表
        requestPublishList();
    }

    private void findId() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tl_main);
        viewPager = (CustomNoScrollViewPager) findViewById(R.id.viewPager);

        topBgImage = (ImageView) findViewById(R.id.iv_top_bg);

        titleContainer = (RelativeLayout) findViewById(R.id.rl_title_contain);
        backImage = (ImageView) findViewById(R.id.iv_person_back);
        titleText = (TextView) findViewById(R.id.tv_person_title);
        avatarImage = (RoundedImageView) findViewById(R.id.riv_nick_img);
        nickNameText = (TextView) findViewById(R.id.tv_nick_name);
        chatButton = (TextView) findViewById(R.id.tv_chat_btn);

        appBarLayout = (AppBarLayout) findViewById(R.id.abl_contain);

        transView = findViewById(R.id.view_trans);
        scrollContainer = (RelativeLayout) findViewById(R.id.rl_scroll_contain);
    }

    private void setupViewPager() {

        // Swiping is turned off, so pages change only through the tab layout.
        viewPager.setScrollable(false);

        pagerAdapter = new PublishTabPagerAdapter(getSupportFragmentManager(), tabBeans);

        for (int i = 0; i < tabBeans.size(); i++) {

            // Index 2 is the activities tab, served by an ActivityListFragment built from userId.
            // The other tabs get a PublishTabFragment built from their bean. Fragments must be
            // added in tabBeans order, because requestPublishList finds the fragment by the
            // pager's current index.
            if (i != 2) {
                // 加入页面
                PublishTabFragment fragment = PublishTabFragment.newInstance(tabBeans.get(i));
                pagerAdapter.addFragment(fragment);
            } else {
                ActivityListFragment fragment = ActivityListFragment.newInstance(1, userId, 2);
                pagerAdapter.addFragment(fragment);
            }
        }

        viewPager.setAdapter(pagerAdapter);

        // With three pages, a limit of 3 keeps every page alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        // The tabs are bound only after the adapter is set, so the tab layout can read the pages'
        // titles and count.
        tabLayout.setViewPager(viewPager);
        // 刷新页面
        viewPager.setCurrentItem(0);
    }

    private void requestPublishList() {

        // A fresh query is built on every call and handed to the fragment, so no query object is
        // shared between tabs.
        PublishQueryData publishQueryData = new PublishQueryData();
        // 请求他人主页列表属性固定如下
        publishQueryData.setFlowType(5);
        // Scopes the list to the profile owner. The flow, query, range, list and topic types are
        // the same for every tab; only mainType varies.
        publishQueryData.setUserId(userId);
        publishQueryData.setQueryType(0);
        publishQueryData.setRangeType(0);
        publishQueryData.setListType(PublishEnums.PublishPageType.Mine.getPublishPageType());
        publishQueryData.setMyTopicType(PublishEnums.MinePublishEnum.Publish.getMinePublishType());
        // Skipped before getData has set currentTab.
        if (currentTab != null) {
            publishQueryData.setMainType(currentTab.getMainType());

            // 刷新帖子列表
            Fragment curFragment = pagerAdapter.getFragments().get(viewPager.getCurrentItem());
            // The fragment is taken from the pager's current index. A PublishTabFragment receives
            // the whole query, while an ActivityListFragment only gets setTabIndex(1) and ignores
            // the query.
            if (curFragment != null) {

                // The posts and second-hand tabs share PublishTabFragment. Their queries differ
                // only in mainType, 0 for posts and 8 for second-hand.
                if (curFragment instanceof PublishTabFragment) {
                    PublishTabFragment tabFragment = (PublishTabFragment) curFragment;
                    tabFragment.setQueryData(publishQueryData);
                } else if (curFragment instanceof ActivityListFragment) {
                    ActivityListFragment listFragment = (ActivityListFragment) curFragment;
                    listFragment.setTabIndex(1);
                }
            }
        }

    }

    @Override
    protected void setListener() {
        backImage.setOnClickListener(this);
        chatButton.setOnClickListener(this);

        // currentTab and the list change in both onTabSelect and onTabReselect.
        tabLayout.setOnTabSelectListener(new TabListener() {
            @Override
            public void onTabSelect(int position) {

                // 修改标签
                onTabSelected(position);

                // 刷新列表
                requestPublishList();
            }

            @Override
            public void onTabReselect(int position) {

                // 修改标签
                onTabSelected(position);

                // 刷新列表
                requestPublishList();
            }
        });

        // Registered here and unregistered in onDestroy.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_person_back:
                finish();
                break;
            case R.id.tv_chat_btn:
                // The chat target id is always ACCID_PREFIX plus userId. The display name comes
                // from the profile only once updateView has stored it.
                if (personBean != null) {
                    ChatLauncher.startChat(this,
                            UserInfoCache.ACCID_PREFIX + userId,
                            personBean.getEntity().getMember().getMemberName());
                } else {
                    ChatLauncher.startChat(this, UserInfoCache.ACCID_PREFIX + userId, "");
                }

                break;
        }
    }

    @Override
    public void updateView(PersonBean personBean) {
        // Kept for the chat button. The nested getEntity().getMember() calls below assume the
        // entity and member are both present.
        this.personBean = personBean;
        // With no avatar URL, the page shows the default icon and the default header background
        // and skips the blur entirely.
        if (TextUtils.isEmpty(personBean.getEntity().getMember().getMemberAvatar())) {
            avatarImage.setImageResource(R.drawable.community_icon_header_male_default);
            setDefaultHeaderBg();
        } else {
            // Loads the avatar, using the default icon as both placeholder and error image. The
            // loaded bitmap is then blurred asynchronously, and the result becomes the header
            // background.
            ImageLoader.loadCached(mContext,
                    personBean.getEntity().getMember().getMemberAvatar(),
                    avatarImage,
                    R.drawable.community_icon_header_male_default,
                    R.drawable.community_icon_header_male_default,
                    new SimpleLoadCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {

                            // Any exception thrown while starting the blur is swallowed. The
                            // header then keeps whatever background it already had.
                            try {
                                // 加载背景图片
                                BitmapBlurHelper.blur(
                                        mContext,
                                        bitmap,
                                        new BitmapBlurHelper.BlurCallback() {
                                            @Override
                                            public void onBlurred(Bitmap bitmap) {
                                                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                                topBgImage.setBackgroundDrawable(drawable);
                                            }
                                        });
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onFailed() {
                            // When the avatar fails to load, the header falls back to the same
                            // default background used for an empty avatar URL.
                            super.onFailed();
                            // 设置默认背景
                            setDefaultHeaderBg();
                        }
                    });

        }
        // The nickname is set in both branches and does not wait for the image load.
        nickNameText.setText(personBean.getEntity().getMember().getMemberName());

    }

    private void setDefaultHeaderBg() {
        topBgImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.community_person_header_bg));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in setListener. immersionBar was created in initView, so it
        // exists by the time the activity is destroyed.
        appBarLayout.removeOnOffsetChangedListener(this);
        immersionBar.destroy();
    }

    /**
     * No-op; chat is opened directly from onClick.
     */
    @Override
    public void gotoChatPage(String toUserAccid, String toChatName) {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the app bar is fully expanded and goes negative as it
        // collapses. For example, with a scroll range of 480, an offset of -480 shows the filler
        // and -200 hides it.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            transView.setVisibility(View.VISIBLE);
        } else {
            transView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts, so each visible period is counted once.
        StatisticsManager.getInstance().endPage(PageNames.otherCommunity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().startPageWithoutParams(PageNames.otherCommunity);
    }

    /**
     * tab切换
     * @param tabIndex
     */
    private void onTabSelected(int tabIndex) {
        // tabIndex must be within 0..2. Setting currentTab here comes before requestPublishList in
        // both tab callbacks, so the query uses the new tab's mainType.
        currentTab = tabBeans.get(tabIndex);
        reportTopTypeEvent();
    }

    /**
     * tab切换统计
     */
    private void reportTopTypeEvent() {
        Map map = new HashMap();
        map.put("title", currentTab.getTitle());
        StatisticsManager.getInstance().onEventV32("event_otherCommunity_topType");
    }

    private void updateTabTitles(MineProjectCountBean projectCountBean) {
        // Each count is formatted with FormatUtils.formatCount. A title gets "(count)" appended
        // only when the formatted text is non-empty; otherwise it keeps the plain title from
        // createTabBeans.
        String allTopicCount = FormatUtils.formatCount(projectCountBean.getMyAllTopicCount());
        String secHandCount = FormatUtils.formatCount(projectCountBean.getMySecHandCount());
        String activityCount = FormatUtils.formatCount(projectCountBean.getMyActivityCount());

        if (!TextUtils.isEmpty(allTopicCount)) {
            tabLayout.getTitleView(0).setText("Ta的帖子" + "(" + allTopicCount + ")");
        }
        if (!TextUtils.isEmpty(secHandCount)) {
            tabLayout.getTitleView(1).setText("Ta的二手" + "(" + secHandCount + ")");
        }
        if (!TextUtils.isEmpty(activityCount)) {
            tabLayout.getTitleView(2).setText("Ta的活动" + "(" + activityCount + ")");
        }
    }

    public void requestProjectCount () {

        projectCountModel.setUserId(userId);

        projectCountModel.Settings().setCustomError(true);
        projectCountModel.request(new QDHttpParserCallback<MineProjectCountBean>() {
            @Override
            public void onSuccess(QDResponse<MineProjectCountBean> response) {

                // Only a successful response updates the titles. Failures leave the plain titles
                // in place.
                if (response.isSuccess()) {
                    MineProjectCountBean projectCountBean = response.getData();
                    updateTabTitles(projectCountBean);
                }
            }
        });
    }

}
