/*
 * Shared view/presenter contract for topic lists. The view receives topic lists, refresh and
 * no-more state, empty-view toggles and update notices. The presenter deletes or updates a topic
 * bean, optionally at a given list position. The banner, index, theme and tag-topic contracts all
 * build on these interfaces.
 */
package com.taldabex.community.business.newsocial.home.constacts;

import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface NewSocialCommonContacts {
    interface ICommonView extends IBaseView {

        void setTopicData(List<NewSocialTopicBean> newSocialTopicBeanList);

        void setRefreshComplete();

        void setNoMore(boolean isNoMore);

        void showEmptyView(boolean isRefreshFail);

        void hideEmptyView();

        void notifyUpdateTopicData();

        void setRefreshing();
    }

    interface ICommonPresenter extends IBasePresenter {
        void deleteTopicData(NewSocialTopicBean currentTopicBean);

        void updateTopicData(NewSocialTopicBean currentTopicBean);

        /**
         * Takes both the list position and the bean, unlike updateTopicData, which takes only the
         * bean.
         */
        void updateTopicByPosition(int currentSelectPosition, NewSocialTopicBean currentTopicBean);
    }


}
