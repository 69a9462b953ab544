/*
 * News list contract built on ListContract. The view has separate methods for a first list and for
 * further lists, and the presenter has separate refresh and load-more calls.
 */
package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.brief.BriefNewsInfo;

import java.util.List;

public interface NewsListContract extends ListContract {

    interface NewsListView extends ListView2 {

        void showNews(List<BriefNewsInfo> articleList);

        void showMoreNews(List<BriefNewsInfo> articleList);
    }

    interface NewsListPresenter extends ListPresenter {

        void refreshNews();

        void loadMoreNews();
    }
}
