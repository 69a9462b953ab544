/*
 * Declares the invitation flow: inviteUser takes the invitee's name, phone, address, isCheckIn
 * value, project id and room id, and the view receives the resulting ManagerInvitationBean through
 * inviteUserSuccess.
 */
package com.taldabex.community.manager.contract;

import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface ManagerInvitationContract {

    interface InvitationView extends IBaseView {
        void inviteUserSuccess(ManagerInvitationBean invitation);
    }

    interface InvitationPresenter extends IBasePresenter{
        void inviteUser(String name,String phone,String address,Integer isCheckIn,String projectId,String roomId);
    }
}
