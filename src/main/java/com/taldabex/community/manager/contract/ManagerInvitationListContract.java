/*
 * Pairs a paged list view of ManagerInvitationBean items with a presenter that loads invitations;
 * setListMoreData tells the view whether further pages remain.
 */
package com.taldabex.community.manager.contract;

import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface ManagerInvitationListContract {

    interface InvitationListView extends IQDListBaseView<ManagerInvitationBean> {
        void setListMoreData(boolean isMore);
    }

    interface InvitationListPresenter extends IBasePresenter{
        void loadInvitations(boolean needRefresh,boolean showDialog);
    }
}
