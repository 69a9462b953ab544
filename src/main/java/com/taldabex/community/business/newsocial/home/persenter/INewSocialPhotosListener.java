/*
 * Adds photo timeline data, a clear and an empty-view toggle to the shared topic-list callbacks.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialTimeLineBean;

import java.util.List;

public interface INewSocialPhotosListener extends INewSocialTopicListener {

    void setPhotosData(List<NewSocialTimeLineBean> data);

    void clearPhotosData();

    void showEmptyView();

    void hideEmptyView();
}
