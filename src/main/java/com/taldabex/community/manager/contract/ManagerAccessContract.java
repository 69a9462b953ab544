/*
 * Pairs a paged list view of ManagerAccessBean items with a presenter that loads that list,
 * choosing whether to refresh and whether to show a dialog, and filters it by a search word.
 */
package com.taldabex.community.manager.contract;

import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface ManagerAccessContract {

    interface AccessListView extends IQDListBaseView<ManagerAccessBean> {
        void setListMoreData(boolean isMore);
    }

    interface AccessPresenter extends IBasePresenter{
        void loadAccessList(boolean needRefresh, boolean showDialog);
        void searchAccess(String word);
    }
}
