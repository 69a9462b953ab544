/*
 * Drives a topic detail screen whose view listener is also the Activity. Its intent supplies a
 * serialized topic under "data" or a bare "topicId", plus an "isCheckTopic" flag.
 * getFirstDataInitView resolves topicId and loads the detail. That response fills mData, the
 * comment bean and the view, and on page 1 decides whether comment paging continues. Pull-up then
 * pages comments through getCommentData using the shared pageNo, pageSize and pageTotal. Comments
 * go through a NewSocialTopicOperationPresenter whose success replaces mData, while delete, report
 * and status checks call the model directly.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.INetDataHasTotalPageCallBack;
import com.taldabex.community.business.newsocial.home.activity.NewSocialTopicDetailActivity;
import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicCommentBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialTopicOperationContacts;
import com.taldabex.community.business.newsocial.home.model.NewSocialNeighborDetailModel;
import com.selvevio.sdk.utils.NumUtil;

import java.util.List;

/**
 * 话题详情数据层
 */

public class NewSocialTopicDetailPersenter {
    /**
     * Used here only for sending comments; its view callbacks are mapped onto mViewListener in the
     * constructor.
     */
    private NewSocialTopicOperationPresenter mOperationPersenter;//操作功能类层
    private INewSocialDetail mViewListener;
    private NewSocialNeighborDetailModel mModel;
    private NewSocialTopicBean mData;
    private NewSocialCommentBean newSocialCommentBean;
    private Activity mContext;
    /**
     * reportTopic sends the reason at the chosen index, so the index must be 0 to 3 or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private String[] mReportMsgs = new String[]{"营销诈骗", "低俗内容", "人身攻击","其他理由"};

    private int pageSize = 10;//每页条数
    /**
     * Next comment page to request. A page-1 detail load moves it to 2 when more comments exist,
     * so the first pull-up asks for page 2.
     */
    private int pageNo = 1;// 当前页数
    /**
     * Set from the topic's comment count by the detail response and from the paged total by
     * getCommentData.
     */
    private int pageTotal;// 总条数

    private boolean isCheckTopic = false;//标记是否到话题过审查看页面进来

    /**
     * Resolved once in getFirstDataInitView and reused by refresh, paging, status checks and as
     * the report fallback.
     */
    private String topicId;


    public NewSocialTopicDetailPersenter(INewSocialDetail viewListener) {
        // The cast requires the listener to be an Activity, or a ClassCastException is thrown. The
        // intent is read right here, so it must already be set.
        this.mContext = (Activity) viewListener;
        mModel = new NewSocialNeighborDetailModel();
        mViewListener = viewListener;
        // Null when the intent has no "data" extra; getFirstDataInitView then falls back to
        // "topicId".
        mData = (NewSocialTopicBean) mContext.getIntent().getSerializableExtra("data");
        // The comment bean starts around the intent topic, possibly null; its topic is replaced
        // when the detail loads and its content is set per send.
        newSocialCommentBean = new NewSocialCommentBean(mData, "", 0, null);
        mOperationPersenter = new NewSocialTopicOperationPresenter(new NewSocialTopicOperationContacts.View() {
            @Override
            public void showLoading() {
                mViewListener.showDialog();
            }

            @Override
            public void hideLoading() {
                mViewListener.closeDialog();
            }

            @Override
            public void operationSuccess(NewSocialTopicBean newSocialTopicBean, int position) {
                // A successful comment replaces mData with the topic returned by the operation.
                mData = newSocialTopicBean;
                mViewListener.commentSucc(newSocialTopicBean);
            }

            @Override
            public void operationFail(String message) {
                mViewListener.commentFail(message);
            }

            // Sign-up chat jumps are not acted on from this screen.
            @Override
            public void turnToSignUpChat(String id, String roomId, String groupRole) {
            }
        });
    }

    public void getFirstDataInitView() {
        // Read before the branch so both paths request with the same flag.
        isCheckTopic = mContext.getIntent().getBooleanExtra("isCheckTopic",false);
        if (mData != null) {//先从intent中获取数据
            topicId = mData.getTopicId();
            mViewListener.setTopicId(topicId);//设置主题id，评论需要到
            getTopicDetail(topicId);
        } else {
            //intent中没有话题数据时，只取topicId
            topicId = mContext.getIntent().getStringExtra("topicId");
            // With neither extra present nothing is loaded and topicId stays null.
            if (!TextUtils.isEmpty(topicId)) {
                mViewListener.setTopicId(topicId);//设置主题id，评论需要到
                getTopicDetail(topicId);
            }
        }
    }


    /**
     * 下拉刷新
     */
    public void onPullDownToRefresh() {
        // Reset so the detail success reruns the page-1 paging decision.
        pageNo = 1;
        getTopicDetail(topicId);
    }

    /**
     * 上拉刷新
     */
    public void onPullUpToRefresh() {
        // Uses the shared fields, already advanced by the detail load or the previous page.
        getCommentData(pageNo, pageSize);
    }

    /**
     * 发送评论
     *
     * @param content
     */
    public void sendComment(String content) {
        // The content goes on the shared bean, whose topic is the last loaded detail or else the
        // intent topic.
        newSocialCommentBean.setCommentContent(content);
        mOperationPersenter.doComment(newSocialCommentBean, true);
    }


