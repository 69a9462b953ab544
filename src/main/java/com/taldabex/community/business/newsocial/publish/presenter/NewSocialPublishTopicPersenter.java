/*
 * Checks a post's required fields by post type (normal, vote or enroll), then submits it through
 * NewSocialPublishModel. When images are attached, it first compresses them, then uploads them.
 * The server paths from the upload are written into the params bean, and only then is addTopic
 * called, so submission always waits for the upload. It also loads a theme's permission data into
 * one status bean and an online-only tag list for the view, and shows a cached global title.
 * mContext is used only for image compression, and managerModel serves every network and cache
 * call.
 */
package com.taldabex.community.business.newsocial.publish.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeTagBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialBriefActivityBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialBriefVoteBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialBriefVoteItemBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialPublishParamsBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialThemePermissionBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialThemePermissionItemBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialThemeStatusParamsBean;
import com.taldabex.community.business.newsocial.publish.contract.NewSocialPublishContract;
import com.taldabex.community.business.newsocial.publish.enums.NewSocialTopicTypeEnum;
import com.taldabex.community.business.newsocial.publish.model.NewSocialPublishModel;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.framework.model.QDBaseModelParser;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.image.deprecated.sdk.compress.OnCompressImgListener;
import com.taldabex.image.deprecated.sdk.manager.CompressImgManager;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewSocialPublishTopicPersenter extends BasePresenter<NewSocialPublishContract.IView> implements NewSocialPublishContract.IPresenter {
    /**
     * Context passed to CompressImgManager when compressing the selected images.
     */
    private Context mContext;
    /**
     * Single model instance shared by publishing, permission checks and the cached-title lookup.
     */
    private NewSocialPublishModel managerModel;
    private List<String> compressSelectPics;

    public NewSocialPublishTopicPersenter(Context context, NewSocialPublishContract.IView view) {
        super(view);
        mContext = context;
        managerModel = new NewSocialPublishModel();
    }

    /**
     * 根据帖子类型校验必填参数后发布
     */
    @Override
    public void publishTopic(final NewSocialPublishParamsBean publishParams) {
        // Returns before any validation when no view is attached, so nothing is toasted or sent.
        if (!isViewAttached()) {
            return;
        }
        String themeId = publishParams.getThemeId();
        // The theme and the description are checked for every post type, before the type-specific
        // rules below.
        if (TextUtils.isEmpty(themeId)) {
            mIView.showToast("请选择主题站");
            return;
        }
        NewSocialTopicTypeEnum topicTypeEnum = publishParams.getTopicType();

        String topicContent = publishParams.getTopicContent();
        if (TextUtils.isEmpty(topicContent)) {
            mIView.showToast("描述不能为空");
            return;
        }



        switch (topicTypeEnum) {
            case Normal:
                // Normal posts have no checks beyond theme and description; setNormalParams
                // prepares the bean before it goes on to image handling.
                publishParams.setNormalParams();
                break;
            case Vote:
                // The type-specific setter runs before the vote checks, so getVoteParamsBean below
                // reads the bean as prepared for a vote post.
                publishParams.setVoteParams();

                NewSocialBriefVoteBean voteParamsBean = publishParams.getVoteParamsBean();
                if (voteParamsBean != null) {
                    Long endTime = voteParamsBean.getEndTime();
                    // A non-positive end time counts as not filled in, and a time earlier than the
                    // current clock is rejected. For example, an end time one minute in the past
                    // fails the second test.
                    if (endTime <= 0) {
                        mIView.showToast("请填写时间");
                        return;
                    } else {
                        long curMillis = System.currentTimeMillis();
                        if (endTime < curMillis) {
                            mIView.showToast("请选择现在时刻之后的时间");
                            return;
                        }
                    }

                    List<NewSocialBriefVoteItemBean> voteItemBeen = voteParamsBean.getVoteList();
                    // At least two options are required, so a list of one option stops here before
                    // the duplicate scan.
                    if (voteItemBeen.size() < 2) {
                        mIView.showToast("最少填写两项投票内容");
                        return;
                    }
                    int voteItemNum = voteItemBeen.size();
                    // Compares every ordered pair of distinct indexes with equals, so the match is
                    // exact and case-sensitive. For options "A","B","A", the pair i=0, j=2 matches
                    // and publishing stops at the first duplicate found.
                    for (int i = 0; i < voteItemNum; i++) {
                        String curVoteItem = voteItemBeen.get(i).getContent();
                        for (int j = 0; j < voteItemNum; j++) {
                            if (i != j) {
                                String nextVoteItem = voteItemBeen.get(j).getContent();
                                if (curVoteItem.equals(nextVoteItem)) {
                                    mIView.showToast("投票选项有重复内容,请进行修改");
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    // A vote post with no vote bean at all is rejected with a combined prompt for
                    // options and deadline.
                    mIView.showToast("请输入选项和截止时间");
                    return;
                }

                break;
            case Enroll:
                // Enroll posts must have a title. setEnrollParams runs first, so the title and
                // activity bean are read after that setter.
                publishParams.setEnrollParams();

                String enrollTopicTitle = publishParams.getTopicTitle();
                if (TextUtils.isEmpty(enrollTopicTitle)) {
                    mIView.showToast("标题不能为空");
                    return;
                }

                if (!TextUtils.isEmpty(enrollTopicTitle)) {
                    // Only the minimum of 2 characters is tested in this method. A one-character
                    // title such as "A" is rejected with the 2-20 range message.
                    int length = enrollTopicTitle.length();
                    if (length < 2) {
                        mIView.showToast("报名标题在2-20字内");
                        return;
                    }
                }


                NewSocialBriefActivityBean activityParamsBean = publishParams.getActivityParamsBean();
                if (activityParamsBean != null) {
                    // Same end-time rules as for votes: the time must be set and must not be
                    // earlier than the current clock.
                    Long endTime = activityParamsBean.getEndTime();
                    if (endTime <= 0) {
                        mIView.showToast("请填写时间");
                        return;
                    } else {
                        long curMillis = System.currentTimeMillis();
                        if (endTime < curMillis) {
                            mIView.showToast("请选择现在时刻之后的时间");
                            return;
                        }
                    }
                    // A count of 0 means not entered. Counts above 200 are rejected, so 200 passes
                    // and 201 fails.
                    int visitNum = activityParamsBean.getActivityTotalCount();
                    if (visitNum == 0) {
                        mIView.showToast("请输入活动人数上限");
                        return;
                    } else if (visitNum > 200) {
                        mIView.showToast("人数限制在1-200人");
                        return;
                    }
                } else {
                    mIView.showToast("请填写时间和人数");
                    return;
                }

                break;
        }

        //图片是否进行压缩
        if (publishParams.isNeedUpLoadImage()) {
            List<String> imgFilePaths = publishParams.getImgFilePaths();
            // Compression is asynchronous. onStart shows loading, and onSuccess passes the
            // compressed files straight to the upload manager.
            CompressImgManager.getInstance().compressImg(mContext, imgFilePaths, new OnCompressImgListener() {
                @Override
                public void onStart() {
                    mIView.showLoading();
                }

                @Override
                public void onSuccess(File[] fils) {
                    QDUploadManager.getInstance().UploadImagesFileTask(fils, new QDHttpUpLoadFileCallback<List<String>>() {
                        @Override
                        public void onBefore(BaseRequest request) {
                            mIView.showLoading();
                        }

                        @Override
                        public void onSuccess(QDResponse<List<String>> response) {
                            List<String> paths = response.getData();
                            publishParams.setTopicImageList(paths);
                            addTopic(publishParams);
                        }

                        @Override
                        public void onError(QDResponseError errorResponse, String message) {
                            // An upload error ends the flow with a toast. addTopic is not called,
                            // so no post is created without its images.
                            if (isViewAttached()) {
                                mIView.hideLoading();
                                mIView.showToast(message);
                            }
                        }
                    });
                }

                @Override
                public void onFail(String errorMsg) {
                    // Compression failure also stops the flow here, with the compressor's message
                    // shown.
                    mIView.hideLoading();
                    mIView.showToast(errorMsg);
                }
            });
        } else {
            // Without images the list is cleared to null and the post is submitted at once.
            publishParams.setTopicImageList(null);
            addTopic(publishParams);
        }

    }

    @Override
    public void getGlobalTitle() {
        if (isViewAttached()) {
            String globalThemeTitleFromCache = managerModel.getGlobalThemeTitleFromCache();
            if (!TextUtils.isEmpty(globalThemeTitleFromCache)) {
                mIView.updateTitle(globalThemeTitleFromCache);
            }
        }
    }

    /**
     * Spreads the bean's fields into the model's addTopic call, sending the topic type as its enum
     * value. The vote and activity beans are passed as the type-specific setter left them. Loading
     * is shown on start, and success reports "提交成功" through submitTopicSuccess.
     */
    private void addTopic(NewSocialPublishParamsBean publishParams) {
        managerModel.addTopic(publishParams.getAccountId(), publishParams.getMemberId(), publishParams.getProjectId(),
                publishParams.getThemeId(), publishParams.getTagId(), publishParams.getTopicContent(), publishParams.getTopicImageList(),
                publishParams.getTopicTitle(), publishParams.getTopicType().getValue(), publishParams.getVoteParamsBean(),
                publishParams.getActivityParamsBean(), new BaseModelCallback<QDBaseModelParser>() {
                    @Override
                    public void onStartCallBack() {
                        if (isViewAttached()) {
                            mIView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccessCallBack(QDBaseModelParser result) {
                        if (isViewAttached()) {
                            mIView.hideLoading();
                            mIView.submitTopicSuccess("提交成功");
                        }
                    }

                    @Override
                    public void onFailCallBack(String message) {
                        if (isViewAttached()) {
                            mIView.hideLoading();
                            mIView.showToast(message);
                        }
                    }
                });
    }


    /**
     * Requests permission data for a theme, using the logged-in member and project IDs from
     * UserInfoUtil. On success the returned title replaces the screen title if it is non-empty.
     * One status bean drives both the reminder view and the post-type buttons, and the tag list is
     * filtered to online tags. On failure a toast is shown and the default status plus an empty
     * tag list are applied, so the screen still gets button and tag state.
     */
    @Override
    public void verifyRuleForTheme(String themeId) {
        String memberId = UserInfoUtil.getMemberId();
        String projectId = UserInfoUtil.getProjectID();
        managerModel.verifyRuleForTheme(themeId, memberId, projectId, new INetDataCallBack<NewSocialThemePermissionBean>() {
            @Override
            public void onStartCallBack() {
                if (isViewAttached()) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(NewSocialThemePermissionBean themePermissionBean) {
                if (isViewAttached()) {
                    mIView.hideLoading();
                    String remindTitle = themePermissionBean.getTitle();
                    if (!TextUtils.isEmpty(remindTitle)) {
                        mIView.updateTitle(remindTitle);
                    }

                    //设置权限按钮组数据
                    List<NewSocialThemePermissionItemBean> permissionItemList = themePermissionBean.getList();
                    NewSocialThemeStatusParamsBean statusParams = getThemeStatusParams(permissionItemList, themePermissionBean.getRemindMsg());
                    // The same status object goes to both the reminder view and the type buttons,
                    // so they reflect one computed state.
                    mIView.setRemindView(statusParams);
                    mIView.setPublishTypeBtns(statusParams);

                    //设置标签数据
                    List<NewSocialThemeTagBean> tagList = themePermissionBean.getThemeTagInfoList();
                    // A null tag list from the server becomes an empty list for the view.
                    // Otherwise only tags whose isOnline is true are kept, in their original
                    // order.
                    if (tagList != null) {
                        List<NewSocialThemeTagBean> tagListOnline = new ArrayList<>();
                        for (NewSocialThemeTagBean tagBean : tagList
                                ) {
                            //过滤掉已下线的tag
                            if (tagBean.isOnline()) {
                                tagListOnline.add(tagBean);
                            }
                        }
                        mIView.setThemeTagLayout(tagListOnline);
                    } else {
                        mIView.setThemeTagLayout(new ArrayList<NewSocialThemeTagBean>());
                    }

                }
            }


            @Override
            public void onFailCallBack(String message) {
                if (isViewAttached()) {
                    mIView.hideLoading();
                    mIView.showToast(message);

                    // Falls back to the default configuration so that normal posting stays usable
                    // after a failed request.
                    NewSocialThemeStatusParamsBean statusParams = getErrorThemeStatusParams();
                    mIView.setRemindView(statusParams);
                    mIView.setPublishTypeBtns(statusParams);

                    List<NewSocialThemeTagBean> tagList = new ArrayList<>();
                    mIView.setThemeTagLayout(tagList);
                }
            }
        });
    }

    /**
     * 主题接口调用失败或无权限数据时 返回默认配置参数
     */
    private NewSocialThemeStatusParamsBean getErrorThemeStatusParams() {
        // Default state: no top reminder, vote and enroll not hidden but disabled, and only normal
        // posting enabled.
        NewSocialThemeStatusParamsBean statusParamsBean = new NewSocialThemeStatusParamsBean();
        statusParamsBean.setShowTopRemind(false);
        statusParamsBean.setInvisibleVoteAndEnroll(false);
        statusParamsBean.setNormalCanUse(true);
        statusParamsBean.setVoteCanUse(false);
        statusParamsBean.setEnrollCanUse(false);
        return statusParamsBean;
    }

    /**
     * Builds the button state from the permission items. A null or empty list gives the defaults
     * from getErrorThemeStatusParams. With more than one item, setInvisibleVoteAndEnroll is passed
     * true. Each item's status of 1 enables its post type, and a later item of the same type
     * overwrites an earlier one. Types absent from the list keep whatever a new bean holds. The
     * top reminder shows when enroll or vote is limited. Example: items {Normal, status 1} and
     * {Vote, status 1, isLimit 1} give listCount 2, normal and vote enabled, and showTopRemind
     * true.
     */
    private NewSocialThemeStatusParamsBean getThemeStatusParams(List<NewSocialThemePermissionItemBean> permissionItemList, String remindStr) {
        NewSocialThemeStatusParamsBean statusParamsBean;
        int listCount = permissionItemList == null ? 0 : permissionItemList.size();
        if (listCount == 0) {
            statusParamsBean = getErrorThemeStatusParams();
        } else {
            statusParamsBean = new NewSocialThemeStatusParamsBean();
            statusParamsBean.setInvisibleVoteAndEnroll(listCount > 1);

            boolean voteTopicIsLimit = false;
            boolean enrollTopicIsLimit = false;
            for (int i = 0; i < listCount; i++) {
                NewSocialThemePermissionItemBean dataBean = permissionItemList.get(i);
                int type = dataBean.getType();
                boolean statusCanuse = dataBean.getStatus() == 1;// 可用状态 1：生效  0：不生效
                boolean isLimit = dataBean.getIsLimit() == 1;//是否限制发帖 0：不限制   1：限制
                NewSocialTopicTypeEnum topicTypeEnum = NewSocialTopicTypeEnum.getType(type);
                switch (topicTypeEnum) {
                    case Normal:
                        statusParamsBean.setNormalCanUse(statusCanuse);
                        break;
                    case Enroll:
                        statusParamsBean.setEnrollCanUse(statusCanuse);
                        enrollTopicIsLimit = isLimit;
                        break;
                    case Vote:
                        statusParamsBean.setVoteCanUse(statusCanuse);
                        voteTopicIsLimit = isLimit;
                        break;
                }
            }
            boolean remindIsLimit = enrollTopicIsLimit || voteTopicIsLimit;
            statusParamsBean.setShowTopRemind(remindIsLimit);
            // The reminder text is stored whether or not the reminder is shown.
            statusParamsBean.setRemindStr(remindStr);
        }
        return statusParamsBean;
    }

}
