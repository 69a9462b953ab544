/*
 * Declares the view and presenter pair for a list of ManagerAccessBean items; the presenter
 * queries the visitor list or deletes an access record by id, and the view learns whether another
 * page exists.
 */
package com.taldabex.community.business.manager.contract;

import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface ManagerVisitorHistoryContract {

    interface IView extends IQDListBaseView<ManagerAccessBean>{
        void setListMoreData(boolean hasNext);
    }

    interface IPresenter extends IBasePresenter{
        void delAccessControlHistory(String accessControlId);
        void getQueryVisitorList(boolean isClear, boolean isShowLoadingDlg);


    }


}
