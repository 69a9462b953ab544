/*
 * Adds a user's profile header fields, their topic list and an empty view to the shared topic-list
 * callbacks.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;

import java.util.List;

public interface INewSocialUserListener extends INewSocialTopicListener{
    void setUserInfo(String faceUrl, String nickName, String socialId, int sex, String background);

    void setUserTopicData(List<NewSocialTopicBean> data);

    void setEmptyView();
}
