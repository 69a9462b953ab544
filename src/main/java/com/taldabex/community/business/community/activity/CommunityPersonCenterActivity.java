/*
 * Shows a user's profile page: a header with avatar, name and post count above that user's post
 * list, inside a pull-to-refresh scroll view. The user id comes from the Intent extra; onQdCreate
 * uses it to build the presenter and the analytics parameters shared by all click events. getData
 * asks the presenter for the profile and places the posts fragment; the profile later arrives
 * through updateView(PersonBean), which fills the header. A pull down reloads both the profile and
 * the posts, while a pull up only pages the posts. The title bar fades in as the header scrolls
 * away, and the chat button is hidden when the profile belongs to the signed-in account.
 */
package com.taldabex.community.business.community.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.PersonBean;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.im.ChatLauncher;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.contract.PersonContract;
import com.taldabex.community.detail.fragment.TopicPostsFragment;
import com.taldabex.community.publish.presenter.PersonPresenter;
import com.taldabex.image.blur.BitmapBlurHelper;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.SimpleLoadCallback;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.HashMap;

/**
 * 个人中心页
 **/
public class CommunityPersonCenterActivity extends QDBaseActivity implements
        PersonContract.PersonView, View.OnClickListener {

    /**
     * Intent extra key read in onQdCreate for the profile's user id.
     */
    public static final String UserId = "userId";

    private PersonContract.PersonPresenter presenter;

    private RefreshableScrollView scrollView;

    private RelativeLayout userInfoLayout;

    private CircleImageView headerImage;

    private TextView nameText;

    private TextView imText;

    private QdSingleList joinActivityList;

    private QdSingleList joinTopicList;

    private TextView socialNumText;

    private FrameLayout postListFrame;

    /**
     * Created in updateView(); the refresh listener calls it without a null check, so it must
     * exist before any pull gesture.
     */
    private TopicPostsFragment postListFragment;

    private RelativeLayout titleLayout;

    private TextView backText;

    private TextView titleText;

    private String userId;

    /**
     * Built once in onQdCreate with the user id and reused for every click event on this page.
     */
    private HashMap<String, String> analyticsParams;

    @Override
    protected void getData() {
        // Starts the profile load and then places the posts fragment straight away, without
        // waiting for the profile.
        presenter.loadMorePersons();
        updateView();
    }

    @Override
    public void gotoChatPage(String userId, String name) {
        ChatLauncher.startChat(mContext, userId, name);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // The layout is set here because assignViews looks up its views from this layout.
        setContentView(R.layout.community_activity_person_center);
        userId = getIntent().getStringExtra(UserId);
        presenter = new PersonPresenter(this, userId);
        analyticsParams = StatisticsReporter.getInstance().getExtraParams();
        analyticsParams.put(StatisticsConstants.ParamKeys.USER_ID, userId);
    }

    private void assignViews() {
        scrollView = (RefreshableScrollView) findViewById(R.id.scroll_layout);
        userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_layout);
        headerImage = (CircleImageView) findViewById(R.id.user_header_iv);
        nameText = (TextView) findViewById(R.id.user_name_tv);
        imText = (TextView) findViewById(R.id.user_im_tv);
        joinActivityList = (QdSingleList) findViewById(R.id.user_join_activity_layout);
        joinTopicList = (QdSingleList) findViewById(R.id.user_join_topic_layout);
        socialNumText = (TextView) findViewById(R.id.user_social_num_tv);
        postListFrame = (FrameLayout) findViewById(R.id.post_list_fl);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        backText = (TextView) findViewById(R.id.back_tv);
        titleText = (TextView) findViewById(R.id.title_tv);
    }

    /**
     * True only when the profile's account id equals the signed-in account id; it returns false if
     * the bean, its entity or the user is null.
     */
    private boolean isSelf(PersonBean personBean) {
        boolean isSelf = false;
        if (personBean != null && personBean.getEntity() != null
                && personBean.getEntity().getUser() != null) {
            String selfId = ProjectManager.getAccountId();
            isSelf = personBean.getEntity().getUser().getAccountId().equals(selfId);
        }
        return isSelf;
    }

    @Override
    protected void initView() {
        assignViews();
        // BOTH allows a pull down to refresh and a pull up to load more.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // The title bar background starts fully transparent; the scroll listener raises its alpha.
        titleLayout.getBackground().setAlpha(0);
        // Placeholder title; updateView(PersonBean) replaces it once the profile has loaded.
        titleText.setText("TA 的主页");
    }

    @Override
    protected void onPause() {
        // Ends the page timing that onResume starts, so each visible period is measured
        // separately.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.userProject);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.userProject);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        backText.setOnClickListener(this);
        imText.setOnClickListener(this);
        joinActivityList.setOnClickListener(this);
        joinTopicList.setOnClickListener(this);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reloads the profile and the first page of posts together.
                presenter.loadMorePersons();
                postListFragment.refreshTopics();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull up only pages the posts; the profile is not reloaded.
                postListFragment.loadMoreTopics();
            }
        });
        scrollView.setScrollViewListener(new RefreshableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(RefreshableScrollView scrollView, int x, int y, int oldX,
                    int oldY) {
                // Fade the title bar in as the user header scrolls out of view
                int maxHeight = userInfoLayout.getMeasuredHeight()
                        - titleLayout.getMeasuredHeight();
                // Example: header 600 px and title 100 px give maxHeight 500. At y 250 alpha is
                // 127, a half-clear bar with the white back icon; at y 400 alpha is 204.
                int alpha = y * 255 / maxHeight;

                // From 200 upward the bar jumps to full opacity and switches to the dark title
                // colour and dark back icon; below that it keeps the white style at the computed
                // alpha.
                if (alpha >= 200) {
                    titleText.setTextColor(getResources().getColor(
                            R.color.c3));
                    Drawable leftDrawable = getResources().getDrawable(R.drawable.common_icon_title_back);
                    backText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                    titleLayout.getBackground().setAlpha(255);
                } else {
                    titleText.setTextColor(getResources().getColor(
                            R.color.c2));
                    Drawable leftDrawable = getResources().getDrawable(R.drawable.common_icon_back_white);
                    backText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                    titleLayout.getBackground().setAlpha(alpha);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.user_im_tv:
                // The chat button asks the presenter rather than opening a chat here; the chat
                // screen itself is opened in gotoChatPage.
                presenter.loadPersons();
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_025_01_01, StatisticsConstants.EventIds.EVENT_TALKTOUSER_CLICK, analyticsParams);
                break;
            case R.id.user_join_activity_layout:
                // Opens the activity list for this profile's user and reports the page view.
                PageNavigator.openActiveList(mContext, userId);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_025_02_01, StatisticsConstants.EventIds.EVENT_USERACTIVITY_PAGEVIEW, analyticsParams);
                break;
            case R.id.user_join_topic_layout:
                // Tapping the topic list only reports an event; no page is opened.
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_025_02_02, StatisticsConstants.EventIds.EVENT_USERTOPIC_PAGEVIEW, analyticsParams);
                break;
            default:
                break;
        }
    }

    @Override
    protected void updateView() {
        // Connects the posts fragment's paging state to the scroll view's refresh indicator; the
        // tag, count and empty-view callbacks are left empty on this page.
        TopicPostsFragment.PostsListener listener = new TopicPostsFragment.PostsListener() {
            @Override
            public void setNoMore(boolean noMore) {
                scrollView.setNoMore(noMore);
            }

            @Override
            public void setRefreshing() {
                scrollView.setRefreshing();
            }

            @Override
            public void onTagSelected(TagBean tagBean) {

            }

            @Override
            public void onTopicCount(int count) {

            }

            @Override
            public void setRefreshComplete() {
                scrollView.onRefreshComplete();
            }

            @Override
            public void hideEmptyView() {

            }

            @Override
            public void showEmptyView() {

            }
        };


        // replace swaps out any earlier posts fragment in the container instead of stacking a
        // second one.
        postListFragment = TopicPostsFragment.newUserInfoPosts(userId, listener);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.post_list_fl, postListFragment).commit();
    }

    @Override
    public void stopRefresh() {
        scrollView.onRefreshComplete();
    }

    @Override
    public void updateView(PersonBean personBean) {
        int headerId;
        // The gender string is parsed as a number: "0" picks the female default header and any
        // other number the male one. A non-numeric value throws NumberFormatException.
        if (Integer.parseInt(personBean.getEntity().getMember().getMemberGender()) == 0) {
            headerId = R.drawable.community_icon_header_female_default;
        } else {
            headerId = R.drawable.community_icon_header_male_default;
        }

        if (!TextUtils.isEmpty(personBean.getEntity().getMember().getMemberAvatar())) {
            // The gender-based default serves as both the placeholder and the error image while
            // the avatar loads.
            ImageLoader.loadCached(mContext, personBean.getEntity().getMember().getMemberAvatar(), headerImage, headerId, headerId, new SimpleLoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    try {
                        // The loaded avatar is blurred and becomes the header background.
                        // Exceptions from blurring are caught and ignored, so the header keeps
                        // whatever background it had.
                        BitmapBlurHelper.blur(mContext, bitmap, new BitmapBlurHelper.BlurCallback() {
                            @Override
                            public void onBlurred(Bitmap blurImage) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(blurImage);
                                userInfoLayout.setBackgroundDrawable(bitmapDrawable);
                            }

                        });
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    // A failed avatar load falls back to the stock header background, as does a
                    // missing avatar.
                    setDefaultBackground();
                }
            });
        } else {
            headerImage.setImageResource(headerId);
            setDefaultBackground();
        }

        nameText.setText(personBean.getEntity().getMember().getMemberName());
        if (isSelf(personBean)) {
            // INVISIBLE hides the chat button on one's own profile while keeping its space in the
            // layout.
            imText.setVisibility(View.INVISIBLE);
            titleText.setText("我的主页");
        } else {
            imText.setVisibility(View.VISIBLE);
            titleText.setText("TA的主页");
        }
        // The dynamic count is turned into text by string concatenation.
        socialNumText.setText(personBean.getDynamicCount() + "");
    }

    private void setDefaultBackground() {
        userInfoLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.community_person_header_bg));
    }
}
