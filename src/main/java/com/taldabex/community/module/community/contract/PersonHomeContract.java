package com.taldabex.community.module.community.contract;

import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * A person's home: the topic list of one tab, refreshed and paged by the query of that tab.
 */
public interface PersonHomeContract {

    interface PersonHomeView extends IBaseView {

        void onRefreshFailed();

        /**
         * A further page, appended.
         */
        void showTopics(List<TopicCommonBean> items);

        /**
         * The first page, replacing the list.
         */
        void showPosts(List<TopicCommonBean> items, CommunityEnums.TopicQueryType sort, String orderByRule);

        void onTabIndexChanged(int tabIndex);

        void onTagSelected(TagBean selected);

        /**
         * Called when a load ends; true when no further page exists.
         */
        void onLoadingChanged(boolean isLoading);

        void onLoadMore();
    }
}
