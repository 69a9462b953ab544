/*
 * Declares the view and presenter pair for a list of ManagerInvitationBean items; the presenter
 * loads the invitation history, and the view can be told no more data remains.
 */
package com.taldabex.community.business.manager.contract;

import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface ManagerInvitationHistoryContract {
    interface IView extends IQDListBaseView<ManagerInvitationBean>{
        void noMoreData();
    }

    interface IPresenter extends IBasePresenter{
        void getInvitationHistoryList(boolean isClear, boolean isShowLoadingDlg);

    }


}
