/*
 * Creates an invitation for a user to a room in a project and passes the created invitation to the
 * view on success. The single InvitationSaveModel built in the constructor is reused, so each call
 * overwrites its fields before sending.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.manager.contract.ManagerInvitationContract;
import com.taldabex.community.manager.request.InvitationSaveModel;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

public class InvitationCreatePresenter extends BasePresenter<ManagerInvitationContract.InvitationView> implements ManagerInvitationContract.InvitationPresenter {
    private Context context;
    private InvitationSaveModel createRequest;

    public InvitationCreatePresenter(Context context, ManagerInvitationContract.InvitationView view) {
        super(view);
        this.context = context;
        createRequest = new InvitationSaveModel();
    }

    @Override
    public void inviteUser(String name, String desc, String roomId, Integer identity, String validityTime, String projectId) {
        // Hands the view to the request settings for loading display, so this presenter calls no
        // loading methods itself.
        createRequest.Settings().setShowLoading(this.mIView);
        createRequest.setName(name);
        createRequest.setDesc(desc);
        // String.valueOf on a String returns it unchanged, except that null becomes the text
        // "null".
        createRequest.setProjectId(String.valueOf(projectId));
        createRequest.setRoomId(String.valueOf(roomId));
        // The Integer identity is sent as its decimal text, e.g. 2 becomes "2"; a null identity
        // becomes "null".
        createRequest.setHkIndentity(String.valueOf(identity));
        createRequest.setValidityTime(validityTime);
        createRequest.request(new QDHttpParserCallback<ManagerInvitationBean>() {
            @Override
            public void onBefore(BaseRequest request) {

            }

            @Override
            public void onSuccess(QDResponse<ManagerInvitationBean> response) {
                // Unsuccessful responses produce no view call.
                if (response.isSuccess()) {
                    ManagerInvitationBean data = response.getData();
                    mIView.inviteUserSuccess(data);
                }
            }
        });
    }
}
