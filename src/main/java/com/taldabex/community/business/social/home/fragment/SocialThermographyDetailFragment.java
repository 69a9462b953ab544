/*
 * Shows one photo post in full and lets the viewer like it, comment on it, reply to comments,
 * share it, and delete or report it. The post arrives in the fragment arguments and can be fetched
 * again with getDetial. setFeedData then draws the header, the photo with its tag labels, the
 * liker avatars and the comment list. All comment views are built from allCommentsBeanList, which
 * getDetial, loadComment, sending and deleting all change. Results go to the host activity through
 * RemoveListener, and to two list screens through static fields set in onPause.
 */
package com.taldabex.community.business.social.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.taldabex.community.R;
import com.taldabex.community.business.social.home.activity.SocialActivityDetailActivity;
import com.taldabex.community.business.social.home.activity.SocialGroupFeedListActivity;
import com.taldabex.community.business.social.home.activity.SocialTagPhotoActivity;
import com.taldabex.community.business.social.home.adapter.SocialFeedDetailCommentAdapter;
import com.taldabex.community.business.social.home.bean.SocialFeedCommentsBean;
import com.taldabex.community.business.social.home.bean.SocialFeedPraisesBean;
import com.taldabex.community.business.social.home.bean.SocialThreagraphyBean;
import com.taldabex.community.business.social.home.bean.SocialUserBean;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.func.widget.emojicon.EmojiconEditText;
import com.taldabex.community.global.func.widget.emojicon.EmojiconGridFragment;
import com.taldabex.community.global.func.widget.emojicon.EmojiconsFragment;
import com.taldabex.community.global.func.widget.emojicon.emoji.Emojicon;
import com.taldabex.community.framework.widget.view.QDAbstractPopupWindow;
import com.taldabex.community.framework.widget.view.QDPopupWindow;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UmengShare;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.community.global.webview.view.CustomPopup;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.sdk.utils.StringUtils;
import com.selvevio.uicomp.widget.dialog.DialogUtil;
import com.selvevio.uicomp.widget.imageview.CircleImageView;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 微社区热点详情
 */
