package com.taldabex.community.module.community.contract.publish;

import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * A list of published topics, refreshed and paged by a query.
 */
public interface PublishListListener extends IBaseView {

    /**
     * The first page, replacing the list.
     */
    void onListLoaded(List<TopicCommonBean> list, CommunityEnums.TopicQueryType sortType, String orderByRule);

    /**
     * A further page, appended.
     */
    void showTopics(List<TopicCommonBean> list);

    /**
     * Called when a load ends; true when no further page exists.
     */
    void finishLoad(boolean canLoad);

    void finishRefreshing();

    void onCountChanged(int count);

    void onTagSelected(TagBean bean);

    void onNoMoreData();
}
