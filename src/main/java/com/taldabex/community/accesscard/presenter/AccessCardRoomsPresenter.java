/*
 * Loads the room list for the access card room screen through RoomListModel and passes the
 * returned data to the view. The spinner is shown before the request and hidden in onAfter.
 */
package com.taldabex.community.accesscard.presenter;

import com.taldabex.community.business.mine.accesscard.bean.AccessCardRooms;
import com.taldabex.community.module.mine.accesscard.contract.RoomContract;
import com.taldabex.community.module.mine.accesscard.model.RoomListModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

public class AccessCardRoomsPresenter extends BasePresenter<RoomContract.View2> implements RoomContract.Presenter {

    public AccessCardRoomsPresenter(RoomContract.View2 iView) {
        super(iView);
    }

    @Override
    public void loadRooms() {
        mIView.showLoading();
        RoomListModel model = new RoomListModel();
        model.request(new QDHttpParserCallback<AccessCardRooms>() {
            @Override
            public void onSuccess(QDResponse<AccessCardRooms> qdResponse) {
                // The response data is handed to onLoad as it arrives, without filtering.
                mIView.onLoad(qdResponse.getData());
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                mIView.hideLoading();
            }
        });
    }
}
