/*
 * Requests a user's photo pages through NewSocialUserModel and reports each result to the listener
 * given at construction. One callback class reads the shared pageNo and hasNext fields when each
 * response arrives.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialTimeLineBean;
import com.taldabex.community.business.newsocial.home.model.NewSocialUserModel;

import java.util.List;

/**
 * Pages through a user's photos. hasNext turns false once a page after the first comes back empty,
 * and until the next refresh load-more only reports no more.
 */
public class NewSocialUserPhotosPersenter {

    private final String TAG = "NewSocialUserPhotosPersenter";
    private INewSocialPhotosListener iNewSocialPhotosListener;
    private NewSocialUserModel newSocialUserModel;
    private int pageNo = 1;
    private boolean hasNext = true;

    public NewSocialUserPhotosPersenter(INewSocialPhotosListener iNewSocialPhotosListener) {
        this.iNewSocialPhotosListener = iNewSocialPhotosListener;
        this.newSocialUserModel = new NewSocialUserModel();
    }


    /**
     * 获取用户的所有图片
     *
     * @param userId
     */
    public void getUserPhoto(String userId) {
        // A refresh restarts at page 1 and turns load-more back on if an earlier empty page had
        // turned it off.
        pageNo = 1;
        hasNext = true;
        newSocialUserModel.getUserPhotos(userId, pageNo, new OnPhotosDataListener());
    }


    /**
     * 获取更多图片
     *
     * @param userId
     */
    public void getUserPhotoMore(String userId) {
        if (hasNext) {
            // The counter moves before the request; a failed load-more moves it back, so the
            // next call asks for the same page again.
            pageNo++;
            newSocialUserModel.getUserPhotos(userId, pageNo, new OnPhotosDataListener());
        } else {
            iNewSocialPhotosListener.setNoMore();
        }

    }

    private class OnPhotosDataListener implements
            NewSocialUserModel.INetDataCallBack<List<NewSocialTimeLineBean>> {

        @Override
        public void onStartCallBack() {
            // This fires for every request, load-more pages included.
            iNewSocialPhotosListener.setRefreshing();
        }

        @Override
        public void onSuccessCallBack(
                List<NewSocialTimeLineBean> newSocialTimeLineListBeanList,
                int total) {
            iNewSocialPhotosListener.onRefreshComplete();
            // && binds tighter than ||, so this branch runs when the list has items or the page is
            // not the first. An empty first page, such as a user with no photos, goes to
            // showEmptyView and leaves hasNext true.
            if (newSocialTimeLineListBeanList != null && newSocialTimeLineListBeanList.size() != 0 || pageNo != 1) {
                iNewSocialPhotosListener.hideEmptyView();
                if (newSocialTimeLineListBeanList != null && newSocialTimeLineListBeanList.size() != 0) {
                    // Only the first page replaces the earlier photos; later pages append.
                    if (pageNo == 1)
                        iNewSocialPhotosListener.clearPhotosData();
                    iNewSocialPhotosListener.setPhotosData(newSocialTimeLineListBeanList);
                } else {
                    hasNext = false;
                }
            } else {
                iNewSocialPhotosListener.showEmptyView();
            }
        }

        @Override
        public void onFailCallBack(String errrorMessage) {
            iNewSocialPhotosListener.onRefreshComplete();
            // For example, a failed request for page 3 sets pageNo back to 2. A failed first page
            // shows the empty view instead.
            if (pageNo > 1) {
                pageNo--;
            } else {
                iNewSocialPhotosListener.showEmptyView();
            }
        }
    }
}
