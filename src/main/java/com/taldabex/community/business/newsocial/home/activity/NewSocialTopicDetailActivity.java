/*
 * Shows the detail page of one post. The presenter loads the post and drives this activity through
 * the INewSocialDetail callbacks. initFragment then picks a detail fragment by post type and
 * places it, with a comment-list fragment, into two containers. A bottom input bar with an emoji
 * panel sends comments and replies through the presenter, and the title bar's more button opens a
 * sheet to delete or report the post, or to share it. Static fields hold the last live instance,
 * its resumed state, the source type and the caller type, so static methods can close or tag the
 * page without a reference. Leaving the page broadcasts a refresh intent that carries the current
 * post.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicCommentBean;
import com.taldabex.community.business.newsocial.home.persenter.INewSocialDetail;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialTopicDetailPersenter;
import com.taldabex.community.business.newsocial.home.fragment.NewSocialCommonViewTopicDetailFragment;
import com.taldabex.community.business.newsocial.home.fragment.NewSocialMarkingTopicDetailFragment;
import com.taldabex.community.business.newsocial.home.fragment.NewSocialPublicTopicDetailFragment;
import com.taldabex.community.business.newsocial.home.fragment.NewSocialSignUpTopicDetailFragment;
import com.taldabex.community.business.newsocial.home.fragment.NewSocialTopicDetailCommentFragment;
import com.taldabex.community.business.newsocial.home.fragment.NewSocialVoteTopicDetailFragment;
import com.taldabex.community.business.newsocial.home.fragment.utils.NewSocialImageUrlUtils;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.AppConstants;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.func.widget.emojicon.EmojiconEditText;
import com.taldabex.community.global.func.widget.emojicon.EmojiconGridFragment;
import com.taldabex.community.global.func.widget.emojicon.EmojiconsFragment;
import com.taldabex.community.global.func.widget.emojicon.emoji.Emojicon;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.base.DialogContent;
import com.taldabex.qddialog.util.DialogUtils;
import com.taldabex.share.api.callback.ShareCallback;
import com.taldabex.share.bean.QDShareBean;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

/**
 * 帖子详情页 NewSocialTopicDetailActivity
 */
