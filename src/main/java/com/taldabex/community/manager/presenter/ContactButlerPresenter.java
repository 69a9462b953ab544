/*
 * Fetches butler contact details for a community and hands them to ContactButlerView. Each call
 * builds a fresh ContactButlerModel, turns on custom error handling for it, and shows loading
 * before the request goes out. Transport errors and unsuccessful responses both reach
 * view.onError.
 */
package com.taldabex.community.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerContactButlerBean;
import com.taldabex.community.manager.request.ContactButlerModel;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class ContactButlerPresenter implements ContactButlerRequester {
    private ContactButlerView view;
    private ContactButlerModel request;
    public ContactButlerPresenter(ContactButlerView view){
        this.view=view;
    }
    @Override
    public void requestContactButler(String communityId) {
        // The field is replaced on every call, so it only refers to the latest request.
        request=new ContactButlerModel();
        request.resetParams(communityId);
        request.Settings().setCustomError(true);
        request.request(new QDHttpParserCallback<ManagerContactButlerBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                view.showLoading();
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {
                // Transport errors are reported with the fixed code 500 alongside the error
                // message.
                view.onError(500,errorMsg);
            }

            @Override
            public void onSuccess(QDResponse<ManagerContactButlerBean> response) {
                ManagerContactButlerBean data=response.getData();
                if (response.isSuccess()){
                    view.showContactButler(data);
                }else {
                    // The response code is parsed with Integer.valueOf, so a non-numeric code
                    // throws NumberFormatException here.
                    view.onError(Integer.valueOf(response.getCode()), response.getMsg());
                }
            }
        });
    }


}
