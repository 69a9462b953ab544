/*
 * Topic list contract built on ListContract. The view receives topics, a count, typed lists and a
 * tag. The presenter loads a first page or further pages by page number, page size, query type,
 * tag id and parent topic id.
 */
package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.enums.CommunityEnums;

import java.util.List;

public interface TopicListContract extends ListContract {

    interface TopicListView extends ListView2 {

        void showTopics(List<TopicCommonBean> topicList);

        void onTopicCount(int count);

        void showTopicsByType(List<TopicCommonBean> topicList, CommunityEnums.TopicQueryType queryType, String tagId);

        void showTag(TagBean tag);
    }

    /**
     * A paged post list fed by a person-home presenter: the first page replaces, later pages append.
     */
    interface TopicListListener {

        void setNoMore(boolean noMore);

        void finishRefresh();

        void startRefresh();

        void showEmptyView();

        void hideEmptyView();

        void appendTopics(List<TopicCommonBean> topics);

        void onTabIndexChanged(int tabIndex);

        /**
         * Carries the sort type and a list cursor along with the topics.
         */
        void setTopics(List<TopicCommonBean> topics, CommunityEnums.TopicQueryType sortType, String listCursor);

        void showTagInfo(TagBean tag);
    }

    interface TopicListPresenter extends ListPresenter {

        /**
         * Only the first-page load takes the isCache flag; loadMoreTopics has no such parameter.
         */
        void loadTopics(int page, int perPage, String queryType, String tagId, String parentTopicId, boolean isCache);

        void loadMoreTopics(int page, int perPage, String queryType, String tagId, String parentTopicId);

    }
}
