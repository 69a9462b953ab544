/*
 * Loads reply notifications for the current member one page at a time through
 * NewSocialGroupImModel and reports each stage to ITopicNoticeReplyView. The caller owns the page
 * number. This class only tells the view either to advance it (updatePageNo) or to stop paging
 * (setNoMoreDate).
 */
package com.taldabex.community.business.newsocial.home.persenter;

import android.content.Context;

import com.taldabex.community.business.manager.model.INetDataTotalNumCallBack;
import com.taldabex.community.business.newsocial.home.bean.NewSocialNoticeReplyBean;
import com.taldabex.community.business.newsocial.home.model.NewSocialGroupImModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.NumUtil;

import java.util.List;

/**
 * Desc    话题通知回复presenter
 */

public class NewSocialNoticeReplyPersenter {
    private Context mContext;
    private ITopicNoticeReplyView topicNoticeReplyView;
    private NewSocialGroupImModel groupImModel;


    public NewSocialNoticeReplyPersenter(Context mContext,ITopicNoticeReplyView topicNoticeReplyView) {
        this.mContext = mContext;
        this.topicNoticeReplyView=topicNoticeReplyView;
        groupImModel = new NewSocialGroupImModel(mContext);
    }



    /**
     * pageNo is final so that the callback can tell a first load from a later one. A first page
     * replaces the view content or shows the empty state, while later pages are appended.
     */
    public void getHistoryNotifysByMId(final int pageNo, int pageSize){
        final String memberId = UserInfoUtil.getMemberId();
        groupImModel.getHistoryNotifysByMId(memberId, pageNo, pageSize, new INetDataTotalNumCallBack<List<NewSocialNoticeReplyBean>>() {
            @Override
            public void onStartCallBack() {
                topicNoticeReplyView.showLoading();
            }

            @Override
            public void onSuccessCallBack(List<NewSocialNoticeReplyBean> noticeReplyList,int totalCount) {
                topicNoticeReplyView.hideLoading();


                if (pageNo == 1) {

                    if (noticeReplyList != null&&noticeReplyList.size()>0) {
                        topicNoticeReplyView.fristServiceDate(noticeReplyList);
                    } else {
                        topicNoticeReplyView.showEmpty();
                    }
                }else {
                    // A null later page adds nothing to the view, but the paging check below still
                    // runs.
                    if (noticeReplyList != null) {
                        topicNoticeReplyView.moreServiceDate(noticeReplyList);
                    }
                }

                // The paging decision uses the requested pageNo and pageSize against the
                // totalCount reported by the server.
                if (NumUtil.hasMoreData(pageNo, pageSize, totalCount)) {
                    topicNoticeReplyView.updatePageNo();
                } else {
                    topicNoticeReplyView.setNoMoreDate();
                }
            }

            @Override
            public void onFailCallBack(String message) {
                topicNoticeReplyView.hideLoading();
                // On failure the empty state is shown only for the first page, so items already
                // loaded stay visible. The error message is shown in every case.
                if (pageNo == 1) {
                    topicNoticeReplyView.showEmpty();
                }
                topicNoticeReplyView.showTost(message);
            }
        });
    }




}
