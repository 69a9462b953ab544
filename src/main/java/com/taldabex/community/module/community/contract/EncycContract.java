package com.taldabex.community.module.community.contract;

import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * Encyclopedia list of one label.
 */
public interface EncycContract {

    interface EncycView extends IBaseView {

        void startRefresh();

        void stopRefresh();

        void showEncyclopedia(List<BriefEncyclopedia> encyclopedias);

        void setNoMoreData(boolean noMoreData);

        void showEmptyView();

        void hideEmptyView();
    }

    interface EncycPresenter extends IBasePresenter {

        void loadEncyclopedias();

        void loadMoreEncyclopedias();
    }
}
