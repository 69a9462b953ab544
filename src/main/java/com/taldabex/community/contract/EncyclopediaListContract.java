/*
 * Encyclopedia list contract. The presenter loads a first page or further pages, and the view
 * shows the list, starts and stops refreshing, and learns through setNoMore whether more pages
 * exist.
 */
package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface EncyclopediaListContract {

    interface EncyclopediaListView extends IBaseView {
        void showEncyclopedias(List<BriefEncyclopedia> articleBeanList);

        void setRefreshing();

        void stopRefresh();

        void setNoMore(boolean noMore);
    }

    interface EncyclopediaListPresenter extends IBasePresenter {
        void loadEncyclopedias();

        void loadMoreEncyclopedias();
    }

}