public class SocialThermographyDetailFragment extends QDBaseFragment implements OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Argument key for the serialized post bean read in getData. The other argument keys
     * ("feedId", "isShow", "replyFeed", "isComment") are written out as literals there.
     */
    public static final String THERMOGRAPHY_BEAN = "thermographyDetail";
    public static final int RELOAD = 1;
    /**
     * Measured size of ivPicture in pixels, written by addTagMethod just before tags are placed.
     * Because the fields are static, every instance of this fragment shares them.
     */
    private static int IMAGEDISPLAYWIDTH = 0;
    private static int IMAGEDISPLAYHEIGHT = 0;
    private RefreshableScrollView rootScrollView;
    private ImageView ivShare;
    private TextView ivChat;
    private CircleImageView ivAvator;
    private TextView tvUsername;
    private TextView tvProject;
    private TextView tvTime;
    private ImageView ivDelete;
    private ImageView ivPicture;
    private FrameLayout layoutLabelContainer;
    private TextView tvThreagraphyTitle;
    private ImageView ivLike;
    private ImageView ivComment;
    private LinearLayout layoutLikePerson;
    private Button btnLikeList;

    private OnMeasureListView lvComment;
    private CheckBox cbEmoji;
    private EmojiconEditText etContent;
    private TextView ivSendComment;
    private QDPopupWindow pw;
    private CustomPopup sharePopup;
    private InputMethodManager imm;
    private FrameLayout flEmojicons;
    private View line;
    private FrameLayout shareImgView;
    private Dialog progressDialog;
    private SocialService socialService;
    private SocialThreagraphyBean bean;
    /**
     * Page size sent with both the detail request and each comment page request. With 20, page 2
     * starts at the 21st comment.
     */
    private Integer showCommentSize = 20;
    /**
     * Number of likers asked for in the detail request. setLikePersons shows at most 7 of the
     * likers it receives.
     */
    private Integer showPraiseSize = 11;

    /**
     * Holds only the page that loadComment parsed last. allCommentsBeanList is the running list
     * that the adapter and the host see.
     */
    private List<SocialFeedCommentsBean> commentsBeanList;
    private List<SocialFeedCommentsBean> allCommentsBeanList = new ArrayList<SocialFeedCommentsBean>();

    private String feedId;
    /**
     * Empty string means a new top-level comment. A comment id means the next comment sent is a
     * reply to that comment. replyComment sets it.
     */
    private String parentCommentId = "";
    /**
     * When this comment is passed in and isShow is true, setFeedData opens the input as a reply to
     * it.
     */
    private SocialFeedCommentsBean replyFeed;

    //判断本人是否有没有点赞
    private boolean isPraised = false;

    private SocialFeedDetailCommentAdapter.DeleteCommentListener deleteCommentListener;
    private SocialFeedDetailCommentAdapter commentAdapter;
    private UmengShare umengShare;

    /**
     * Opens the plain comment input on first display when isShow is set and there is no replyFeed.
     * It is also set to true after a comment is posted.
     */
    private boolean isComment = false;
    /**
     * Asks setFeedData to focus the comment input and show the keyboard. Pull-down sets it back to
     * false so refreshes do not reopen the input.
     */
    private boolean isShow = false;

    /**
     * Next comment page to request. It starts at 2 because the detail response already carries the
     * first page. loadComment increments it after each successful page.
     */
    private int commentPage = 2;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_social_thermography_detail;
    }

    /**
     * Creates the helpers that the handlers use later: the bottom popup, the share popup, the
     * share helper and the input method manager. Each one is bound to the host activity, so the
     * context must be an Activity.
     */
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = getActivity();
        socialService = new SocialService(mContext);
        pw = new QDPopupWindow((Activity) mContext);
        sharePopup = new CustomPopup(mContext);
        umengShare = new UmengShare(mContext, (Activity) mContext);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            feedId = bundle.getString("feedId");
            bean = (SocialThreagraphyBean) bundle.getSerializable(THERMOGRAPHY_BEAN);
            isShow = bundle.getBoolean("isShow", false);
            replyFeed = (SocialFeedCommentsBean) bundle.getSerializable("replyFeed");
            isComment = bundle.getBoolean("isComment", false);
            setFeedData();
        }
    }

    @Override
    protected void initView() {
        // Binds every view used by the fragment and sets pull-to-refresh in both directions.
        // Pull-down reloads the post and pull-up loads more comments.
        line = findViewById(R.id.line);
        ivAvator = (CircleImageView) findViewById(R.id.iv_avator);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvProject = (TextView) findViewById(R.id.tv_project);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        shareImgView = (FrameLayout) findViewById(R.id.shareImgView);
        ivPicture = (ImageView) findViewById(R.id.iv_picture);
        layoutLabelContainer = (FrameLayout) findViewById(R.id.layout_label_container);
        tvThreagraphyTitle = (TextView) findViewById(R.id.tv_threagraphy_title);
        ivLike = (ImageView) findViewById(R.id.iv_like);
        ivChat = (TextView) findViewById(R.id.iv_chat);
        ivComment = (ImageView) findViewById(R.id.iv_comment);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        layoutLikePerson = (LinearLayout) findViewById(R.id.layout_like_person);
        btnLikeList = (Button) findViewById(R.id.btn_like_list);
        lvComment = (OnMeasureListView) findViewById(R.id.lv_comment);
        cbEmoji = (CheckBox) findViewById(R.id.cb_emoji);
        etContent = (EmojiconEditText) findViewById(R.id.et_content);
        ivSendComment = (TextView) findViewById(R.id.iv_send_comment);
        flEmojicons = (FrameLayout) findViewById(R.id.fl_emojicons);
        rootScrollView = (RefreshableScrollView) findViewById(R.id.rootScrollView);
        rootScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        // The share button appears only when the WX or QQ app is installed. With neither
        // installed, there is no target the share popup could use.
        if (!umengShare.isInstallWX() && !umengShare.isInstallQQ()) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
        }

        // Hidden here for guests. setFeedData sets this visibility again from the login state each
        // time it draws.
        if (!UserInfoUtil.isLogin()) {
            ivDelete.setVisibility(View.GONE);
        }

        //editText默认失去焦点
        etContent.clearFocus();

        //为SystemEmojiconFragment设置Emoji动态表情
        setEmojiconFragment(true);
    }

    @Override
    protected void setListener() {
        cbEmoji.setOnCheckedChangeListener(this);
        ivChat.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        ivAvator.setOnClickListener(this);
        ivSendComment.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        shareImgView.setOnClickListener(this);

        rootScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Fetches page commentPage and appends it. For example, the first pull-up after
                // the detail loads asks for page 2 with size 20.
                loadComment();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resets paging and empties the comment list before the fetch. getDetial then
                // calls setFeedData, which appends the first page, so without the clear the
                // comments would appear twice.
                isShow = false;
                commentPage = 2;
                allCommentsBeanList.clear();
                getDetial();
            }
        });

        lvComment.setOnItemClickListener(new OnMeasureListView.MyOnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object id) {
                // The position indexes allCommentsBeanList, the same list the adapter was built
                // from. A tap on the user's own comment does nothing, and a tap on anyone else's
                // starts a reply.
                SocialFeedCommentsBean commentsBean = allCommentsBeanList.get(position);
                if (!commentsBean.getSendUser().getUserId().equals(UserInfoUtil.getAccountID())) {
                    replyComment(commentsBean);
                }
            }
        });

        etContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typing with the keyboard replaces the emoji panel, and the checkbox is unchecked
                // to match.
                if (flEmojicons.getVisibility() == View.VISIBLE) {
                    flEmojicons.setVisibility(View.GONE);
                    cbEmoji.setChecked(false);
                }
            }
        });

        rootScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard and the emoji panel when the page is touched. It returns
                // false so the scroll view still gets the event and scrolls.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                    flEmojicons.setVisibility(View.GONE);
                }
                return false;
            }
        });

        btnLikeList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageCtrl.start2SocialPraiseActivity(mContext, bean.getFeedId());
            }
        });
        // Called by the comment adapter. It asks for confirmation before deleteFeedComment sends
        // the request.
        deleteCommentListener = new SocialFeedDetailCommentAdapter.DeleteCommentListener() {
            @Override
            public void deleteCommentListener(final String commentId, final String feedUserId) {
                DialogUtil.showConfirm(mContext, "确认删除该条评论吗?", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        deleteFeedComment(commentId, feedUserId);
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avator: {
                PageCtrl.start2SocialUserHomeActivity(mContext, bean.getUserId());
            }
            break;
            case R.id.iv_chat: {
                UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if (bean != null) {
                            PageCtrl.start2ChatPage(mContext, bean.getFeedUser().getUserId(), bean.getFeedUser().getUserName());
                        }
                    }
                });
            }
            break;
            // A tap on the photo area only closes the keyboard and the emoji panel.
            case R.id.shareImgView: {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                    flEmojicons.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.iv_like: {
                onClickLike();
            }
            break;
            case R.id.iv_comment: {
                replyComment(null);
            }
            break;
            case R.id.iv_share: {
                // Share handlers are bound from the current bean on every click, so they use data
                // from the latest refresh. The popup opens only after read access to external
                // storage is granted.
                setShareContent(bean, ivAvator, shareImgView);
                MaterialPermissions.checkDangerousPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, new IMaterialPermissionsResult() {
                    @Override
                    public void onPermissionResultSuccess() {
                        sharePopup.show();
                    }
                });

            }
            break;
            case R.id.iv_delete: {
                try {
                    onClickDelete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.iv_send_comment: {
                OnClickSendComment();
            }
            break;
        }
    }

    /**
     * Captures the post's author name, text, id and image URLs, then binds one handler per share
     * target. Each handler closes the popup first and then hands the values to the share helper.
     */
    private void setShareContent(SocialThreagraphyBean bean, final View ivAvator, final View shareImgView) {
        final String userName = bean.getFeedUser().getUserName();
        final String feedContent = bean.getFeedContent();
        final String feedId = bean.getFeedId();
        final String shareImgUrl = bean.getShareImgUrl();
        final String imageUrl = bean.getFeedImage().getImageUrl();

        sharePopup.setWechatClk(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                umengShare.socialShareToWX(feedId, userName, feedContent, shareImgView, shareImgUrl);
            }
        });

        sharePopup.setWxcircleClk(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                umengShare.socialShareToWXCircle(ivAvator, shareImgView, feedId, userName, shareImgUrl);
            }
        });

        sharePopup.setQQShareClk(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                umengShare.socialShareToQQ(feedId, userName, feedContent, shareImgView, shareImgUrl);
            }
        });

        sharePopup.setQzoneClk(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                umengShare.socialShareToQzone(feedId, userName, feedContent, shareImgView, shareImgUrl);
            }
        });

        sharePopup.setSocialGroupClk(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                // Sharing into a group builds a link made of the static base URL, "/mobile/share/"
                // and the feed id. That link is placed inside a JSON string passed as the jump
                // data for the group share page.
                String content = "我分享" + userName + "拍的邻聚照片给大家,快来围观吧!";
                String targetUrl = GlobleConstant.StaticBaseURL + "/mobile/share/" + feedId;
                String skipModle = "{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\"" + targetUrl + "\"}}";
                PageCtrl.start2SocialShareGroupListActivity(mContext, "邻聚美图", content, imageUrl, skipModle, "image_url");
            }
        });
    }

    /**
     * Requests one page of comments for feedId. On success it advances commentPage and appends the
     * page to allCommentsBeanList, then rebuilds the adapter. Both outcomes end the refresh
     * animation and close the loading dialog.
     */
    private void loadComment() {
        socialService.getFeedComment(feedId, commentPage + "", showCommentSize + "", new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<SocialFeedCommentsBean> baseParser = new QDBaseParser<SocialFeedCommentsBean>(SocialFeedCommentsBean.class) {
                };
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                rootScrollView.onRefreshComplete();
                try {
                    commentsBeanList = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        commentPage++;
                        allCommentsBeanList.addAll(commentsBeanList);
                        setCommentData();
                        //先更新自身的显示状态，再刷新数据源
                        if (isUpdateDataSrc) {
                            isUpdateDataSrc = false;
                            if (getActivity() instanceof RemoveListener) {
                                ((RemoveListener) getActivity()).updateCommentList(feedId, allCommentsBeanList);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response that cannot be parsed as a comment array shows a network error
                    // toast, and the page is not advanced.
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                rootScrollView.onRefreshComplete();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the post with its first comment page and its likers. On success it replaces bean and
     * redraws through setFeedData. On error code "404" the host removes this page by feedId.
     */
    private void getDetial() {
        socialService.getFeed(feedId, showCommentSize + "", showPraiseSize + "", new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                // With an empty response body, nothing in this callback runs.
                if (!TextUtils.isEmpty(result)) {
                    QDBaseParser<SocialThreagraphyBean> baseParser = new QDBaseParser<SocialThreagraphyBean>(SocialThreagraphyBean.class) {
                    };
                    rootScrollView.onRefreshComplete();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        SocialThreagraphyBean socialThreagraphyBean = baseParser.parseJsonEntity(result);
                        if (baseParser.isSuccess()) {
                            if (socialThreagraphyBean != null) {
                                bean = socialThreagraphyBean;
                                setFeedData();
                            }
                        } else {
                            Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                            if (baseParser.getErrCode().equals("404")) {
                                if (getActivity() instanceof RemoveListener) {
                                    ((RemoveListener) getActivity()).removeFragmentByFeedId(feedId);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                rootScrollView.onRefreshComplete();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Draws the whole post from bean. It appends bean's comments to allCommentsBeanList instead of
     * replacing the list, which is why callers that reload clear the list first. When isShow is
     * set, it then opens the comment or reply input.
     */
    private void setFeedData() {
        if (bean != null) {
            // There is no chat button on the user's own post. When the post has no user id, the
            // button is shown.
            if (bean.getUserId() != null && UserInfoUtil.getAccountID().equals(bean.getUserId())) {
                ivChat.setVisibility(View.GONE);
            } else {
                ivChat.setVisibility(View.VISIBLE);
            }

            if (UserInfoUtil.isLogin()) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            tvUsername.setText(bean.getFeedUser().getUserName());
            tvProject.setText(bean.getCommunityName());
            // getPublishTime is taken as epoch milliseconds.
            tvTime.setText(DateUtils.getFormatDate(new Date(bean.getPublishTime())));
            ImageLoaderUtils.displayImage(bean.getFeedUser().getUserHeadImageUrl(), ivAvator, ImageLoaderUtils.getElephantImageOptions(), null);
            ImageLoaderUtils.displayImage(bean.getFeedImage().getImageUrl(), ivPicture, ImageLoaderUtils.getDefinedImageOptions(R.drawable.tab_top_normal, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default), animateFirstListener);
            final List<TagInfo> tags = bean.getFeedTags();
            addTagMethod(tags);

            if (!TextUtils.isEmpty(bean.getFeedContent())) {
                tvThreagraphyTitle.setVisibility(View.VISIBLE);
                tvThreagraphyTitle.setText(bean.getFeedContent());
            } else {
                tvThreagraphyTitle.setVisibility(View.GONE);
            }

            setLikePersons();

            List<SocialFeedCommentsBean> feedComments = bean.getFeedComments();
            allCommentsBeanList.addAll(feedComments);
            setCommentData();
            // On first display, replyFeed takes priority. With replyFeed, the input opens as a
            // reply to it. Without replyFeed, it opens as a plain comment only when isComment is
            // also true.
            if (isShow) {
                if (replyFeed == null) {
                    if (isComment) {
                        fristReplyComment(null);
                    }
                } else {
                    fristReplyComment(replyFeed);
                }
            }
        }
    }

    /**
     * Rebuilds the tag labels over the photo. The work is posted to ivPicture so that it runs
     * after layout, when the width and height are known.
     */
    private void addTagMethod(final List<TagInfo> tags) {
        layoutLabelContainer.removeAllViews();
        ivPicture.post(new Runnable() {
            @Override
            public void run() {
                IMAGEDISPLAYWIDTH = ivPicture.getWidth();
                IMAGEDISPLAYHEIGHT = ivPicture.getHeight();
                for (final TagInfo tag : tags) {
                    // Tag positions are fractions of the image, top from 0 to 1 and left from 0 to
                    // 1. A missing value falls back to 0.5, the centre.
                    double topPos = 0.5;
                    if (!TextUtils.isEmpty(tag.getTagTop()))
                        topPos = Double.parseDouble(tag.getTagTop());
                    double leftPos = 0.5;
                    if (!TextUtils.isEmpty(tag.getTagLeft()))
                        leftPos = Double.parseDouble(tag.getTagLeft());

                    View view;
                    int tagType = 1; //1右 2左 3上
                    // Picks the bubble side from the position. Examples: top 0.9 and left 0.1
                    // gives a left bubble. Top 0.9 and left 0.5 gives a right bubble, and so does
                    // top 0.5 with left 0.9. Top 0.1 and left 0.5 gives a left bubble. Top 0.5 and
                    // left 0.5 gives a top bubble, type 3.
                    if (topPos > 0.85 && leftPos < 0.15) {
                        tagType = 2;
                        view = View.inflate(mContext, R.layout.list_item_tag_left, null);
                    } else if (topPos > 0.85 && leftPos > 0.85) {
                        tagType = 1;
                        view = View.inflate(mContext, R.layout.list_item_tag_right, null);
                    } else if (topPos > 0.85 || leftPos > 0.85) {
                        tagType = 1;
                        view = View.inflate(mContext, R.layout.list_item_tag_right, null);
                    } else if (topPos < 0.15 || leftPos < 0.15) {
                        tagType = 2;
                        view = View.inflate(mContext, R.layout.list_item_tag_left, null);
                    } else {
                        tagType = 3;
                        view = View.inflate(mContext, R.layout.list_item_tag_top, null);
                    }

                    TextView tvName = (TextView) view.findViewById(R.id.tv_tag_name);
                    tvName.setText(tag.getTagName());
                    ImageView tagIv = (ImageView) view.findViewById(R.id.tagIv);
                    // Tags linked to an activity get the activity icon. Their click opens the
                    // activity detail instead of the photos for that tag.
                    if (tag.getActivityPropertyBean() != null) {
                        tagIv.setImageResource(R.drawable.social_icon_active);
                    } else {
                        tagIv.setImageResource(R.drawable.social_icon_tag);
                    }
                    tvName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tag.getActivityPropertyBean() == null) {
                                PageCtrl.start2SocialTagPhotoActivity(mContext, tag.getTagId(), tag.getTagName());
                            } else {
                                PageCtrl.start2SocialActivityDetailActivity(mContext, tag.getActivityPropertyBean().getActivityId());
                            }
                        }
                    });

                    final TextView tvActivityName = (TextView) view.findViewById(R.id.tv_tag_activity_name);
                    if (tag.getActivityPropertyBean() != null && tag.getActivityPropertyBean().getRelevancyName() != null && tag.getActivityPropertyBean().getRelevancyName().length() > 0) {
                        tvActivityName.setVisibility(View.VISIBLE);
                        String tagName = tag.getTagName();
                        // The activity name is cut to the length of the tag name and ends with
                        // "...", so both labels stay about the same width.
                        tvActivityName.setText(StringUtils.cutStr(tag.getActivityPropertyBean().getRelevancyName(), tagName.length(), "..."));
                        tvActivityName.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Integer activityStatus = tag.getActivityPropertyBean().getActivityStatus();
                                // Only status 1 opens the linked action. Any other status shows a
                                // toast that the activity has been taken down.
                                switch (activityStatus) {
                                    case 1:
                                        PageCtrl.startSocialActivityAction(mContext, tag.getActivityPropertyBean().getRelevancyProperty());
                                        break;
                                    default:
                                        Toast.makeText(mContext, "活动已下架!", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        });
                    } else {
                        tvActivityName.setVisibility(View.GONE);
                    }

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                    int top = 0;
                    // Tags very near the bottom are moved up by 20 scaled units. For example, with
                    // height 1000, topPos 0.96 and scale 3, top is 960 - 60 = 900.
                    if (topPos > 0.94) {
                        top = (int) (IMAGEDISPLAYHEIGHT * topPos - 20 * GlobleConstant.scale);
                    } else {
                        top = (int) (IMAGEDISPLAYHEIGHT * topPos);
                    }

                    int left = (int) (IMAGEDISPLAYWIDTH * leftPos);
                    // Right and top bubbles are shifted left by the text width at 14 scaled units,
                    // minus 18 scaled units. For example, width 1080, leftPos 0.9, text width 100
                    // and scale 3 give left = 972 - 100 + 54 = 926. Left bubbles start exactly at
                    // the tag point.
                    switch (tagType) {
                        case 1:
                            left = (int) (IMAGEDISPLAYWIDTH * leftPos - AppUtil.GetTextWidth(tag.getTagName(), 14 * GlobleConstant.scale) + 18 * GlobleConstant.scale);
                            break;
                        case 2:
                            break;
                        case 3:
                            left = (int) (IMAGEDISPLAYWIDTH * leftPos - AppUtil.GetTextWidth(tag.getTagName(), 14 * GlobleConstant.scale) + 18 * GlobleConstant.scale);
                            break;
                    }

                    layoutParams.setMargins(left, top, 0, 0);

                    tvName.setPadding(AppUtil.dip2px(mContext, 10), AppUtil.dip2px(mContext, 5), AppUtil.dip2px(mContext, 10), AppUtil.dip2px(mContext, 5));
                    view.setLayoutParams(layoutParams);
                    layoutLabelContainer.addView(view);
                }
            }
        });
    }

    /**
     * Rebuilds the liker avatars and the like icon from bean.getFeedPraises(). Up to seven avatars
     * are shown. When seven or more people liked the post, the count button showing
     * getPraiseCount() appears as well.
     */
    private void setLikePersons() {
        isPraised = false;
        layoutLikePerson.removeAllViews();
        List<SocialFeedPraisesBean> praisePersons = bean.getFeedPraises();
        if (praisePersons != null && praisePersons.size() > 0) {
            int praisePersonsLength = 0;
            int praisePersonsSize = 0;
            if (praisePersons.size() >= 7) {
                praisePersonsSize = 7;
                praisePersonsLength = praisePersonsSize;
                btnLikeList.setVisibility(View.VISIBLE);
                btnLikeList.setText(bean.getPraiseCount() + "");
            } else {
                praisePersonsLength = praisePersons.size();
                btnLikeList.setVisibility(View.GONE);
            }
            layoutLikePerson.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.dip2px(mContext, 32), AppUtil.dip2px(mContext, 32));
            layoutParams.setMargins(AppUtil.dip2px(mContext, 5), 0, 0, 0);
            // The loop runs over every liker, not just the ones shown, so the user's own like is
            // still found past the seventh. For example, with 9 likers and the user at index 8,
            // there is no avatar for the user, but the liked icon is shown.
            for (int i = 0; i < praisePersons.size(); i++) {
                SocialFeedPraisesBean socialFeedPraisesBean = praisePersons.get(i);
                if (UserInfoUtil.isLogin() && !isPraised) {
                    if (CacheConstant.getmCacheUser().getAccountId().equals(socialFeedPraisesBean.getPraiseUser().getUserId())) {
                        isPraised = true;
                    }
                }
                if (i < praisePersonsLength) {
                    CircleImageView ivAvator = new CircleImageView(mContext);
                    ivAvator.setLayoutParams(layoutParams);
                    ImageLoaderUtils.displayImage(socialFeedPraisesBean.getPraiseUser().getUserHeadImageUrl(), ivAvator, ImageLoaderUtils.getElephantImageOptions(), null);
                    layoutLikePerson.addView(ivAvator);
                }
            }
            if (isPraised) {
                ivLike.setImageResource(R.drawable.social_icon_btn_liked);
            } else {
                ivLike.setImageResource(R.drawable.social_icon_btn_like);
            }
        } else {
            btnLikeList.setVisibility(View.GONE);
            layoutLikePerson.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter over the shared allCommentsBeanList each time, so changes to the list
     * appear only after this is called. The divider line is hidden while there are no comments.
     */
    private void setCommentData() {
        commentAdapter = new SocialFeedDetailCommentAdapter(mContext, allCommentsBeanList, deleteCommentListener);
        lvComment.setAdapter(commentAdapter);
        if (commentAdapter == null || commentAdapter.getCount() == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prepares the input for a new comment when sfcb is null, or for a reply to sfcb. It sets
     * parentCommentId, which OnClickSendComment sends with the text. The keyboard is then forced
     * open.
     */
    public void replyComment(SocialFeedCommentsBean sfcb) {
        if (sfcb == null) {
            etContent.setHint(getResources().getString(R.string.social_add_comment));
            etContent.requestFocus();
            parentCommentId = "";
            imm.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
        } else {
            etContent.setHint("回复：" + sfcb.getSendUser().getUserName());
            etContent.requestFocus();
            parentCommentId = sfcb.getCommentId();
            imm.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Posts replyComment to the input view's queue so focus and the forced keyboard happen after
     * the view is laid out. It is used for the first display only.
     */
    public void fristReplyComment(final SocialFeedCommentsBean feedCommentsBean) {
        etContent.post(new Runnable() {
            @Override
            public void run() {
                replyComment(feedCommentsBean);
            }
        });
    }

    private void OnClickSendComment() {
        // Fast repeated taps are ignored, and guests are sent to the login page. Empty text only
        // shows a toast.
        if (!AppUtil.isFastClick()) {
            if (UserInfoUtil.isLogin()) {
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    AppUtil.showToastMsg(mContext, "评论内容不能为空");
                } else {
                    imm.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
                    flEmojicons.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                    String accountId = CacheConstant.getmCacheUser().getAccountId();
                    socialService.commentFeed(accountId, feedId, parentCommentId, content, new HttpRequestAbstractCallBack() {
                        @Override
                        public void onStartCallBack() {
                            progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
                        }

                        @Override
                        public void onSuccessCallBack(String result) {
                            QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                            };
                            try {
                                baseParser.parseJsonEntity(result);
                                if (baseParser.isSuccess()) {
                                    AppUtil.showToastMsg(mContext, "评论发表成功");
                                    etContent.setText("");
                                    etContent.setHint(getResources().getString(R.string.social_add_comment));
                                    isComment = true;
                                    allCommentsBeanList.clear();
                                    // After a successful post the list is emptied and page 1 is
                                    // reloaded. loadComment then moves commentPage to 2 and,
                                    // through isUpdateDataSrc, gives the new list to the host. The
                                    // loading dialog stays open until that reload finishes.
                                    commentPage = 1;
                                    isUpdateDataSrc = true;
                                    loadComment();
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    AppUtil.showToastMsg(mContext, baseParser.getErrMsg());
                                    // Error code "404" on posting makes the host remove this page
                                    // by feedId.
                                    if (baseParser.getErrCode().equals("404")) {
                                        if (getActivity() instanceof RemoveListener) {
                                            ((RemoveListener) getActivity()).removeFragmentByFeedId(feedId);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailureCallBack(HttpException error, String msg) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            } else {
                PageCtrl.start2LoginActivity(mContext, true, true);
            }
        }
    }

    /**
     * 更新数据源
     */
    private boolean isUpdateDataSrc = false;

    /**
     * Deletes a comment on the server. On success it removes the comment from the local list
     * without reloading, rebuilds the adapter and tells the host which comment went. It also
     * clears the input and its reply hint.
     */
    private void deleteFeedComment(final String commentId, String userId) {
        socialService.deleteFeedComment(commentId, feedId, userId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                };
                try {
                    baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        AppUtil.showToastMsg(mContext, "删除成功");
                        etContent.setText("");
                        etContent.setHint(getResources().getString(R.string.social_add_comment));
                        removeCommentById(commentId);
                        setCommentData();
                        if (getActivity() instanceof RemoveListener) {
                            ((RemoveListener) getActivity()).removeCommentByCommentId(feedId, commentId);
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        AppUtil.showToastMsg(mContext, baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Removes the first comment whose id equals commentId, then stops. An empty list or an unknown
     * id leaves the list as it is. commentId must not be null.
     */
    private void removeCommentById(String commentId) {
        if (allCommentsBeanList == null || allCommentsBeanList.size() <= 0)
            return;
        int allSize = allCommentsBeanList.size();
        for (int i = 0; i < allSize; i++) {
            String orgCommentId = allCommentsBeanList.get(i).getCommentId();
            if (commentId.equals(orgCommentId)) {
                allCommentsBeanList.remove(i);
                break;
            }
        }
    }

    /**
     * Needs a login first. On the user's own post it offers deletion in a bottom popup; on other
     * posts it offers four report reasons.
     */
    private void onClickDelete() {
        UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
            @Override
            public void onForward() {
                if (UserInfoUtil.getAccountID().equals(bean.getFeedUser().getUserId())) {
                    pw.inflaterLayoutBottom(R.layout.window_delete_feed, R.id.layout_root, -1, -2, new QDPopupWindow.CallbackListener() {
                                @Override
                                public void callback() {
                                    TextView tvCancel = (TextView) pw.view.findViewById(R.id.tv_cancel);
                                    tvCancel.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (pw != null) {
                                                pw.dismiss();
                                            }
                                        }
                                    });

                                    TextView tvDelete = (TextView) pw.view.findViewById(R.id.tv_delete);
                                    tvDelete.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (pw != null) {
                                                pw.dismiss();
                                            }
                                            socialService.deleteFeed(UserInfoUtil.getAccountID(), bean.getFeedId(), new HttpRequestAbstractCallBack() {
                                                @Override
                                                public void onStartCallBack() {
                                                    progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
                                                }

                                                @Override
                                                public void onSuccessCallBack(String result) {
                                                    if (progressDialog != null) {
                                                        progressDialog.dismiss();
                                                    }
                                                    try {
                                                        if (!TextUtils.isEmpty(result)) {
                                                            QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                                                            };
                                                            try {
                                                                baseParser.parseJsonObject(result);
                                                                if (baseParser.isSuccess()) {
                                                                    AppUtil.showToastMsg(mContext, "删除照片成功");
                                                                    // After the post is deleted, four other screens are
                                                                    // flagged to refresh, and the host is asked to
                                                                    // remove this page.
                                                                    SocialThermographyFragment.isNeedRefresh = true;
                                                                    SocialGroupFeedListActivity.isNeedRefresh = true;
                                                                    SocialTagPhotoActivity.isNeedRefresh = true;
                                                                    SocialActivityDetailActivity.isNeedRefreshContent=true;
                                                                    if (getActivity() instanceof RemoveListener) {
                                                                        ((RemoveListener) getActivity()).removeFragmentByFeedId(bean.getFeedId());
                                                                    }
                                                                } else {
                                                                    AppUtil.showToastMsg(mContext, baseParser.getErrMsg());
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        Debug.d(e.toString());
                                                    }
                                                }

                                                @Override
                                                public void onFailureCallBack(HttpException error, String msg) {
                                                    super.onFailureCallBack(error, msg);
                                                    if (progressDialog != null) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            },
                            new QDAbstractPopupWindow.DismissCallbackListener() {
                                @Override
                                public void dismissCallback() {

                                }
                            });
                } else {
                    pw.inflaterLayoutBottom(R.layout.window_report_feed, R.id.layout_root, -1, -2, new QDPopupWindow.CallbackListener() {
                                @Override
                                public void callback() {
                                    TextView tvCancel = (TextView) pw.view.findViewById(R.id.tv_cancel);
                                    tvCancel.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (pw != null) {
                                                pw.dismiss();
                                            }
                                        }
                                    });
                                    OnClickListener onClickListener = new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (pw != null) {
                                                pw.dismiss();
                                            }
                                            // Each report option carries its reason code in its
                                            // view tag, taken from the popup layout. That string
                                            // goes to reportFeed as the type.
                                            String type = (String) v.getTag();
                                            reportFeed(bean, type);
                                        }
                                    };
                                    TextView tvReportCheat = (TextView) pw.view.findViewById(R.id.tv_report_cheat);
                                    tvReportCheat.setOnClickListener(onClickListener);
                                    TextView tvReportSexy = (TextView) pw.view.findViewById(R.id.tv_report_sexy);
                                    tvReportSexy.setOnClickListener(onClickListener);

                                    TextView tvReportAttack = (TextView) pw.view.findViewById(R.id.tv_report_attack);
                                    tvReportAttack.setOnClickListener(onClickListener);

                                    TextView tvReportOther = (TextView) pw.view.findViewById(R.id.tv_report_other);
                                    tvReportOther.setOnClickListener(onClickListener);
                                }
                            },
                            new QDAbstractPopupWindow.DismissCallbackListener() {
                                @Override
                                public void dismissCallback() {

                                }
                            });
                }
            }
        });
    }

    /**
     * Sends the same request for both like and unlike. Which one happened locally is decided by
     * whether the user is already in bean's liker list. The list and the count are then updated,
     * and setLikePersons redraws the likers.
     */
    private void onClickLike() {
        if (!UserInfoUtil.isLogin()) {
            PageCtrl.start2LoginActivity(mContext, true, true);
        } else {
            String memberId = CacheConstant.getmCacheUser().getAccountId();
            socialService.praiseFeed(memberId, bean.getFeedId(), new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
                }

                @Override
                public void onSuccessCallBack(String result) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Debug.d("result:" + result);
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                            };
                            try {
                                baseParser.parseJsonObject(result);
                                if (baseParser.isSuccess()) {
                                    boolean isOperPraised = false;
                                    SocialFeedPraisesBean selectSocialFeedPraisesBean = null;
                                    // bean.getFeedPraises() must not be null. If it is, the
                                    // exception is caught by the outer handler and only logged,
                                    // and the like display does not change.
                                    for (SocialFeedPraisesBean praiseBean : bean.getFeedPraises()) {
                                        Debug.d("praiseId:" + praiseBean.getPraiseUser().getUserId());
                                        Debug.d("userId:" + UserInfoUtil.getAccountID());
                                        if (praiseBean.getPraiseUser().getUserId().equals(UserInfoUtil.getAccountID())) {
                                            isOperPraised = true;
                                            selectSocialFeedPraisesBean = praiseBean;
                                            break;
                                        }
                                    }
                                    Debug.d("isOperPraised:" + isOperPraised);
                                    if (!isOperPraised) {
                                        AppUtil.showToastMsg(mContext, "点赞成功");
                                        ivLike.setImageResource(R.drawable.social_icon_btn_liked);
                                        SocialFeedPraisesBean praiseBean = new SocialFeedPraisesBean();
                                        praiseBean.setFeedId(bean.getFeedId());
                                        praiseBean.setFeedId(bean.getFeedUser().getUserId());
                                        praiseBean.setPraiseTime(new Date().getTime());
                                        SocialUserBean socialUserBean = new SocialUserBean();
                                        socialUserBean.setUserId(UserInfoUtil.getAccountID());
                                        socialUserBean.setUserHeadImageUrl(UserInfoUtil.getMemberInfo().getMemberAvatar());
                                        socialUserBean.setUserName(UserInfoUtil.getMemberInfo().getMemberName());
                                        socialUserBean.setUserSign(UserInfoUtil.getMemberInfo().getMemberSignature());
                                        // The gender string must be numeric. Otherwise parseInt
                                        // throws, the outer handler logs the error, and the new
                                        // like is not added to the list.
                                        socialUserBean.setUserSex(Integer.parseInt(UserInfoUtil.getMemberInfo().getMemberGender()));
                                        praiseBean.setPraiseUser(socialUserBean);
                                        // The count is adjusted by one, and
                                        // setLikePersons then redraws the avatars and the icon
                                        // from the local list.
                                        bean.getFeedPraises().add(praiseBean);
                                        bean.setPraiseCount(bean.getPraiseCount() + 1);
                                        btnLikeList.setText(bean.getPraiseCount() + "");
                                    } else {
                                        AppUtil.showToastMsg(mContext, "取消点赞成功");
                                        ivLike.setImageResource(R.drawable.social_icon_btn_like);
                                        bean.getFeedPraises().remove(selectSocialFeedPraisesBean);
                                        bean.setPraiseCount(bean.getPraiseCount() - 1);
                                        btnLikeList.setText(bean.getPraiseCount() + "");
                                    }
                                    setLikePersons();
                                    // Like changes flag the hot list and the group feed list for
                                    // refresh. Deletions also flag the tag photo and activity
                                    // screens.
                                    SocialThermographyFragment.isNeedRefresh = true;
                                    SocialGroupFeedListActivity.isNeedRefresh = true;
                                } else {
                                    AppUtil.showToastMsg(mContext, baseParser.getErrMsg());
                                    if (baseParser.getErrCode().equals("404")) {
                                        if (getActivity() instanceof RemoveListener) {
                                            ((RemoveListener) getActivity()).removeFragmentByFeedId(bean.getFeedId());
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        Debug.d(e.toString());
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    super.onFailureCallBack(error, msg);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Debug.d("msg:" + msg);
                }
            });
        }
    }

    /**
     * Sends a report of the post by the current user against its author with the chosen reason
     * type. The result is shown only as a toast.
     */
    private void reportFeed(SocialThreagraphyBean bean, String type) {
        socialService.reportFeed(bean.getFeedId(), UserInfoUtil.getAccountID(), bean.getUserId(), type, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Debug.d("result:" + result);
                try {
                    if (!TextUtils.isEmpty(result)) {
                        QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                        };
                        try {
                            baseParser.parseJsonObject(result);
                            if (baseParser.isSuccess()) {
                                AppUtil.showToastMsg(mContext, "举报成功");
                            } else {
                                AppUtil.showToastMsg(mContext, baseParser.getErrMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    Debug.d(e.toString());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Debug.d("msg:" + msg);
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Draws the cached bean again without fetching. Since setFeedData appends bean's comments,
        // the comment list should be emptied before this is called.
        setFeedData();
    }

    /**
     * Contract the host activity may implement to remove this page, drop a deleted comment, or
     * take the new comment list for feedId. Every call is guarded with instanceof, so a host
     * without it is simply not notified.
     */
    public interface RemoveListener {
        public void removeFragmentByFeedId(String feedId);

        public void removeCommentByCommentId(String feedId, String commentId);

        public void updateCommentList(String feedId, List<SocialFeedCommentsBean> commentsBeanList);
    }

    /**
     * Fades an image in over 1000 ms the first time its URI finishes loading. The URI set is
     * static and synchronized, so later loads of the same URI in this process skip the fade.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 1000);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    public ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    @Override
    public void onPause() {
        super.onPause();
        // Publishes feedId and the live comment list to static fields of the two list screens so
        // they can update that post's comments. The same list object is shared, not a copy, and
        // nothing is published while the list is empty.
        if (allCommentsBeanList != null && allCommentsBeanList.size() > 0) {
            //更新热点列表
            SocialThermographyFragment.commentFeedId = feedId;
            SocialThermographyFragment.commentFeedCommentList = allCommentsBeanList;
            //更新邻聚列表
            SocialGroupFeedListActivity.commentFeedId = feedId;
            SocialGroupFeedListActivity.commentFeedCommentList = allCommentsBeanList;
        }
    }

    /**
     * Puts an emoji panel into fl_emojicons. Its clicks come back through onEmojiconClicked and
     * onEmojiconBackspaceClicked, which edit etContent.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(etContent);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(etContent, emojicon);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            flEmojicons.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            imm.showSoftInput(etContent, InputMethodManager.SHOW_FORCED); //强制显示
            flEmojicons.setVisibility(View.GONE);
        } else {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                flEmojicons.setVisibility(View.VISIBLE);
            }
        }
    }
}
