/*
 * Shows the neighbourhood topic feed as a pull-to-refresh list with three header views (theme
 * pager, banner pager, tab strip), each hosting a child fragment, and a footer that doubles as the
 * empty-state view. Loading goes through NewSocialIndexPresenter, which calls back through the
 * IIndexView methods here to fill the adapter, show or hide the headers and toggle the empty
 * footer. Comment, like and similar actions go through NewSocialTopicOperationPresenter, whose
 * results are handed back to the index presenter by position. The shared sortType picks what
 * pull-down, pull-up and tab switches load. A floating copy of the tabs and the header tabs are
 * kept checked in step.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialGroupBannerPageAdapter;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialGroupThemePageAdapter;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialTopicAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialBannerBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialTopicOperationContacts;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialIndexContacts;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialTopicOperationPresenter;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialIndexPresenter;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 圈子主页Fragment
 *
 */
public class NewSocialGroupFragment extends QDBaseFragment
        implements NewSocialIndexContacts.IIndexView, NewSocialTopicOperationContacts.View, PullToRefreshBase.OnRefreshListener {

    public static final int PAGE_SIZE = 10;
    private NewSocialIndexPresenter topicPresenter;
    private NewSocialTopicOperationPresenter commentPresenter;
    private FragmentManager fragmentManager;
    private NewSocialTopicAdapter adapter;
    private RefreshableListView refreshListView;
    private ListView listView;
    private LinearLayout footerLayout;
    private TextView emptyText;
    private Button emptyButton;
    private TextView newTopicView;
    private ImageView emptyImage;
    private LinearLayout tabLayout;
    private RadioGroup tabGroup;
    private RadioButton recommendRadio, nearbyRadio, newRadio;
    private NewSocialGroupHeadThemeFragment themeFragment;
    private NewSocialGroupHeadBannerFragment bannerFragment;
    private NewSocialGroupHeadTabFragment tabFragment;
    // 1 推荐，2 周边，3 最新
    private int sortType = 2;
    private View themeHeadView, bannerHeadView, emptyView;
    /**
     * Last value passed to setBannerVisible; showEmptyView reads it to drop the empty image when
     * the banner already fills the space.
     */
    private boolean bannerVisible;

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_fragment_group;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Both presenters take this fragment as their view, so they must exist before initView and
        // getData run.
        topicPresenter = new NewSocialIndexPresenter(this);
        commentPresenter = new NewSocialTopicOperationPresenter(this);
        fragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initView() {
        tabLayout = (LinearLayout) findViewById(R.id.social_group_tab);
        tabLayout.setVisibility(View.GONE);

        tabGroup = (RadioGroup) findViewById(R.id.newsocial_group_tab_rd);
        recommendRadio = (RadioButton) findViewById(R.id.newsocial_group_tab_recommend);
        nearbyRadio = (RadioButton) findViewById(R.id.newsocial_group_tab_nearby);
        newRadio = (RadioButton) findViewById(R.id.newsocial_group_tab_new);

        refreshListView = (RefreshableListView) findViewById(R.id.social_group_scrollView);
        // BOTH enables pull-down (reload first page) and pull-up (next page), routed to
        // onPullDownToRefresh and onPullUpToRefresh.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        newTopicView = (TextView) findViewById(R.id.social_group_newTopic);

        addScrollBtn(listView);

        // 主题头部
        themeHeadView = LayoutInflater.from(mContext).inflate(R.layout.newsocial_fragment_group_head_theme, null);
        themeFragment = new NewSocialGroupHeadThemeFragment();
        // The commit is asynchronous, so the header is already added to the list by the time the
        // child fragment is placed in its container.
        fragmentManager.beginTransaction().replace(R.id.newsocial_group_theme, themeFragment).commitAllowingStateLoss();
        listView.addHeaderView(themeHeadView);

        // 专题头部
        bannerHeadView = LayoutInflater.from(mContext).inflate(R.layout.newsocial_fragment_group_head_banner, null);
        bannerFragment = new NewSocialGroupHeadBannerFragment();
        fragmentManager.beginTransaction().replace(R.id.newsocial_group_banner, bannerFragment).commitAllowingStateLoss();
        listView.addHeaderView(bannerHeadView);

        // 标签头部
        View tabHeadView = LayoutInflater.from(mContext).inflate(R.layout.newsocial_fragment_group_head_tab, null);
        tabFragment = new NewSocialGroupHeadTabFragment();
        fragmentManager.beginTransaction().replace(R.id.newsocial_group_tab, tabFragment).commitAllowingStateLoss();
        // The tab fragment wires this listener in its own setListener only if it is already set,
        // so it is assigned right after the commit is queued rather than later.
        tabFragment.setTabClickListener(new TabClickListener());
        listView.addHeaderView(tabHeadView);

        // footer
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.newsocial_view_empty, null);
        footerLayout = (LinearLayout) emptyView.findViewById(R.id.newsocial_footer_layout);
        emptyImage = (ImageView) emptyView.findViewById(R.id.newsocial_empty_iv);
        emptyText = (TextView) emptyView.findViewById(R.id.newsocial_empty_text);
        emptyButton = (Button) emptyView.findViewById(R.id.newsocial_empty_button);
        // Added as a footer so the empty message scrolls below the headers; it starts hidden and
        // only showEmptyView reveals it.
        listView.addFooterView(emptyView);
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean showGlobleBtn() {
        return true;
    }

    @Override
    protected void setListener() {
        // All three floating buttons share TabClickListener so a click also checks the matching
        // header tab; the actual loading happens in tabGroup's checked-change listener.
        recommendRadio.setOnClickListener(new TabClickListener());
        nearbyRadio.setOnClickListener(new TabClickListener());
        newRadio.setOnClickListener(new TabClickListener());
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener());

        refreshListView.setOnRefreshListener(this);

        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageHelper.start2LoginActivity(mContext, true, true);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Three header views precede the topics, so the floating tab bar appears once the
                // first visible position reaches 3 (2 keeps it hidden, 3 shows it), standing in
                // for the header tabs that have scrolled away.
                if (firstVisibleItem >= 3) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void getData() {
        // Assumes arguments were supplied; a missing themeId yields null, and isFromPush defaults
        // to false.
        String themeId = getArguments().getString("themeId");
        boolean isFromPush = getArguments().getBoolean("isFromPush");
        topicPresenter.setPushThemeArgs(themeId, isFromPush);
        // The first-open check runs before the initial load; the presenter answers through
        // showFirstOpenDialog.
        topicPresenter.isFirstOpenNewsocial();
        refreshData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Logged-out users get no request, only the spinner is stopped so the list does not stay
        // stuck in refreshing.
        if (!UserInfoUtil.isLogin()) {
            setRefreshComplete();
        } else {
            // The nearby sort (2) reloads through getDefaultTopic, the same path as refreshData;
            // recommend (1) and latest (3) reload the theme and banner headers and then the first
            // page for that sort.
            if (sortType == 2) {
                topicPresenter.getDefaultTopic();
            } else {
                topicPresenter.getThemeAndBanner();
                topicPresenter.getTopicFirstData(sortType);
            }
            // 刷新H5接口缓存
            WebManager.cacheWhiteUrlFromServer();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!UserInfoUtil.isLogin()) {
            setRefreshComplete();
        } else {
            // Pages onward with the current sortType, so a tab switch must reset the first page
            // before paging continues.
            topicPresenter.getTopicMoreData(sortType);
        }
    }

    /**
     * 设置主题Id
     */
    public void setTheme(String theme, boolean forceResetTheme) {
        // Stores the theme and force flag first because checkPushThemePermission works on those
        // stored arguments.
        topicPresenter.setPushThemeArgs(theme, forceResetTheme);
        topicPresenter.checkPushThemePermission();
    }

    /**
     * Loads the default (nearby) feed and also refreshes the H5 URL cache; used on first load and
     * when the nearby tab is chosen.
     */
    public void refreshData() {
        topicPresenter.getDefaultTopic();
        // 刷新H5接口缓存
        WebManager.cacheWhiteUrlFromServer();
    }

    @Override
    public void setRefreshing() {
        refreshListView.prepareRefresh();
        refreshListView.setRefreshing(true);
    }

    @Override
    public void setRefreshComplete() {
        refreshListView.onRefreshComplete();
    }

    @Override
    public void setNoMore(boolean noMore) {
        refreshListView.setNoMore(noMore);
    }

    @Override
    public void setTopicData(List<NewSocialTopicBean> data) {
        // The adapter is built once with the first list it receives; later calls ignore the passed
        // list and only notify, so the presenter must keep updating that same list instance.
        if (adapter == null) {
            adapter = new NewSocialTopicAdapter(this, fragmentManager, data, commentPresenter, false);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setThemeData(List<NewSocialThemeInfoBean> themes) {
        // An empty theme list leaves the pager showing whatever was set before.
        if (themes.size() > 0) {
            themeFragment.setThemes(themes, new NewSocialGroupThemePageAdapter.OnThemeClickListener() {

                @Override
                public void onItemClick2(int position, NewSocialThemeInfoBean theme) {
                    // Each theme tap logs its name, then the presenter decides between the theme
                    // page, login or the bind-house dialog.
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_themeListClick", "主题站名", theme.getThemeName());
                    topicPresenter.checkThemePermission(theme);
                }
            });
        }
    }

    @Override
    public void setThemeVisible(boolean visible) {
        themeFragment.setThemeVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBannerData(List<NewSocialBannerBean> banners) {
        if (banners.size() > 0) {
            bannerFragment.setBanners(banners, new NewSocialGroupBannerPageAdapter.OnBannerClickListener() {
                @Override
                public void onBannerClick(int position, NewSocialBannerBean banner) {
                    // 标签信息：banner标题 + banner副标题
                    SkipModelManager.getInstance().toSkipPage(mContext,banner.getUrl(),"3","0");
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_contentBannerClick", "标签信息", banner.getTitle() + "-" + banner.getSubTitle());
                }
            });
        }
    }

    @Override
    public void setBannerVisible(boolean visible) {
        bannerVisible = visible;
        bannerFragment.setBannerVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTabVisible(boolean visible) {
        tabFragment.setTabVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notifyUpdateTopicData() {
        // Requires setTopicData to have run at least once, because the adapter is only created
        // there.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView(boolean isLogin) {
        // getString needs an attached fragment, so late presenter callbacks after detach are
        // dropped here.
        if (!isAdded()) {
            return;
        }
        if (bannerVisible) {
            emptyImage.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
        }
        // Logged in: explain there is no content and hide the login button; logged out: prompt to
        // log in and show the button that opens the login page.
        if (isLogin) {
            footerLayout.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.social_empty_message));
            emptyButton.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.social_empty_nologin));
            emptyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmptyView() {
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNewTopicCount(int count) {
        // Only acts while the banner is hidden, so repeated counts within the 3 s window are
        // ignored and do not stack hide timers; for example, a count of 5 shows "有5个新帖哦" for 3000
        // ms.
        if (newTopicView.getVisibility() == View.GONE) {
            newTopicView.setText("有" + count + "个新帖哦");
            newTopicView.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed hide may fire after the fragment leaves, so it checks attachment
                    // and that the activity is still alive first.
                    if (isAdded() && !getActivity().isFinishing()) {
                        newTopicView.setVisibility(View.GONE);
                    }
                }
            }, 3000);
        }
    }

    public void onTopicAction(NewSocialTopicBean topicBean) {
        topicPresenter.updateTopicData(topicBean);
    }

    public void onTopicCancel(NewSocialTopicBean topicBean) {
        topicPresenter.deleteTopicData(topicBean);
    }

    @Override
    public void showFirstOpenDialog() {
        NewSocialGroupRemindDialogFragment fragment = NewSocialGroupRemindDialogFragment.newInstance();
        fragment.setRemindListener(new NewSocialGroupRemindDialogFragment.RemindListener() {
            @Override
            public void onRemindConfirmed() {
                topicPresenter.setOpenedNewsocial();
            }
        });
        fragment.show(fragmentManager, "NewSocialGroupRemindDialogFragment");
    }

    @Override
    public void showBindHouseDialog(String remind) {
        NewSocialBindHouseDialogFragment fragment = NewSocialBindHouseDialogFragment.newInstance(remind);
        fragment.show(fragmentManager, "NewSocialBindHouseDialogFragment");
    }

    @Override
    public void turnToLoginPage() {
        PageHelper.start2LoginActivity(mContext, true, true);
    }

    @Override
    public void turnToThemePage(String url, String type, boolean isBindhouse) {
        PageHelper.start2NewsSocialTopicForThemeActivity(mContext, url, type, isBindhouse);
    }

    @Override
    public void operationSuccess(NewSocialTopicBean topicBean, int position) {
        // The operation presenter reports the changed topic and its list position; the index
        // presenter swaps it into its list.
        topicPresenter.updateTopicByPosition(position, topicBean);
    }

    @Override
    public void operationFail(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showToast(String message) {
        if (isAdded()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void turnToSignUpChat(String topicId, String topicType, String position) {
        // After opening the group chat, a broadcast with refresh key 2 asks listeners to reload
        // topic data.
        PageHelper.start2IMGroupActivity(getActivity(), topicId, topicType, position);
        // 帖子数据刷新
        Intent intent = new Intent("com.taldabex.community.newsocial.REFRESH");
        intent.putExtra("newsocial_refresh_key", 2);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 回传的评论内容
            case 10:
                // Request 10 returns the typed comment under "content"; it is sent only on
                // RESULT_OK, so a cancelled editor posts nothing.
                if (Activity.RESULT_OK == resultCode) {
                    NewSocialCommentBean mComment = (NewSocialCommentBean) data.getSerializableExtra("content");
                    commentPresenter.doComment(mComment, false);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Presenters are released before the base teardown so they stop calling back into a dying
        // view.
        topicPresenter.onDestroy();
        commentPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 标签点击，同步两组标签的选中状态
     */
    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Checks the header tab first, then the floating RadioGroup button; only the latter's
            // group listener triggers a load, so each tap loads once even though both strips
            // change.
            tabFragment.checkTab(v.getId());

            switch (v.getId()) {
                case R.id.newsocial_group_tab_recommend:
                    recommendRadio.setChecked(true);
                    break;
                case R.id.newsocial_group_tab_nearby:
                    nearbyRadio.setChecked(true);
                    break;
                case R.id.newsocial_group_tab_new:
                    newRadio.setChecked(true);
                    break;
            }
        }
    }

    /**
     * 标签切换，按所选排序加载帖子
     */
    private class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Fires only when the checked button actually changes, so tapping the already selected
            // tab does not reload.
            switch (checkedId) {
                case R.id.newsocial_group_tab_recommend:
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_tabsClick", "tab名称", "推荐");
                    sortType = 1;
                    topicPresenter.getTopicFirstData(sortType);
                    break;
                case R.id.newsocial_group_tab_nearby:
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_tabsClick", "tab名称", "周边");
                    sortType = 2;
                    // Nearby uses refreshData instead of getTopicFirstData, matching the pull-down
                    // rule for sortType 2.
                    refreshData();
                    break;
                case R.id.newsocial_group_tab_new:
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_tabsClick", "tab名称", "最新");
                    sortType = 3;
                    topicPresenter.getTopicFirstData(sortType);
                    break;
            }
        }
    }

}
