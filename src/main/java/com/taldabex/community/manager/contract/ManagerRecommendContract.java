/*
 * Defines a recommendation screen whose view switches between loading, empty and content states
 * and shows a ManagerRecommendData block plus a list of base services. The presenter loads that
 * data and reacts to tab selection by index.
 */
package com.taldabex.community.manager.contract;

import com.taldabex.community.business.manager.bean.ManagerBaseServiceBean;
import com.taldabex.community.business.manager.bean.ManagerRecommendData;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface ManagerRecommendContract {

    interface RecommendView extends IBaseView {
        void showLoadingView();
        void  hideEmptyView();
        void showEmptyView();
        void showRecommendData(ManagerRecommendData data);
        void showBaseServices(List<ManagerBaseServiceBean> services);
    }

    interface RecommendPresenter extends IBasePresenter{
        void loadRecommendData();
        void selectTab(int index);
    }
}
