/*
 * Shows the detail page for one community topic whose id comes from the launch intent, and reacts
 * to what the user does there. The presenter loads the detail into updateView. updateView uses the
 * topic type, resolved from the sub type plus the parent id, to pick the title, the content
 * fragment, the right button and, for news and encyclopedia only, a favorite button. The event bus
 * registration opened in onQdCreated is closed in onDestroy, and refresh events for the same topic
 * reload the detail. Load failures, server error codes, menus, sharing, favorites and stay time
 * each feed dialogs, fragments or analytics events that vary by type.
 */
package com.taldabex.community.business.community.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.CommunityTopicTypeEnum;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants.EventIds;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.statistics.constants.StatisticsConstants.ParamKeys;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.contract.FavoriteContract;
import com.taldabex.community.contract.PostsDetailContract;
import com.taldabex.community.content.topic.view.ActivityDetailFragment;
import com.taldabex.community.content.view.EncycDetailFragment;
import com.taldabex.community.content.view.NewsDetailFragment;
import com.taldabex.community.content.view.PostDetailFragment;
import com.taldabex.community.content.view.TopicDetailFragment;
import com.taldabex.community.content.view.VoteDetailFragment;
import com.taldabex.community.topic.comment.fragment.EmptyViewFragment;
import com.taldabex.community.topic.comment.fragment.FavoriteListener;
import com.taldabex.community.publish.presenter.FavoritePresenter;
import com.taldabex.community.publish.presenter.PostsDetailPresenter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.CommunityPostDelSuccess;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.selvevio.sdk.event.EventBusHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：帖子详情
 */