public class NewSocialTopicDetailActivity extends QDBaseTitleActivity implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        INewSocialDetail, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * 话题id
     */
    public static final String TOPIC_ID_KEY = "topicId";

    /**
     * 检查当前话题id
     */
    public static final String IS_CHECK_TOPIC_KEY = "isCheckTopic";
    /**
     * 帖子ID
     */
    private String topicId;

    /**
     * 帖子转发标题
     * <p/>
     * 帖子转发标题
     */
    private String shareTitle = "";

    /**
     * 帖子来源
     * 2：审核中
     */
    private static int sourceType = 1;

    /**
     * 进入详情页面方式
     */
    private static int callerType = 0;

    //====================Views========================//

    /**
     * RefreshableScrollView
     */
    private RefreshableScrollView scrollView;
    /**
     * contains views
     */
    private LinearLayout commentMoreLayout;
    /**
     * Checked means the emoji panel is shown in place of the soft keyboard; onCheckedChanged does
     * the switching.
     */
    private CheckBox emojiCheckBox;
    private EmojiconEditText contentEditText;
    private TextView sendCommentView;
    /**
     * Holds the EmojiconsFragment placed by initEmojiconsFragment and is hidden whenever the
     * keyboard is brought back.
     */
    private FrameLayout emojiconsContainer;

    /**
     * 输入法显示管理
     */
    private InputMethodManager inputMethodManager;

    //========================================================//
    private NewSocialTopicDetailPersenter presenter;

    /**
     * fragments
     */
    private NewSocialCommonViewTopicDetailFragment commonDetailFragment;
    /**
     * Created in onQdCreated but only given its arguments in initFragment, so it exists before any
     * post data arrives.
     */
    private NewSocialTopicDetailCommentFragment commentFragment;

    /**
     * 话题详情只加载一次
     */
    private boolean topicLoaded;

    /**
     * Fragment mgr
     */
    private FragmentManager fragmentManager;
    /**
     * fragms transaction
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    protected String getTitleText() {
        return getString(R.string.social_topic_detail_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_newsocial_topic_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The static instance is set first so that closeTopicDetailActivity can reach the newest
        // page.
        instance = this;
        presenter = new NewSocialTopicDetailPersenter(this);

        inputMethodManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        /* fragments */
        commentFragment = new NewSocialTopicDetailCommentFragment();

        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isResumed is static and shared by every instance; closeTopicDetailActivity shows its
        // dialog only while it is true.
        isResumed = true;
        // Adopts this activity again when no instance is recorded or the recorded one is
        // finishing. For example, when a second detail page opened on top has been finished, the
        // page underneath takes the slot back.
        if (instance == null || instance.isFinishing()) {
            instance = this;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * The body runs at most once per activity. topicLoaded blocks later calls, so delivering the
     * post again does not rebuild the fragments. If the activity is finishing, the body is skipped
     * and topicLoaded stays false.
     */
    @Override
    public void initFragment(NewSocialTopicBean data) {
        if (!topicLoaded && !mContext.isFinishing()) {
            topicLoaded = true;
            int topicType = data.getTopicType();

            fragmentTransaction = fragmentManager.beginTransaction();
            // Type 1 and any unknown type use the public fragment and keep the default title.
            // Types 2 and 3 get their own fragments and clear the title. Types 4 and 5 share the
            // marking fragment and set a fixed title. Every branch sets shareTitle to an empty
            // string.
            switch (topicType) {
                case 1:
                    commonDetailFragment = new NewSocialPublicTopicDetailFragment();
                    shareTitle = "";
                    break;
                case 2:
                    commonDetailFragment = new NewSocialVoteTopicDetailFragment();
                    updateTitleTxt("");
                    shareTitle = "";
                    break;
                case 3:
                    commonDetailFragment = new NewSocialSignUpTopicDetailFragment();
                    updateTitleTxt("");
                    shareTitle = "";
                    break;
                case 4:
                    commonDetailFragment = new NewSocialMarkingTopicDetailFragment();
                    updateTitleTxt("活动帖子详情");
                    shareTitle = "";
                    break;
                case 5:
                    commonDetailFragment = new NewSocialMarkingTopicDetailFragment();
                    updateTitleTxt("活动帖子详情");
                    shareTitle = "";
                    break;
                default:
                    commonDetailFragment = new NewSocialPublicTopicDetailFragment();
                    shareTitle = "";
            }

            // Both fragments receive the same Bundle, with the post under the key data.
            Bundle args = new Bundle();
            args.putSerializable("data", data);

            commonDetailFragment.setArguments(args);
            commentFragment.setArguments(args);

            // replace drops whatever the containers held. commitAllowingStateLoss lets the commit
            // run even after state has been saved, at the cost that the change is not restored if
            // the activity is recreated.
            fragmentTransaction.replace(R.id.topicDetailFl, commonDetailFragment);
            fragmentTransaction.replace(R.id.commentListFl, commentFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * getShareUrl and getShareSkipModel both read topicId, so it must be set before sharing.
     */
    @Override
    public void setTopicId(String id) {
        topicId = id;
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void closeDialog() {
        hideLoading();
    }

    @Override
    public void setNoMoreRefreshScrollView() {
        // Skipped before initView has set scrollView and while the activity is finishing.
        if (scrollView != null && !mContext.isFinishing()) {
            scrollView.stopRefresh();
        }
    }

    @Override
    public void onTopicDetailViewRefreshUI(NewSocialTopicBean data) {
        if (!mContext.isFinishing()) {
            // commonDetailFragment is assigned only in initFragment, so this callback expects
            // initFragment to have run.
            commonDetailFragment.showTopic(data);
        }
    }

    @Override
    public void onTopicCommentViewRefreshUI(NewSocialTopicBean data) {
        if (mContext != null && !mContext.isFinishing()) {
            // The count is passed as text; for example, a count of 12 becomes "12".
            commentFragment.setComments(data.getTopicCommentList(), "" + data.getCommentCount());
        }
    }

    @Override
    public void setCommentPullMoreLayoutVisible(int visible) {
        // The value goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        commentMoreLayout.setVisibility(visible);
    }

    @Override
    public void onRefreshComplete() {
        scrollView.finishRefresh();
    }

    @Override
    public void refreshCommentMoreData(List<NewSocialTopicCommentBean> moreData, int count) {
        if (!mContext.isFinishing()) {
            // Appends another page of comments; count is turned into text, as in
            // onTopicCommentViewRefreshUI.
            commentFragment.addComments(moreData, "" + count);
        }
    }

    /**
     * 通知列表刷新数据
     */
    @Override
    public void sendBroadcastUpData(int isChange) {
        // Nothing is sent while the presenter holds no post. isChange is a code for the receiver:
        // this class sends 3 when the user leaves, and 4 when closeTopicDetailActivity closes the
        // page with refresh set.
        if (presenter.getmData() != null) {
            Intent intent = new Intent("com.taldabex.community.newsocial.REFRESH");
            intent.putExtra("newsocial_refresh_key", isChange);
            intent.putExtra("newsocial_handle_key", presenter.getmData());
            sendBroadcast(intent);
        }
    }

    @Override
    protected void initView() {
        setRightBtnDrawable(R.drawable.common_btn_title_more_bg);
        setRightBtnTxt(getString(R.string.social_default_more));

        scrollView = (RefreshableScrollView) findViewById(R.id.rootScrollView);
        // BOTH enables pull down and pull up, which setListener maps to
        // presenter.onPullDownToRefresh and onPullUpToRefresh.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        commentMoreLayout = (LinearLayout) findViewById(R.id.newsocial_comment_pull_more_layout);
        // Stays hidden until the presenter calls setCommentPullMoreLayoutVisible.
        commentMoreLayout.setVisibility(View.GONE);

        emojiCheckBox = (CheckBox) findViewById(R.id.cb_emoji);
        contentEditText = (EmojiconEditText) findViewById(R.id.et_content);
        sendCommentView = (TextView) findViewById(R.id.iv_send_comment);
        emojiconsContainer = (FrameLayout) findViewById(R.id.fl_emojicons);
        initEmojiconsFragment(true);
    }

    /**
     * useSystemDefault goes to EmojiconsFragment.newInstance, and initView passes true. Unlike
     * initFragment, this uses plain commit, which throws if state has already been saved.
     */
    private void initEmojiconsFragment(boolean useSystemDefault) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_emojicons,
                EmojiconsFragment.newInstance(useSystemDefault)).commit();
    }

    /**
     * Overwritten in onQdCreated, and in onResume when the recorded one is missing or finishing;
     * the static close methods act on it.
     */
    private static NewSocialTopicDetailActivity instance;
    private static boolean isResumed;

    /**
     * Sends refresh code 3, then closes the page with finish() alone, without calling
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        // 返回时，刷新一次
        sendBroadcastUpData(3);
        finish();
    }

    @Override
    protected void setListener() {
        // The title bar's left button acts like back: it broadcasts code 3 and then finishes.
        setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回时，刷新一次
                sendBroadcastUpData(3);
                finish();
            }
        });

        scrollView.getRefreshableView()
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // On a touch down in the scroll content, the keyboard and emoji panel are
                        // hidden and the box is unchecked, but only while an input method is
                        // active. Returning false leaves the touch to the scroll view, so
                        // scrolling still works.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                            if (inputMethodManager.isActive()){
                                inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
                                emojiconsContainer.setVisibility(View.GONE);
                                emojiCheckBox.setChecked(false);
                            }
                        }
                        return false;
                    }
                });

        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a post loaded, index 0 of the sheet is delete when the logged-in account
                // owns the post and report otherwise, and any other index shares. Without a post,
                // the page shows a toast and closes.
                if (presenter.getmData() != null) {
                    if (UserInfoUtil.getAccountID().equals(
                            presenter.getmData().getMemberInfo().getUserId())) {
                        // 是自己的帖子,有删除功能
                        DialogUtils.showActionSheet(mContext, new String[]{},
                                new ActionSheet.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(ActionSheet actionSheet,
                                                  int index) {
                                        if (index == 0) {
                                            // Logs the click with the post's theme name;
                                            // presenter.delTopic runs only after the confirm
                                            // dialog's button is pressed.
                                            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_deletePostClick", "", presenter.getmData().getThemeInfo().getThemeName());
                                            // 删除贴子
                                            DialogUtils.showConfirmDialog(
                                                    mContext,
                                                    "删除帖子后不可恢复",
                                                    new DialogContent.DialogClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogContent dialog) {
                                                            presenter.delTopic();
                                                        }
                                                    });
                                        } else {
                                            shareTopic();
                                        }
                                    }
                                }, "",
                                new ActionSheet.OnSheetCancelListener() {
                                    @Override
                                    public void onCancel(ActionSheet sheet) {
                                        sheet.dismiss();
                                    }
                                });
                    } else {
                        // 不是自己的帖子,有投诉功能
                        DialogUtils.showActionSheet(mContext, new String[]{},
                                new ActionSheet.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(ActionSheet actionSheet,
                                                  int index) {
                                        if (index == 0) {
                                            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_complainClick", "", presenter.getmData().getThemeInfo().getThemeName());
                                            // Opens a second sheet of report reasons from the
                                            // presenter. reportTopic receives the index chosen in
                                            // this inner sheet, which shadows the outer index.
                                            DialogUtils
                                                    .showSelectSheet(mContext,
                                                            presenter
                                                                    .getmReportMsgs(),
                                                            false,
                                                            new ActionSheet.OnSheetItemClickListener() {
                                                                @Override
                                                                public void onItemClick(
                                                                        ActionSheet sheet,
                                                                        int index) {
                                                                    presenter
                                                                            .reportTopic(index);
                                                                }
                                                            },
                                                            "",
                                                            new ActionSheet.OnSheetCancelListener() {

                                                                @Override
                                                                public void onCancel(
                                                                        ActionSheet sheet) {
                                                                    sheet.dismiss();
                                                                }
                                                            },
                                                            null, true);

                                        } else {
                                            shareTopic();
                                        }
                                    }
                                }, "",
                                new ActionSheet.OnSheetCancelListener() {
                                    @Override
                                    public void onCancel(ActionSheet sheet) {
                                        sheet.dismiss();
                                    }
                                });
                    }
                } else {
                    showToast("当前帖子没有数据，请查看别的帖子！");
                    finish();
                }
            }
        });

        // Handled in onClick, which loads the next comment page just as pulling up does.
        commentMoreLayout.setOnClickListener(this);

        scrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        presenter.onPullDownToRefresh();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        presenter.onPullUpToRefresh();
                    }

                });

        sendCommentView.setOnClickListener(this);
        emojiCheckBox.setOnCheckedChangeListener(this);

        // Logs the tap when a post is loaded. If the emoji panel is open, the tap closes it and
        // unchecks the box.
        contentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击评论输入框
                if (presenter.getmData() != null) {
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_commentInputboxClick", "", presenter.getmData().getThemeInfo().getThemeName());
                }

                if (emojiconsContainer.getVisibility() == View.VISIBLE) {
                    emojiconsContainer.setVisibility(View.GONE);
                    emojiCheckBox.setChecked(false);
                }
            }
        });
    }

    /**
     * Reads presenter.getmData() without a check, so it must only run once a post is loaded, as
     * the more sheet ensures. While sourceType is 2, sharing is refused with a toast. Otherwise
     * the presenter fetches the post status behind a loading dialog. On success the page asks for
     * storage read permission, and doShare runs only when it is granted; on failure the dialog
     * closes and the message is shown.
     */
    private void shareTopic() {
        ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_sharePostClick", "", presenter.getmData().getThemeInfo().getThemeName());
        // 来源为2时帖子在审核中，不能分享
        if (sourceType != 2) {
            presenter.getTopicStatus(new INetDataCallBack<NewSocialTopicBean>() {
                @Override
                public void onStartCallBack() {
                    showDialog();
                }

                @Override
                public void onSuccessCallBack(NewSocialTopicBean data) {
                    closeDialog();
                    MaterialPermissions.requestPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void onPermissionResultSuccess() {
                            doShare();
                        }
                    });
                }

                @Override
                public void onFailCallBack(String msg) {
                    closeDialog();
                    showToast(msg);
                }
            });
        } else {
            Toast.makeText(mContext, "帖子在审核中，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the post description, except for type 3 posts, which use their title.
     */
    private String getShareDesc() {
        String shareDesc = presenter.getmData().getTopicDesc();
        if (presenter.getmData().getTopicType() == 3) {
            shareDesc = presenter.getmData().getTopicTitle();
        }
        return shareDesc;
    }

    /**
     * Only the first image is used, passed through NewSocialImageUrlUtils with true. With no
     * images the result is an empty string. getTopicImage must not return null.
     */
    private String getShareImage() {
        String imageUrl = "";
        List<String> images = presenter.getmData().getTopicImage();
        if (images.size() > 0)
            imageUrl = NewSocialImageUrlUtils.setNewSocialImageUrl(images.get(0), true);
        return imageUrl;
    }

    private String getShareUrl() {
        String tagShareUrl = "";
        String tagId = topicId;
        // For example, topicId 42 gives WEB_BASE_URL followed by /mobile/topic/42.
        tagShareUrl = AppConstants.WEB_BASE_URL + "/mobile/topic/" + tagId;
        return tagShareUrl;
    }

    private String getShareSkipModel() {
        // JSON built by string concatenation with topicId as entity.id. topicId is inserted
        // unescaped, so it must contain no quotes or backslashes for the JSON to stay valid.
        return "{\"entity\":{\"id\":\"" + topicId + "\",\"pcode\":0,\"source\":\"api\",\"skno\":3014,\"url\":\"\"}}";
    }

    /**
     * Packs title, description, first image, link and skip model into a text-and-image bean for
     * ShareManager; the success and failure callbacks do nothing.
     */
    private void doShare() {
        QDAppShareBean shareBean = new QDAppShareBean();
        shareBean.setType(QDShareBean.ShareType.TextAndImage);
        shareBean.setTitle(shareTitle);
        shareBean.setText(getShareDesc());
        shareBean.setImageUrl(getShareImage());
        shareBean.setUrl(getShareUrl());
        shareBean.setSkipModel(getShareSkipModel());
        ShareManager.getInstance().shareAllWithCallback(mContext, shareBean, new ShareCallback() {
            @Override
            public void onSuccess(String text) {

            }

            @Override
            public void onFail(String text, int errCode, String errMsg) {

            }
        });
    }

    @Override
    protected void getData() {
        // Starts loading through the presenter; results come back through the INewSocialDetail
        // methods of this class.
        presenter.getFirstDataInitView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newsocial_comment_pull_more_layout: // 加载更多
                presenter.onPullUpToRefresh();
                break;
            case R.id.iv_send_comment: // 评论
                // A tap is ignored whenever AppUtil.isFastClick returns true.
                if (!AppUtil.isFastClick()) {
                    if (presenter.getmData() != null) {
                        // The text is trimmed, so input of only spaces counts as empty and is not
                        // sent.
                        if (TextUtils.isEmpty(contentEditText.getText()
                                .toString().trim())) {
                            // 提示评论内容不能为空
                            Toast.makeText(mContext,
                                    "",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Sends the trimmed text; any reply target was stored earlier on the
                            // presenter's comment bean by prepareReply.
                            presenter.sendComment(contentEditText.getText()
                                    .toString().trim());
                        }
                    } else {
                        showToast("当前帖子没有数据，请查看别的帖子！");
                        finish();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Unchecking forces the keyboard up and hides the panel. Checking hides the keyboard and shows
     * the panel, but only while an input method is active; otherwise the panel stays hidden
     * although the box is checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            inputMethodManager.showSoftInput(contentEditText,
                    InputMethodManager.SHOW_FORCED);

            emojiconsContainer.setVisibility(View.GONE);
        } else {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);

                emojiconsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Both emoji callbacks edit contentEditText through the static helpers of
        // EmojiconsFragment.
        EmojiconsFragment.backspace(contentEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(contentEditText, emojicon);
    }

    /**
     * Focuses the input, forces the keyboard up and shows username as the hint when it is not
     * empty. commentId is stored on the presenter's comment bean for the next send; commentSucc
     * and commentFail reset it to an empty string.
     */
    public void prepareReply(String username, String commentId) {
        contentEditText.requestFocus();
        inputMethodManager.showSoftInput(contentEditText,
                InputMethodManager.SHOW_FORCED);
        if (!TextUtils.isEmpty(username))
            contentEditText.setHint(username);

        presenter.getNewSocialCommentBean().setpCommentId(commentId);

    }

    //============================静态常量============================//

    /**
     * 空内容
     */
    public static final String EMPTY_TEXT = "";

    public static void closeTopicDetailActivity() {
        // Closes with a fixed message and asks for refresh broadcast code 4.
        closeTopicDetailActivity("当前话题已被冻结或者删除", true);
    }


    /**
     * Acts only if a recorded instance exists, is not finishing and isResumed is true; otherwise
     * the call is dropped. The alert's button sends code 4 when refresh is true and then finishes.
     * It reads the static instance at the moment of the press, which may differ from the one
     * checked here.
     */
    public static void closeTopicDetailActivity(String tip, final boolean refresh) {
        if (instance != null && !instance.isFinishing() && isResumed) {
            DialogUtils.showAlertDialog(instance, tip, new DialogContent.DialogClickListener() {
                @Override
                public void onClick(DialogContent dialog) {
                    if (refresh) {
                        instance.sendBroadcastUpData(4);
                    }
                    instance.finish();
                }
            }, "");
        }
    }

    /**
     * Static and shared by all detail pages. A value of 2 blocks sharing in shareTopic, and
     * onDestroy sets it back to 1.
     */
    public static void setTopicStatus(int type) {
        sourceType = type;
    }

    /**
     * 话题是否被冻结，由详情接口返回
     */
    private static int isFreeze;

    public static void setIsFreeze(int freeze) {
        isFreeze = freeze;
    }

    /**
     * 发送评论完成
     */
    @Override
    public void commentSucc(NewSocialTopicBean topicBean) {
        // Does nothing when commentFragment is null. Otherwise it hides the keyboard, clears the
        // input, the reply target and the bean content, and restores the default hint. If the
        // returned list has comments, its first entry is added, and both fragments show the new
        // count; for example, 8 becomes "8". A null or empty list leaves both fragments as they
        // were.
        if (commentFragment != null) {

            inputMethodManager.hideSoftInputFromWindow(contentEditText
                    .getWindowToken(), 0);
            contentEditText.setText("");
            presenter.getNewSocialCommentBean().setpCommentId("");
            presenter.getNewSocialCommentBean().setCommentContent("");
            contentEditText.setHint(getString(R.string.social_add_comment));
            if (topicBean.getTopicCommentList() != null && topicBean.getTopicCommentList().size() > 0) {
                commentFragment.addComment(topicBean.getTopicCommentList().get(0), "" + topicBean.getCommentCount());
                commonDetailFragment.setCommentButtonText("" + topicBean.getCommentCount());
            }
        }
    }

    /**
     * 发送评论失败
     */
    @Override
    public void commentFail(String msg) {
        // Resets the same input and bean state as commentSucc, but leaves the hint, so a reply
        // name set by prepareReply stays shown.
        showToast(msg);
        presenter.getNewSocialCommentBean().setpCommentId("");
        presenter.getNewSocialCommentBean().setCommentContent("");
        inputMethodManager
                .hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        contentEditText.setText("");
    }

    /**
     * toast提示
     */
    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg,
                Toast.LENGTH_SHORT).show();
    }

    public NewSocialCommonViewTopicDetailFragment getCommonDetailFragment() {
        return commonDetailFragment;
    }

    /**
     * Static like sourceType, reset to 0 in onDestroy and read back through getCallerType.
     */
    public static void setCallerType(int callerType) {
        NewSocialTopicDetailActivity.callerType = callerType;
    }

    public static int getCallerType() {
        return callerType;
    }

    public NewSocialTopicDetailPersenter getPresenter() {
        return presenter;
    }

    public void loadTopicDetail(NewSocialTopicBean bean) {
        // Replaces the presenter's post without refreshing any view.
        presenter.setmData(bean);
    }

    @Override
    protected void onDestroy() {
        // Both type fields are static, so destroying any detail page resets them for every page,
        // including one still open underneath.
        super.onDestroy();
        sourceType = 1;
        callerType = 0;
    }

}
