/*
 * Shows one community post with its comments and likes, and lets the user comment, reply, like,
 * share, refresh or delete it. Loading runs getData, then the refresh layout's onRefresh, then the
 * detail presenter's loadPostDetail, then updateView and setRefreshComplete. updateView stores the
 * result in postsDetail, which the share, like and guide-popup code later read. The bottom bar is
 * switched by a keyboard-height listener: while the keyboard shows, only the send button is
 * visible. Comments go through PostCommentModel, and likes go through TopicOperatePresenter, whose
 * success callback asks the detail presenter to update the topic, which ends in another auto
 * refresh. The views looked up in bindViews must exist before setListener and getData use them.
 */
package com.taldabex.community.business.community.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityTabPagerAdapter;
import com.taldabex.community.business.community.adapter.PublishAdapter;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import com.taldabex.community.business.community.enums.CommunityPostEnums;
import com.taldabex.community.business.community.model.PostCommentModel;
import com.taldabex.community.business.community.widget.CustomNoScrollViewPager;
import com.taldabex.community.business.community.widget.tab.CommonTabLayout;
import com.taldabex.community.business.community.widget.tab.contract.TabEntity;
import com.taldabex.community.business.community.widget.tab.contract.TabListener;
import com.taldabex.community.business.mine.home.enums.IntegralPointsEnum;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.PointsHelper;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.contract.PostsDetailContract;
import com.taldabex.community.contract.TopicOperationContract;
import com.taldabex.community.content.topic.view.CommentListFragment;
import com.taldabex.community.content.view.PraiseListFragment;
import com.taldabex.community.publish.presenter.TopicOperatePresenter;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.constant.eventbus.CommunityPostDelSuccess;
import com.taldabex.community.global.constant.eventbus.PublishUpdateSuccess;
import com.taldabex.community.global.func.widget.dialog.LoadingDialog;
import com.taldabex.community.global.func.widget.qdrefresh.QdRefreshHeader;
import com.taldabex.community.global.func.widget.view.ActionSheetPopup;
import com.taldabex.qddialog.prompt.QDDialog;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.smartrefresh.SmartRefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明 : 帖子详情界面
 */

public class PublishDetailActivity extends QDBaseTitleActivity implements  PostsDetailContract.PostsDetailView,  View.OnClickListener,  TopicOperationContract.TopicOperationView, PublishAdapter.DeletePublishListener{

    /**
     * Intent extra key for the post id; onQdCreated reads it and hands it to the presenter and
     * both list fragments.
     */
    public static final String TOPIC_ID = "topic_id";

    private LinearLayout topLayout;
    private LinearLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private QdRefreshHeader refreshHeader;
    private ClassicsFooter refreshFooter;

    private CustomNoScrollViewPager viewPager;
    private CommunityTabPagerAdapter pagerAdapter;
    private CommonTabLayout tabLayout;
    private ArrayList<TabEntity> tabs;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private PublishAdapter topicAdapter;

    /**
     * Loads, refreshes and updates the post and reports back through the PostsDetailView callbacks
     * on this activity.
     */
    private PostsDetailContract.PostsDetailPresenter detailPresenter;
    /**
     * Handles the like action; it answers through operationSuccess, handlerErrCode or
     * enrollNoPermission.
     */
    private TopicOperatePresenter praisePresenter;
    /**
     * Reused for every comment; resetCommentModel reloads its topic, text and parent id before
     * each request.
     */
    private PostCommentModel model;

    private CommentListFragment commentListFragment;
    private PraiseListFragment likeListFragment;

    private LinearLayout bottomCommentLayout ;
    private EditText commentEdit ;
    private ImageView likeButton ;
    private ImageView shareButton ;
    private TextView sendButton ;

    private String topicId;
    /**
     * Comment being replied to; null means a new top-level comment, and sendComment then sends an
     * empty parent id.
     */
    private TopicComment replyComment ;
    private InputMethodManager inputMethodManager;