public class CommunityPostsDetailActivity extends QDBaseTitleActivity implements PostsDetailContract.PostsDetailView,
        FavoriteContract.FavoriteView {
    /**
     * TopicId is read as a string extra and PostTagIsShow as a boolean extra that defaults to true
     * when absent.
     */
    public static final String TopicId = "topicId";
    public static final String PostTagIsShow = "postTagIsShow";
    public static final String TopicBean = "topic";
    /*各种错误码*/
    /**
     * 已经被删除
     */
    public static final int VALID_ERROR_CODE_TOPIC_DELETE = 412;
    /**
     * handlerErrCode treats this code like 412 and 416: it posts a deletion event, then shows the
     * server message in a dialog and closes the page.
     */
    public static final int VALID_ERROR_CODE_TOPIC_DJ = 413;
    /**
     * 已经审核中
     */
    public static final int VALID_ERROR_CODE_TOPIC_DSH = 414;
    /**
     * 没有权限查看
     */
    public static final int VALID_ERROR_CODE_TOPIC_NOPERMISSION = 415;
    /**
     * 活动已经下架
     */
    public static final int VALID_ERROR_CODE_ACTIVITY_DOWN = 416;
    /**
     * handlerErrCode treats this code like 414 and 415: a dialog, then finish, with no deletion
     * event.
     */
    public static final int VALID_ERROR_CODE_USER_DJ = 411;

    /**
     * Passed to both presenters and compared against refresh events, so only events for this topic
     * trigger a reload. If the extra is missing this stays null and no refresh event can match.
     */
    private String currentTopicId;
    private boolean postTagShown;
    private PostsDetailContract.PostsDetailPresenter presenter;
    private FavoriteContract.FavoritePresenter favoritePresenter;
    private ActionSheet reportSheet;
    /**
     * Stays null until the first successful updateView; onStop checks it before reporting stay
     * time.
     */
    private PostsDetailBean postsDetail;
    /**
     * Seeded from the loaded detail and changed only in the success callbacks, never by the click
     * itself, so the button shows the state the presenter confirmed.
     */
    private boolean isFavorite;
    /**
     * Replaced on every updateView and null before the first load. refreshFavoriteState pushes the
     * favorite flag into it when it is a news or encyclopedia fragment.
     */
    private Fragment contentFragment;
    private FavoriteListener favoriteCallback;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_activity_posts_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        currentTopicId = getIntent().getStringExtra(TopicId);
        postTagShown = getIntent().getBooleanExtra(PostTagIsShow, true);
        // Created here so it exists before getData, onRefreshEvent or onDestroy use it.
        presenter = new PostsDetailPresenter(this, currentTopicId);

        // Paired with the unregister in onDestroy; without it the bus would keep delivering to,
        // and referencing, a destroyed activity.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void getData() {
        presenter.loadPostDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CommunityPostsDetailRefresh event) {
        // Events for other topics, and events with no topic id, are ignored.
        if (event.getTopicId() != null && event.getTopicId().equals(currentTopicId)) {
            // Only these four actions reload. Each reload runs updateView again, which swaps in a
            // fresh fragment and rebuilds the buttons.
            switch (event.getEventAction()) {
                case PARISE:
                case VOTE:
                case ENROLL:
                case REFRESH:
                    presenter.loadPostDetail();
                    break;
                default:
                    //nothing
                    break;
            }
        }


    }

    @Override
    protected void onDestroy() {
        // The report sheet is dismissed only if it is still on screen, so a dismissed sheet is not
        // touched twice.
        if (reportSheet != null && reportSheet.isShown()) {
            reportSheet.dismiss();
            reportSheet = null;
        }
        // The presenter is released before the bus unregister and the base teardown.
        presenter.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }


    private void showErrorDialogAndFinish(String message) {
        // The dialog has a single button, and the page closes only after the user taps it.
        DialogUtils.showMessageDialog(mContext, message, new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                finish();
            }
        }, "我知道了");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
    }


    @Override
    public void updateView(final PostsDetailBean pdb) {
        // Kept so onStop can report stay time by type after the page has loaded.
        postsDetail = pdb;

        updateTitleTxt(PostsDetailHelper.getTitleForType(pdb));
        // The helper returns null for any type its switch does not list.
        contentFragment = PostsDetailHelper.createContentFragment(pdb, currentTopicId, postTagShown);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.posts_detail_container, contentFragment);
        // commitAllowingStateLoss lets the replace go through even if the load finishes after the
        // activity saved its state, at the cost that the change may not survive a state restore.
        transaction.commitAllowingStateLoss();

        setRightBtnDrawable(PostsDetailHelper.getRightBtnIcon(pdb));
        // The label follows the icon: with the share icon it reads as share, otherwise as more.
        setRightBtnTxt(getString(PostsDetailHelper.getRightBtnIcon(pdb) == R.drawable.common_icon_share ? R.string.community_share : R.string.social_default_more));
        View.OnClickListener rightClickListener = createRightClick(pdb);
        setRightBtnClick(rightClickListener);

        // Only news and encyclopedia get a favorite button; every other type hides the second
        // right button.
        final boolean needFavorite = PostsDetailHelper.isNewsOrEncyclopedia(pdb);
        if (needFavorite) {
            // A new favorite presenter is built on each updateView, so every refresh replaces the
            // previous one.
            favoritePresenter = new FavoritePresenter(this, currentTopicId);
            isFavorite = pdb.getCommonInfo().isFavorite();
            refreshFavoriteState();
            setSecondRightBtnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 1 means an add was requested and 0 a cancel. isFavorite is not
                    // changed here; for example, while isFavorite is true a tap calls
                    // cancelFavorite and reports 0, and the flag flips only when the cancel
                    // succeeds.
                    int status;
                    if (isFavorite) {
                        favoritePresenter.cancelFavorite();
                        status = 0;
                    } else {
                        favoritePresenter.addFavorite();
                        status = 1;
                    }
                    trackFavoriteClick(pdb, currentTopicId, status);
                }
            });
            // Handed to the content fragment so favorite changes reported through it update this
            // page's button and record success analytics. The activity's own addFavoriteSuccess
            // and cancelFavoriteSuccess update state without tracking.
            favoriteCallback = new FavoriteListener() {
                @Override
                public void addFavoriteSuccess() {
                    isFavorite = true;
                    refreshFavoriteState();
                    trackFavoriteSuccess(pdb, currentTopicId, 1);
                }

                @Override
                public void cancelFavoriteSuccess() {
                    isFavorite = false;
                    refreshFavoriteState();
                    trackFavoriteSuccess(pdb, currentTopicId, 0);
                }
            };

            // Only these two fragment types accept the listener, which matches the types that
            // isNewsOrEncyclopedia lets through.
            if (contentFragment instanceof NewsDetailFragment) {
                ((NewsDetailFragment) contentFragment).setFavoriteInfo(favoriteCallback);
            } else if (contentFragment instanceof EncycDetailFragment) {
                ((EncycDetailFragment) contentFragment).setFavoriteInfo(favoriteCallback);
            }
        } else {
            hideSecondRightBtn();
        }
    }

    public View.OnClickListener createRightClick(final PostsDetailBean pdb) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resolves the type the same way as every other switch here, from the sub topic
                // type plus the parent id.
                int topicType = pdb.getCommonInfo().getSubTopicType();
                String parentId = pdb.getCommonInfo().getParentTopicId();
                CommunityTopicTypeEnum topicTypeEnum = CommunityTopicTypeEnum.instance(topicType, parentId);

                // These six types match the share-icon list in getRightBtnIcon. Keep the two lists
                // in sync so the icon always matches what a tap does; other types, such as
                // Neighbor, open the more menu.
                switch (topicTypeEnum) {
                    case ShowPic:
                    case Discuss:
                    case Enroll:
                    case News:
                    case Encyclopedia:
                    case Vote:
                        sharePost(pdb);
                        break;
                    default:
                        showMoreMenu(pdb);
                        break;
                }
            }
        };
    }

    @Override
    public void getPostDetailFail() {
        // On load failure the container shows a network error view, which replaces any content
        // fragment already shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.posts_detail_container, EmptyViewFragment.newInstance(CommunityEnums.EmptyViewType.NET_ERROR));
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void handlerErrCode(String currentTopicId, String errCode, String msg) {
        // errCode must be numeric text. Integer.parseInt throws NumberFormatException for null or
        // non-numeric input, and nothing here catches it.
        int errCodeInt = Integer.parseInt(errCode);

        // Examples: "413" posts the deletion event, falls into the dialog case and finishes; "415"
        // shows the dialog only; "500" shows a toast and the page stays open.
        switch (errCodeInt) {
            case VALID_ERROR_CODE_TOPIC_DELETE:
            case VALID_ERROR_CODE_TOPIC_DJ:
            case VALID_ERROR_CODE_ACTIVITY_DOWN:
                // Posts the id passed into this method, not the currentTopicId field.
                broadcastPostDeleted(currentTopicId);
                // 继续弹出提示并关闭页面
            case VALID_ERROR_CODE_USER_DJ:
            case VALID_ERROR_CODE_TOPIC_NOPERMISSION:
            case VALID_ERROR_CODE_TOPIC_DSH:
                showErrorDialogAndFinish(msg);
                break;
            default:
                ToastUtils2.showToast(mContext, msg);
                break;

        }
    }

    private void showMoreMenu(final PostsDetailBean pdb) {
        // The other-user menu appears only when member info exists and its id differs from the
        // cached user's id. Your own post, or a post with no member info, gets the delete menu
        // instead.
        if (pdb.getCommonInfo().getMemberInfo() != null
                && !pdb.getCommonInfo().getMemberInfo().getMemberId().equals(UserCache.getMemberIdString())) {
            final String[] menuItems = {"举报", "分享"};
            actionSheet = DialogUtils.showActionSheet(mContext, menuItems, new ActionSheet.OnActionSheetItemListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int i) {
                    // The index follows menuItems order: 0 is the first entry and 1 is share. The
                    // cancel label is not part of the array.
                    switch (i) {
                        case 0:
                            //举报
                            showReportMenu();
                            break;
                        case 1:
                            //分享
                            sharePost(pdb);
                            break;
                    }
                }
            }, "取消", null);
        } else {
            final String[] menuItems = {"删除", "分享"};
            actionSheet = DialogUtils.showActionSheet(mContext, menuItems, new ActionSheet.OnActionSheetItemListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int i) {
                    // Same index mapping as above, with the first entry being delete.
                    switch (i) {
                        case 0:
                            //删除
                            showDeleteConfirm();
                            break;
                        case 1:
                            //分享
                            sharePost(pdb);
                            break;
                    }
                }
            }, "取消", null);
        }
    }

    private void showDeleteConfirm() {
        // The presenter call runs only if the user confirms the dialog.
        dialog = DialogUtils.showConfirmDialog(mContext, "删除帖子后不可恢复", new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                presenter.loadTopicComments();
            }
        });
    }

    private void showReportMenu() {
        final String[] menuItems = {"营销诈骗", "低俗内容", "人身攻击", "其他理由"};
        // Stored in a field so onDestroy can dismiss it. The tapped index picks the reason label
        // from menuItems, and that label text is what goes to presenter.deletePost.
        reportSheet = DialogUtils.showActionSheet(mContext, menuItems, new ActionSheet.OnActionSheetItemListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int i) {
                presenter.deletePost(menuItems[i]);
            }
        }, "取消", null);
    }

    @Override
    public void delPostSuccess(String topicId) {
        // The deletion event is posted before finish, while the activity is still alive.
        broadcastPostDeleted(topicId);
        finish();
    }

    private void broadcastPostDeleted(String topicId) {
        CommunityPostDelSuccess post = new CommunityPostDelSuccess(topicId);
        EventBusHelper.getInstance().post(post);
    }

    private void sharePost(final PostsDetailBean pdb) {
        // Only success is tracked, with the platform string passed on as the share type; failures
        // are ignored.
        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onSuccess(String platform) {
                trackShareSuccess(pdb, platform);
            }

            @Override
            public void onFail(String s, int i, String s1) {

            }
        };

        // The Umeng click events below fire right after the share is started, whatever its
        // outcome, whereas trackShareSuccess runs only from the success callback.
        QDAppShareBean shareBean = PostsDetailHelper.buildShareBean(pdb);
        ShareManager.getInstance().shareAllWithCallback(mContext, shareBean, shareCallback);

        int topicType = pdb.getCommonInfo().getSubTopicType();
        String parentId = pdb.getCommonInfo().getParentTopicId();
        CommunityTopicTypeEnum topicTypeEnum = CommunityTopicTypeEnum.instance(topicType, parentId);
        switch (topicTypeEnum) {
            case News:
                UmengEventTracker.getInstance().onEvent("event_newsDetail_shareClick");
                break;
            case Encyclopedia:
                UmengEventTracker.getInstance().onEvent("event_baikeDetail_shareClick");
                break;
            case ShowPic:
            case Discuss:
                UmengEventTracker.getInstance().onEvent("event_picDetail_shareClick");
                break;
            case Vote:
                // A join status of 1 picks the vote-result event; any other value picks the
                // vote-detail event.
                if (pdb.getVoteInfo().getJoinStatus() == 1) {
                    UmengEventTracker.getInstance().onEvent("event_voteResult_shareClick");
                } else {
                    UmengEventTracker.getInstance().onEvent("event_voteDetail_shareClick");
                }
                UmengEventTracker.getInstance().onEvent("event_picDetail_shareClick");
                break;
            case Neighbor:
                UmengEventTracker.getInstance().onEvent("event_neighbor_postdetail_sharePostClick");
                break;
            case Enroll:
                // Step 1 picks the in-active event; any other step picks the started event.
                if (pdb.getActivityInfo().getStep() == 1) {
                    UmengEventTracker.getInstance().onEvent("event_partyInActive_shareClick");
                } else {
                    UmengEventTracker.getInstance().onEvent("event_partyStarted_shareClick");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setRefreshComplete() {

    }

    @Override
    public void updateTopicSuccess() {
    }

    /**
     * Used as the FavoriteView callbacks. Unlike favoriteCallback, these change state and the
     * button but record no analytics.
     */
    @Override
    public void addFavoriteSuccess() {
        isFavorite = true;
        refreshFavoriteState();
    }

    @Override
    public void cancelFavoriteSuccess() {
        isFavorite = false;
        refreshFavoriteState();
    }

    /**
     * Sends nothing for types other than news and encyclopedia. The status goes out as the string
     * "1" or "0". The page codes ending in 02_02 separate these success events from the 01_02
     * click events, which use the same event ids.
     */
    private void trackFavoriteSuccess(PostsDetailBean pdb, String topicId, int status) {
        int topicType = pdb.getCommonInfo().getSubTopicType();
        String parentId = pdb.getCommonInfo().getParentTopicId();
        CommunityTopicTypeEnum topicTypeEnum = CommunityTopicTypeEnum.instance(topicType, parentId);

        switch (topicTypeEnum) {
            case News:
                //新闻详情 收藏提交成功 收藏 1,取消收藏 0
                HashMap<String, String> hashParamsN19 = StatisticsReporter.getInstance().getExtraParams();
                hashParamsN19.put(ParamKeys.NEWS_ID, topicId);
                hashParamsN19.put(ParamKeys.UNCOLLECT_STATUS, status + "");
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_034_02_02, EventIds.EVENT_COLLECTNEWS_CLICK, hashParamsN19);
                break;
            case Encyclopedia:
                // 百科收藏提交成功 收藏 1,取消收藏 0
                HashMap<String, String> hashParamsT5 = StatisticsReporter.getInstance().getExtraParams();
                hashParamsT5.put(ParamKeys.PEDIA_ID, topicId);
                hashParamsT5.put(ParamKeys.UNCOLLECT_STATUS, status + "");
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_024_02_02, EventIds.EVENT_COLLECTPEDIA_CLICK, hashParamsT5);
                break;
            default:
                break;
        }

    }

    private void trackFavoriteClick(PostsDetailBean pdb, String topicId, int status) {
        int topicType = pdb.getCommonInfo().getSubTopicType();
        String parentId = pdb.getCommonInfo().getParentTopicId();
        CommunityTopicTypeEnum topicTypeEnum = CommunityTopicTypeEnum.instance(topicType, parentId);
        switch (topicTypeEnum) {
            case News:
                //新闻详情 收藏点击 收藏 1,取消收藏 0
                HashMap<String, String> hashParamsN19 = StatisticsReporter.getInstance().getExtraParams();
                hashParamsN19.put(ParamKeys.NEWS_ID, topicId);
                hashParamsN19.put(ParamKeys.UNCOLLECT_STATUS, status + "");
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_034_01_02, EventIds.EVENT_COLLECTNEWS_CLICK, hashParamsN19);
                break;
            case Encyclopedia:
                //百科详情 收藏点击 收藏 1,取消收藏 0
                HashMap<String, String> hashParamsT5 = StatisticsReporter.getInstance().getExtraParams();
                hashParamsT5.put(ParamKeys.PEDIA_ID, topicId);
                hashParamsT5.put(ParamKeys.UNCOLLECT_STATUS, status + "");
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_024_01_02, EventIds.EVENT_COLLECTPEDIA_CLICK, hashParamsT5);
                break;
            default:
                break;
        }
    }

    /**
     * 分享统计
     *
     * @param pdb
     */
    private void trackShareSuccess(PostsDetailBean pdb, String shareTrackType) {
        // 公共参数:
        // 帖子的二级类型
        int topicType = pdb.getCommonInfo().getSubTopicType();
        // Neighbor posts, and any other type not listed, send no share-success event. The topic id
        // comes from the detail's common info, not from the intent.
        String parentId = pdb.getCommonInfo().getParentTopicId();
        // 话题ID
        String topicId = pdb.getCommonInfo().getTopicId();
        HashMap<String, String> hashParamsTemp = StatisticsReporter.getInstance().getExtraParams();
        hashParamsTemp.put(ParamKeys.SHARE_TYPE, shareTrackType);
        CommunityTopicTypeEnum topicTypeEnum = CommunityTopicTypeEnum.instance(topicType, parentId);
        switch (topicTypeEnum) {
            case News:
                //新闻详情
                hashParamsTemp.put(ParamKeys.NEWS_ID, topicId); // 新闻ID
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_034_01_01, EventIds.EVENT_SHARENEWS_CLICK, hashParamsTemp);
                break;
            case Encyclopedia:
                //百科详情
                hashParamsTemp.put(ParamKeys.PEDIA_ID, topicId); // 百科ID
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_024_01_01, EventIds.EVENT_SHAREPEDIA_CLICK, hashParamsTemp);
                break;
            case ShowPic:
            case Discuss:
            case Vote:
                //话题详情
                hashParamsTemp.put(ParamKeys.TOPIC_ID, topicId); // 话题ID
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_026_01_01, EventIds.EVENT_SHARETOPIC_CLICK, hashParamsTemp);
                break;
            case Enroll:
                //活动详情
                hashParamsTemp.put(ParamKeys.LOCAL_EVENT_ID, topicId); // 活动ID
                StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_029_01, EventIds.EVENT_SHAREEVENT_CLICK, hashParamsTemp);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 公共停留时间
        if (postsDetail != null) {
            int topicType = postsDetail.getCommonInfo().getSubTopicType();
            String parentId = postsDetail.getCommonInfo().getParentTopicId();
            // 话题ID
            String topicId = postsDetail.getCommonInfo().getTopicId();
            HashMap<String, String> hashParamsTemp = StatisticsReporter.getInstance().getExtraParams();
            hashParamsTemp.put(ParamKeys.STAY_TIME, "" + stayTime);

            CommunityTopicTypeEnum topicTypeEnum = CommunityTopicTypeEnum.instance(topicType, parentId);
            switch (topicTypeEnum) {
                case News:
                    //新闻详情
                    hashParamsTemp.put(ParamKeys.NEWS_ID, topicId); // 新闻ID
                    StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_034_01, EventIds.EVENT_NEWSDETAIL_STAY, hashParamsTemp);
                    break;
                case Encyclopedia:
                    //百科详情
                    hashParamsTemp.put(ParamKeys.PEDIA_ID, topicId); // 百科ID
                    StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_024_01, EventIds.EVENT_PEDIADETAIL_STAY, hashParamsTemp);
                    break;
                case ShowPic:
                case Discuss:
                case Vote:
                    //话题详情
                    hashParamsTemp.put(ParamKeys.TOPIC_ID, topicId); // 话题ID
                    StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_026_01, EventIds.EVENT_TOPICDETAIL_STAY, hashParamsTemp);
                    break;
                case Enroll:
                    //活动详情
                    hashParamsTemp.put(ParamKeys.LOCAL_EVENT_ID, topicId); // 活动ID
                    StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_029_01, EventIds.EVENT_EVENTDETAIL_STAY, hashParamsTemp);
                    break;
                case Neighbor:
                    //帖子详情
                    hashParamsTemp.put(ParamKeys.POST_ID, topicId); // 话题ID
                    StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_032_01, EventIds.EVENT_POSTDETAIL_STAY, hashParamsTemp);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onResume() {
        // Page timing starts before super.onResume and ends before super.onPause, under the same
        // page name for every topic type.
        StatisticsManager.getInstance().startPageWithoutParams(PageNames.activityDetail);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(PageNames.activityDetail);
        super.onPause();
    }

    private void refreshFavoriteState() {
        // The default is the not-favorite icon, switched only when isFavorite is true. The text
        // choice follows the same flag.
        int currentResourceId = R.drawable.common_icon_favorite_no;
        if (isFavorite) {
            currentResourceId = R.drawable.common_icon_favorite_yes;
        }
        setSecondRightBtnDrawable(currentResourceId);
        setSecondRightBtnTxt(getString(isFavorite ? R.string.community_favorite_yes : R.string.community_favorite_no));

        // The fragment may be null before the first load, or of a type that has no favorite flag.
        if (contentFragment != null) {
            if (contentFragment instanceof NewsDetailFragment) {
                ((NewsDetailFragment) contentFragment).setFavoriteFlag(isFavorite);
            } else if (contentFragment instanceof EncycDetailFragment) {
                ((EncycDetailFragment) contentFragment).setFavoriteFlag(isFavorite);
            }
        }
    }

    /**
     * Holds no state. Each method resolves the topic type from the common info and switches on it.
     */
    private static class PostsDetailHelper {
        public static String getTitleForType(PostsDetailBean postDetail) {
            // Only this method guards against a missing detail or common info. The other helpers
            // dereference getCommonInfo directly, so callers must pass a loaded detail.
            if (postDetail == null || postDetail.getCommonInfo() == null) {
                return "";
            }
            int topicType = postDetail.getCommonInfo().getSubTopicType();
            String parentId = postDetail.getCommonInfo().getParentTopicId();
            CommunityTopicTypeEnum topicTypeEnum = CommunityTopicTypeEnum.instance(topicType, parentId);
            switch (topicTypeEnum) {
                case News:
                    return "新闻详情";
                case Encyclopedia:
                    return "百科详情";
                case ShowPic:
                case Discuss:
                case Vote:
                    return "话题详情";
                case Enroll:
                    return "活动详情";
                case Neighbor:
                    return "帖子详情";
                default:
                    // Types without a fixed title fall back to the topic's own title.
                    return postDetail.getCommonInfo().getTopicTitle();
            }
        }

        public static boolean isNewsOrEncyclopedia(PostsDetailBean pdb) {
            int topicType = pdb.getCommonInfo().getSubTopicType();
            String parentId = pdb.getCommonInfo().getParentTopicId();
            CommunityTopicTypeEnum topicTypeEnum = CommunityTopicTypeEnum.instance(topicType, parentId);
            switch (topicTypeEnum) {
                case News:
                case Encyclopedia:
                    return true;
                default:
                    return false;
            }

        }

        public static Fragment createContentFragment(PostsDetailBean pdb, String topicId, boolean tagShown) {
            // Stays null for any type the switch does not name, because there is no default
            // branch.
            Fragment fragment = null;
            int topicType = pdb.getCommonInfo().getSubTopicType();
            String parentId = pdb.getCommonInfo().getParentTopicId();
            CommunityTopicTypeEnum topicTypeEnum = CommunityTopicTypeEnum.instance(topicType, parentId);
            switch (topicTypeEnum) {
                case News:
                    fragment = NewsDetailFragment.newInstance(pdb);
                    break;
                case Encyclopedia:
                    fragment = EncycDetailFragment.newInstance(pdb);
                    break;
                case ShowPic:
                case Discuss:
                    fragment = TopicDetailFragment.newInstance(pdb);
                    break;
                case Vote:
                    fragment = VoteDetailFragment.newInstance(pdb);
                    break;
                case Enroll:
                    // Enroll and Neighbor are the only fragments that also receive the topic id
                    // from the intent.
                    fragment = ActivityDetailFragment.newInstance(pdb, topicId);
                    break;
                case Neighbor:
                    // Neighbor is the only type that uses the postTagIsShow flag.
                    fragment = PostDetailFragment.newInstance(pdb, topicId, tagShown);
                    break;
            }

            return fragment;
        }

        public static int getRightBtnIcon(PostsDetailBean pdb) {
            int topicType = pdb.getCommonInfo().getSubTopicType();
            String parentId = pdb.getCommonInfo().getParentTopicId();
            CommunityTopicTypeEnum topicTypeEnum = CommunityTopicTypeEnum.instance(topicType, parentId);
            int resId;
            switch (topicTypeEnum) {
                case ShowPic:
                case Discuss:
                case Enroll:
                case News:
                case Encyclopedia:
                case Vote:
                    resId = R.drawable.common_icon_share;
                    break;
                default:
                    // Every type outside the six share types gets the more icon; createRightClick
                    // sends those same types to showMoreMenu.
                    resId = R.drawable.social_icon_more;
            }

            return resId;
        }

        public static QDAppShareBean buildShareBean(PostsDetailBean pdb) {
            QDAppShareBean shareBean = new QDAppShareBean();
            shareBean.setType(QDShareBean.ShareType.TextAndImage);
            String id = pdb.getCommonInfo().getTopicId();
            // The topic id is placed into a fixed JSON template, which both branches below set as
            // the skip model.
            String model = "{\"entity\":{\"id\":\"" + id + "\",\"pcode\":0,\"source\":\"api\",\"skno\":3025,\"url\":\"\"}}";

            int topicType = pdb.getCommonInfo().getSubTopicType();
            String parentId = pdb.getCommonInfo().getParentTopicId();
            CommunityTopicTypeEnum topicTypeEnum = CommunityTopicTypeEnum.instance(topicType, parentId);
            switch (topicTypeEnum) {
                case Encyclopedia:
                    // For encyclopedia entries the title, text and image come from the
                    // encyclopedia info, but the share URL still comes from the common info. If
                    // the encyclopedia info is null, the bean keeps only its share type.
                    if (pdb != null && pdb.getEncyclopediaInfo() != null) {
                        BriefEncyclopedia encycInfo = pdb.getEncyclopediaInfo();
                        // Uses the first image URL when the list is non-empty; otherwise it uses
                        // the bundled logo resource.
                        if (encycInfo.getImgUrl() != null && encycInfo.getImgUrl().size() > 0) {
                            shareBean.setImageUrl(encycInfo.getImgUrl().get(0));
                        } else {
                            shareBean.setImageRes(R.drawable.logo);
                        }
                        shareBean.setTitle(encycInfo.getTitle());
                        shareBean.setText(encycInfo.getIntroduction());
                        shareBean.setSkipModel(model);
                        shareBean.setUrl(pdb.getCommonInfo().getShareUrl());
                    }
                    break;
                default:
                    // All types other than encyclopedia take the image, title, description and URL
                    // from the common info, with the same first-image-or-logo rule.
                    if (pdb != null && pdb.getCommonInfo() != null) {
                        TopicCommonDetailBean commonInfo = pdb.getCommonInfo();
                        if (commonInfo.getTopicImage() != null && commonInfo.getTopicImage().size() > 0) {
                            shareBean.setImageUrl(commonInfo.getTopicImage().get(0));
                        } else {
                            shareBean.setImageRes(R.drawable.logo);
                        }
                        shareBean.setTitle(commonInfo.getTopicTitle());
                        shareBean.setText(commonInfo.getTopicDesc());
                        shareBean.setSkipModel(model);
                        shareBean.setUrl(commonInfo.getShareUrl());
                    }
                    break;
            }

            return shareBean;
        }
    }

}