    /**
     * 请求数据
     */
    public void getTopicDetail(String topicId) {
        mModel.getTopicDetail(topicId, isCheckTopic,new INetDataCallBack<NewSocialTopicBean>() {
            @Override
            public void onStartCallBack() {
                mViewListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(NewSocialTopicBean result) {
                mViewListener.closeDialog();
                // A finishing activity skips the UI updates, but the dialog is still closed and
                // the refresh still completed.
                if (!mContext.isFinishing()) {
                    pageTotal = result.getCommentCount();
                    newSocialCommentBean.setTopicBean(result);
                    //设置fragment数据
                    mViewListener.initFragment(result);
                    mData = result;
                    // Static setter on the activity class, so the status is shared across its
                    // instances.
                    NewSocialTopicDetailActivity.setTopicStatus(result.getStatus());//根据话题的状态来展示
                    //设置显隐
                    mViewListener.onTopicDetailViewRefreshUI(result);
                    // At pageNo 1 with pageSize 10, if hasMoreData is true pageNo becomes 2 and
                    // the load-more layout shows; otherwise it hides and the scroll view is marked
                    // no-more. Past page 1, paging state is left alone.
                    if (pageNo == 1) {
                        mViewListener.onTopicCommentViewRefreshUI(result);
                        if (NumUtil.hasMoreData(pageNo, pageSize,
                                pageTotal)) {
                            pageNo++;
                            mViewListener.setCommentPullMoreLayoutVisible(View.VISIBLE);
                        } else {
                            mViewListener.setCommentPullMoreLayoutVisible(View.GONE);
                            mViewListener.setNoMoreRefreshScrollView();
                        }
                    }
                }
                mViewListener.onRefreshComplete();
            }

            @Override
            public void onFailCallBack(String message) {
                mViewListener.onRefreshComplete();
                mViewListener.closeDialog();
                mViewListener.showToast(message);
            }
        });
    }

    public void getCommentData(final int mPageNo, final int mPageSize) {
        // The request uses the arguments, but success tests and advances the pageNo and pageSize
        // fields, which onPullUpToRefresh passes so both agree.
        mModel.getCommentsByPaging(topicId, mPageNo, mPageSize, new INetDataHasTotalPageCallBack<List<NewSocialTopicCommentBean>>() {
            @Override
            public void onStartCallBack() {
                mViewListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(List<NewSocialTopicCommentBean> result, int total) {

                mViewListener.closeDialog();
                if (mContext != null && !mContext.isFinishing()) {
                    pageTotal = total;
                    // After page 2 returns with more remaining, pageNo becomes 3 for the next
                    // pull-up.
                    if (NumUtil.hasMoreData(pageNo, pageSize,
                            pageTotal)) {
                        pageNo++;
                        mViewListener.setCommentPullMoreLayoutVisible(View.VISIBLE);
                    } else {
                        mViewListener.setNoMoreRefreshScrollView();
                        mViewListener.setCommentPullMoreLayoutVisible(View.GONE);
                    }
                    // Comments reach the view only after the paging state and layout have been
                    // updated.
                    mViewListener.refreshCommentMoreData(result, total);
                    mViewListener.onRefreshComplete();
                }
            }

            @Override
            public void onFailCallBack(String message) {
                mViewListener.onRefreshComplete();
                mViewListener.closeDialog();
                mViewListener.showToast(message);
            }
        });
    }


    /**
     * 删除话题
     */
    public void delTopic() {
        // No request is made when mData is null, even if topicId is known.
        if (mData != null) {
            mModel.delTopic(mData.getTopicId(), new INetDataCallBack<String>() {
                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onSuccessCallBack(String result) {
                    mViewListener.showToast(result);
                    Intent intent = new Intent();
                    intent.putExtra("topicId", mData.getTopicId());
                    // Hands the deleted id back with RESULT_OK, broadcasts code 4, then closes the
                    // screen.
                    mContext.setResult(mContext.RESULT_OK, intent);
                    mViewListener.sendBroadcastUpData(4);
                    mContext.finish();
                }

                @Override
                public void onFailCallBack(String message) {
                    mViewListener.showToast(message);
                }
            });
        }
    }

    /**
     * 举报话题
     *
     * @param selectPosition 举报理由在mReportMsgs中的下标
     */
    public void reportTopic(int selectPosition) {
        // Uses the loaded topic's id when present, otherwise the intent topicId.
        mModel.reportTopic(mReportMsgs[selectPosition], mData != null ? mData.getTopicId() : topicId, new INetDataCallBack<String>() {

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {

                mViewListener.showToast(result);

            }

            @Override
            public void onFailCallBack(String message) {
                mViewListener.showToast(message);

            }
        });

    }

    /**
     * 获取话题当前的状态
     *
     * @param callBack 回调
     */
    public void getTopicStatus(INetDataCallBack<NewSocialTopicBean> callBack) {
        // Reuses topicId and isCheckTopic, but the result goes only to the caller's callback; no
        // state here changes.
        mModel.getTopicDetailNoRefreshUI(topicId,isCheckTopic, callBack);
    }

    public String[] getmReportMsgs() {
        return mReportMsgs;
    }

    /**
     * Latest topic from the intent, the detail load, a comment success or setmData.
     */
    public NewSocialTopicBean getmData() {
        return mData;
    }

    public void setmData(NewSocialTopicBean mData) {
        this.mData = mData;
    }

    public NewSocialCommentBean getNewSocialCommentBean() {
        return newSocialCommentBean;
    }
}