    private boolean isReplying;
    /**
     * Created lazily on the first like tap and reused; each like callback dismisses it.
     */
    private LoadingDialog likeDialog;
    /**
     * Last detail shown by updateView; stays null until the first load returns, so share and like
     * do nothing before then.
     */
    private PostsDetailBean postsDetail;

    @Override
    protected int getQdContentView() {
        return R.layout.ac_publish_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // topicId is null if the extra is missing; it is passed as is to the presenter and later
        // to both fragments.
        topicId = getIntent().getStringExtra(TOPIC_ID);
        detailPresenter = new com.taldabex.community.publish.presenter.PostsDetailPresenter(this,topicId);
        model = new PostCommentModel();
        praisePresenter = new TopicOperatePresenter(this);
        // Fetched here but not used for keyboard detection, which measures the visible window
        // frame instead.
        inputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initView() {
        // Views must be bound first, because the next three steps read tabLayout, viewPager,
        // refreshLayout and recyclerView.
        this.bindViews();
        this.initTabs();
        this.setupViewPager();
        this.initRefreshView();
    }

    private void bindViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_publish_contain);
        viewPager = (CustomNoScrollViewPager) findViewById(R.id.viewPager);
        topLayout = (LinearLayout) findViewById(R.id.ll_top_contain);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_top_detail);
        tabLayout = (CommonTabLayout) findViewById(R.id.tl_main);
        bottomCommentLayout = (LinearLayout)findViewById(R.id.ll_bottom_et_comment_contain);
        commentEdit = (EditText) findViewById(R.id.et_bottom_content);
        likeButton = (ImageView) findViewById(R.id.iv_bottom_like_btn);
        shareButton = (ImageView)findViewById(R.id.iv_bottom_share_btn);
        sendButton = (TextView) findViewById(R.id.tv_bottom_send_btn);
    }

    private void initTabs() {
        // Builds the two tab descriptors that both the tab strip and the pager adapter use.
        tabs = new ArrayList<>();
        // Tab order is significant: index 0 (comments) and index 1 (likes) are used by
        // tabLayout.getTabView(0)/getTabView(1), by the load-more callback and by the fragment order in
        // setupViewPager.
        TabEntity commentTab = new TabEntity(){
            @Override
            public int getTabIconRes() {
                return R.drawable.publish_comment_gray_y;
            }

            @Override
            public String getTabTitle() {
                return "评论";
            }

            @Override
            public int getTabSelectedIconRes() {
                return R.drawable.publish_comment_gray;
            }
        };
        tabs.add(commentTab);
        TabEntity likeTab = new TabEntity() {
            @Override
            public int getTabIconRes() {
                return R.drawable.publish_like_o_list2;
            }

            @Override
            public String getTabTitle() {
                return "点赞";
            }

            @Override
            public int getTabSelectedIconRes() {
                return R.drawable.publish_like_n_list;
            }
        };
        tabs.add(likeTab);
    }

    private void setupViewPager() {
        // Swiping is turned off, so pages change only through the tab strip, whose listener below
        // calls setCurrentItem.
        viewPager.setScrollable(false);
        pagerAdapter = new CommunityTabPagerAdapter(getSupportFragmentManager(),tabs);
        tabLayout.setTabData(tabs);
        // Fragments are added in tab order, so pager index 0 is comments and index 1 is likes,
        // matching the load-more callback.
        commentListFragment = CommentListFragment.newInstance(topicId);
        pagerAdapter.addFragment(commentListFragment);
        likeListFragment = PraiseListFragment.newInstance(topicId);
        pagerAdapter.addFragment(likeListFragment);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both fragments alive while the other tab is shown, so both can
        // receive updateView's data at any time.
        viewPager.setOffscreenPageLimit(2);
        // The page listener and the tab listener below keep the strip and the pager in step in
        // both directions.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
        tabLayout.setOnTabSelectListener(new TabListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Sets up pull-to-refresh for the post and the one-row RecyclerView that shows it.
     */
    private void initRefreshView() {
        refreshHeader = new QdRefreshHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(true);
        refreshFooter = new ClassicsFooter(mContext);
        refreshFooter.setBackground(mContext.getResources().getDrawable(R.color.color_F1F2F6));
        refreshLayout.setRefreshFooter(refreshFooter);
        // The header background is set here, after the header has already been attached to the
        // layout.
        refreshHeader.setHeaderBgcolor(R.color.white);
        refreshLayout.setHeaderMaxDragRate(2);
        refreshLayout.setFooterHeight(100);
        refreshLayout.setFooterMaxDragRate(1);

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The second argument puts the adapter in its detail mode; delete taps come back to
        // clickDeletePublish through setDeleteListener.
        topicAdapter = new PublishAdapter(mContext,true);
        topicAdapter.setDeleteListener(this);
        recyclerView.setAdapter(topicAdapter);
    }

    @Override
    protected void getData() {
        // autoRefresh fires the onRefresh listener from setListener, which is what loads the
        // detail; it does not call the presenter directly.
        refreshLayout.autoRefresh();
        // Reading points are requested every time getData runs, whether or not the load succeeds.
        PointsHelper.addIntegralPoints(mContext,IntegralPointsEnum.U_READ_FEED);
    }

    @Override
    protected void setListener() {
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // The right title button is only made visible to the post's author in updateView; it
        // re-publishes through refreshPostDetail and logs the tap.
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPresenter.refreshPostDetail();
                trackRefreshEvent();
            }
        });

        refreshLayout.setOnRefreshListener(new com.selvevio.uicomp.widget.smartrefresh.listener.OnRefreshListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                detailPresenter.loadPostDetail();
            }
        });
        // Load-more fetches nothing itself: it hands the layout to the fragment of the visible
        // tab, and any other index is ignored.
        refreshLayout.setOnLoadMoreListener(new com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if(viewPager.getCurrentItem() == 0) { //评论
                    commentListFragment.setRefreshLayout(refreshlayout);
                }else if(viewPager.getCurrentItem() == 1) { //点赞
                    likeListFragment.setRefreshLayout(refreshlayout);
                }
            }
        });

        //监听软键盘的弹出：可见区域比窗口矮三分之一以上视为显示
        commentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // The height the keyboard covers is the root height minus the bottom of the
                // visible frame; for example 1920 - 1100 = 820.
                int heightDifference = screenHeight - (r.bottom);

                // The keyboard counts as shown when that gap is over a third of the height: 820 >
                // 1920 / 3 = 640 is shown, while a 100-pixel navigation-bar gap is not.
                boolean isKeyboardShowing = heightDifference > screenHeight / 3;
                if(isKeyboardShowing) {	//软键盘打开
                    updateBottomBar(true);
                } else {	//软键盘关闭
                    updateBottomBar(false);
                }
            }
        });
    }

    /**
     * Shows a one-time hint at the refresh button, and only to the post's author.
     */
    private void showGuidePopup() {
        if(postsDetail != null &&postsDetail.getCommonInfo() != null) {
            if(postsDetail.getCommonInfo().getMemberInfo().getUserId().equals(UserCache.getAccountId2())) {
                if (!AppPreferences.getInstance().isClickPublishRefresh()) {
                    // The flag is saved before the popup appears, so the hint never shows a second
                    // time even if it is dismissed at once.
                    AppPreferences.getInstance().setClickPublishRefresh(true);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.guide_publish_refresh, null);
                    RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_publish_pop_guide);
                    final ActionSheetPopup guidePopup = new ActionSheetPopup.ActionSheetBuilder(mContext)
                            .setContentView(view)
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            })
                            .create();
                    // The popup is anchored at the right title button, which updateView makes
                    // visible for the author.
                    guidePopup.showAtLocation(getRightBtn(), Gravity.TOP,0, 0);
                    // Outside touches are turned off, so tapping the guide's own layout is the way
                    // to close it.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guidePopup.dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends the typed text as a new comment or as a reply to replyComment, with a loading dialog
     * around the request.
     */
    private void sendComment(String comment) {
        String parentId = "";
        if (replyComment != null) {
            // A reply carries the target comment's id as its parent; a top-level comment uses an
            // empty string.
            parentId = replyComment.getId();
        }
        model.resetCommentModel(topicId, comment, parentId);
        model.request(new QDHttpParserCallback<TopicComment>() {

            @Override
            public void onAfter(QDResponse source, Exception e) {
                super.onAfter(source, e);
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<TopicComment> resultQDResponse) {
                if (resultQDResponse.isSuccess()) {
                    // The reply target is cleared only when the server reports success, so a
                    // failed reply can be re-sent to the same target.
                    replyComment = null;
                    postCommentSuccess(resultQDResponse.getData());
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }
        });
    }

    /**
     * Sends the new comment to other screens through two events and requests comment points; it
     * does not update this screen directly.
     */
    private void postCommentSuccess(TopicComment resultComment) {
        CommunityCommentSubmitSuccessEvent adddRouteSuccessEvent = new CommunityCommentSubmitSuccessEvent(resultComment);
        EventBusHelper.getInstance().post2(adddRouteSuccessEvent);
        PublishUpdateSuccess publishUpdateSuccess = new PublishUpdateSuccess();
        EventBusHelper.getInstance().post2(publishUpdateSuccess);

        PointsHelper.addIntegralPoints(mContext,IntegralPointsEnum.U_COMMENT_FEED);
    }

    /**
     * 发布评论事件
     */
    private void trackSendCommentEvent() {
        Map<String, String> params = new HashMap<>();
        params.put("TPID", topicId);
        StatisticsManager.getInstance().onEventV32("event_topicDetail_sendComment");
    }

    /**
     * 点赞事件
     */
    private void trackPraiseEvent() {
        Map<String, String> params = new HashMap<>();
        params.put("TPID", topicId);
        StatisticsManager.getInstance().onEventV32("event_topicDetail_praise");
    }

    /**
     * 刷新按钮事件
     */
    private void trackRefreshEvent() {
        Map<String, String> params = new HashMap<>();
        params.put("TPID", topicId);
        StatisticsManager.getInstance().onEventV32("event_topicDetail_refresh");
    }

    /**
     * 分享按钮事件
     */
    private void trackShareEvent(PostsDetailBean detailBean) {
        // Share tracking needs the post's common info; if it is null, nothing is logged.
        TopicCommonDetailBean commonDetail = detailBean.getCommonInfo();
        if (commonDetail != null) {
            Map<String, String> params = new HashMap<>();
            params.put("TPID", topicId);
            params.put("SURL", commonDetail.getShareUrl());
            StatisticsManager.getInstance().onEventV32("event_topicDetail_share");
        }
    }


    @Override
    public void getPostDetailFail() {
    }

    /**
     * Reached after detailPresenter.updateTopic, which operationSuccess starts: other screens are
     * told, and the detail reloads through autoRefresh.
     */
    @Override
    public void updateTopicSuccess() {
        PublishUpdateSuccess publishUpdateSuccess = new PublishUpdateSuccess();
        EventBusHelper.getInstance().post2(publishUpdateSuccess);
        refreshLayout.autoRefresh();
    }

    /**
     * Public entry for starting a reply, called from outside this class; the keyboard is raised
     * first, which makes the layout listener show the send button.
     */
    public void doReplayComment(TopicComment comment) {
        UiUtils.focusAndShowKeyboard(this,commentEdit);
        replyComment = comment;
        isReplying = true;
        // The hint changes to "回复" plus the name only when the sender and its name are both
        // present; otherwise the previous hint stays.
        if(comment != null && comment.getSendMember() != null && comment.getSendMember().getMemberName() != null ) {
            commentEdit.setHint("回复"+comment.getSendMember().getMemberName());
        }
    }

    @Override
    public void updateView(PostsDetailBean detailBean) {
        this.postsDetail = detailBean;
        if(detailBean != null) {
            // The refresh button shows only when the post's author id equals the signed-in account
            // id; a null common info hides it.
            if(detailBean.getCommonInfo() != null &&detailBean.getCommonInfo().getMemberInfo().getUserId().equals(UserCache.getAccountId2())) {
                getRightBtn().setVisibility(View.VISIBLE);
                setRightBtnTxt(getString(R.string.publish_refresh_txt));
            }else {
                getRightBtn().setVisibility(View.GONE);
            }
            updateLikeIcon();
            // Tab titles join a fixed label and the formatted count; tab 0 is comments and tab 1
            // is likes, as set up in initTabs.
            String commentMath = FormatUtils.formatCount(detailBean.getCommentCount());
            tabLayout.getTabView(0).setText(String.format("评论%s",commentMath));
            // The like-count tab is left unchanged when common info is missing.
            if(detailBean.getCommonInfo() != null) {
                String mathLike = FormatUtils.formatCount(detailBean.getCommonInfo().getPraiseCount());
                tabLayout.getTabView(1).setText(String.format("点赞%s",mathLike));
            }

            TopicCommonBean bean = detailBean.getCommonInfo();
            // commonBeans is emptied and refilled on every update, so the adapter holds at most
            // one row: the post itself, or none.
            commonBeans.clear();
            if(bean != null) {
                commonBeans.add(bean);
            }
            topicAdapter.refreshData(commonBeans);
            // Both fragments are also given the full detail so their headers and lists match the
            // post shown above.
            if(commentListFragment != null) {
                commentListFragment.showPostsDetail(detailBean);
            }
            if(likeListFragment != null) {
                likeListFragment.setPostDetail(detailBean);
            }
        }
    }

    /**
     * Chooses the bottom like icon from the post's praise status; any status other than the two
     * listed leaves the icon unchanged.
     */
    private void updateLikeIcon() {
        TopicCommonDetailBean info = postsDetail.getCommonInfo();
        if(postsDetail != null && info != null) {
            switch (CommunityPostEnums.PariseStatus.valueToEnum(info.getIsPraise())){
                case PARISEED://已点赞
                    likeButton.setImageResource(R.drawable.publish_like_o);
                    break;
                case UNPARISE://未点赞
                    likeButton.setImageResource(R.drawable.publish_like_n);
                    break;
            }
        }
    }

    /**
     * Ends the pull-to-refresh animation, then checks for the author guide, which needs
     * postsDetail to have been stored by updateView.
     */
    @Override
    public void setRefreshComplete() {
        refreshLayout.finishRefresh();
        showGuidePopup();
    }

    @Override
    public void showMessage(String message) {
    }

    /**
     * Called by the adapter's delete button; the confirm dialog warns that deletion cannot be
     * undone.
     */
    @Override
    public void clickDeletePublish(TopicCommonBean commonBean) {
        dialog = DialogUtils.showConfirmDialog(mContext, "删除帖子后不可恢复",
                new QDDialog.DialogClickListener() {
                    @Override
                    public void onClick(QDDialog qdDialog) {
                        // On confirm the detail presenter's loadTopicComments is called;
                        // delPostSuccess is where this screen broadcasts the deletion and closes.
                        detailPresenter.loadTopicComments();
                    }
                });
    }

    @Override
    public void delPostSuccess(String commonId) {
        // Other screens learn the id of the removed post through this event before the activity
        // finishes.
        CommunityPostDelSuccess delSuccess = new CommunityPostDelSuccess(commonId);
        EventBusHelper.getInstance().post2(delSuccess);
        finish();
    }

    /**
     * Backing list for topicAdapter; updateView owns and rewrites it, and declaring it as a field
     * keeps the same list object across updates.
     */
    List<TopicCommonBean> commonBeans = new ArrayList<TopicCommonBean>();

    /**
     * After a successful like, the count, the icon and the topic data are refreshed, points are
     * requested and other screens are told.
     */
    @Override
    public void operationSuccess( final TopicCommonBean commonBean,final int position, String resultMsg) {
        dismissLikeDialog();
        // Only the count update depends on commonBean; the liked icon and the later steps run even
        // when it is null.
        if(commonBean != null)
        setLikeMath(commonBean.getPraiseCount()+"");
        likeButton.setImageResource(R.drawable.publish_like_o);
        if(detailPresenter!= null) {
            // updateTopic leads to updateTopicSuccess, which posts another update event and
            // reloads the whole detail.
            detailPresenter.updateTopic();
        }
        PointsHelper.addIntegralPoints(mContext,IntegralPointsEnum.U_PRAISE_FEED);
        PublishUpdateSuccess publishUpdateSuccess = new PublishUpdateSuccess();
        EventBusHelper.getInstance().post2(publishUpdateSuccess);
    }

    @Override
    public void handlerErrCode(String errCode, String errMsg, String errMsgDetail) {
        dismissLikeDialog();
        // The error message and its detail are joined with no separator, and a null part shows as
        // the text "null".
        ToastUtils2.showToast(mContext,errMsg+errMsgDetail);
    }

    @Override
    public void enrollNoPermission() {
        // The loading dialog is closed here, and nothing else is done when the user may not like
        // the post.
        dismissLikeDialog();
    }

    /**
     * Guarded because the error callbacks can come before any like tap has created the dialog.
     */
    private void dismissLikeDialog() {
        if(likeDialog != null) {
            likeDialog.dismiss();
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.publish_detail_title);
    }

    /**
     * 设置评论数量
     */
    public void setCommentMath(String commmentMath) {
        // Public setter so other classes can change the comments tab title; the count is used as
        // given, without formatting.
        tabLayout.getTabView(0).setText(String.format("评论%s",commmentMath));
    }

    /**
     * 设置点赞数量
     */
    public void setLikeMath(String likeMath) {
        // Also set by operationSuccess with the raw praise count; updateView writes the formatted
        // count on the next load.
        tabLayout.getTabView(1).setText(String.format("点赞%s",likeMath));

    }
    /**
     * Swaps the bottom bar between typing mode (send only) and idle mode (share and like).
     */
    private void updateBottomBar(boolean isShowing) {
        if(isShowing) {
            sendButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
        }else  {
            sendButton.setVisibility(View.GONE);

            shareButton.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
            // Closing the keyboard throws away the draft and the reply target, so a reply must be
            // restarted with doReplayComment after the keyboard hides.
            commentEdit.setHint("评论");
            commentEdit.setText("");
            replyComment = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing ends here and restarts in onResume, so time spent in the background is not
        // counted.
        StatisticsManager.getInstance().endPage(PageNames.topicDetail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().startPageWithoutParams(PageNames.topicDetail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_bottom_share_btn: //分享
                // Share needs loaded post data; a tap before the first load does nothing.
                if(postsDetail != null && postsDetail.getCommonInfo() != null) {
                    ShareHelper.shareTopic(mContext,postsDetail.getCommonInfo(),0);
                    trackShareEvent(postsDetail);
                }
                break;
            case R.id.iv_bottom_like_btn://赞
                if(postsDetail != null && postsDetail.getCommonInfo() != null) {
                    // The like goes through the permission check, whose outcome arrives in
                    // operationSuccess, handlerErrCode or enrollNoPermission.
                    praisePresenter.checkEnrollPermission(postsDetail.getCommonInfo().getTopicId());
                    trackPraiseEvent();
                    if(likeDialog == null) {  //点赞时加载框
                        likeDialog = new com.taldabex.community.global.func.widget.dialog.LoadingDialog(mContext);
                    }
                    likeDialog.show();
                }
                // The icon shows as liked right away for every tap, even before the detail has
                // loaded; updateView later sets it from the server status.
                likeButton.setImageResource(R.drawable.publish_like_o);
                break;
            case R.id.tv_bottom_send_btn://提交评论或回复
                // Text is trimmed first, so input made only of spaces is neither sent nor tracked.
                String content = commentEdit.getText().toString().trim();
                if(!TextUtils.isEmpty(content) ) {
                    sendComment(content);
                    trackSendCommentEvent();
                }
                break;
                default:
                    break;
        }
    }
}
