/*
 * Holds the topic list and the model shared by subclasses, and edits that list in place when a
 * topic changes or is deleted. The id-based edits rebuild the list, write it back into the same
 * instance with clear and addAll, notify the view and then toggle the empty view from the new
 * size. All three edits return early when no view is attached.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialCommonContacts;
import com.taldabex.community.business.newsocial.home.model.NewSocialGroupModel;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据操作的方法，比如更新数据，删除数据
 * UI操作的方法
 */
public class NewSocialCommonPresenter<T extends NewSocialCommonContacts.ICommonView> extends BasePresenter<T> implements NewSocialCommonContacts.ICommonPresenter {
    //当前显示的话题列表
    protected List<NewSocialTopicBean> newSocialTopicList = new ArrayList<>();
    /**
     * One model per presenter, used by subclasses such as the banner presenter for their requests.
     */
    protected NewSocialGroupModel newSocialGroupModel = new NewSocialGroupModel();

    public NewSocialCommonPresenter(T mMvpView) {
        super(mMvpView);
    }

    @Override
    public void updateTopicData(NewSocialTopicBean updateTopicBean) {
        if (!isViewAttached()) {
            return;
        }
        // A null bean is ignored, and the view is not notified.
        if (updateTopicBean != null) {
            List<NewSocialTopicBean> newtopicBeanList = new ArrayList<>();
            for (int i = 0; i < newSocialTopicList.size(); i++) {
                NewSocialTopicBean topicBean = newSocialTopicList.get(i);
                // Every entry whose topicId matches is replaced and the order is kept, so list
                // entries must have a non-null topicId. For ids A, B, A and an update for A, the
                // result is new-A, B, new-A.
                if (!topicBean.getTopicId().equals(updateTopicBean.getTopicId())) {
                    newtopicBeanList.add(topicBean);
                } else {
                    newtopicBeanList.add(updateTopicBean);
                }
            }
            // Writing back into the same list keeps any reference the view holds up to date.
            newSocialTopicList.clear();
            newSocialTopicList.addAll(newtopicBeanList);
            mIView.notifyUpdateTopicData();
            if (newSocialTopicList.size() <= 0) {
                mIView.showEmptyView(true);
            } else {
                mIView.hideEmptyView();
            }
        }
    }


    @Override
    public void updateTopicByPosition(int position, NewSocialTopicBean newSocialTopicBean) {
        if (!isViewAttached()) {
            return;
        }
        // position must be from 0 to size minus one, or List.set throws. No empty-view check is
        // made here.
        newSocialTopicList.set(position, newSocialTopicBean);
        mIView.notifyUpdateTopicData();
    }

    @Override
    public void deleteTopicData(NewSocialTopicBean deleteTopicBean) {
        if (!isViewAttached()) {
            return;
        }
        if (deleteTopicBean != null) {
            List<NewSocialTopicBean> newtopicBeanList = new ArrayList<>();
            for (int i = 0; i < newSocialTopicList.size(); i++) {
                NewSocialTopicBean topicBean = newSocialTopicList.get(i);
                // Drops every entry with the matching id, so deleting A from A, B, A leaves only
                // B.
                if (!topicBean.getTopicId().equals(deleteTopicBean.getTopicId())) {
                    newtopicBeanList.add(topicBean);
                }
            }
            newSocialTopicList.clear();
            newSocialTopicList.addAll(newtopicBeanList);
            mIView.notifyUpdateTopicData();
            if (newSocialTopicList.size() <= 0) {
                mIView.showEmptyView(true);
            } else {
                mIView.hideEmptyView();
            }
        }
    }
}
