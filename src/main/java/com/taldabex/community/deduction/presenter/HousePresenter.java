/*
 * Loads the houses of one project into the house list view through a single reused HouseListModel.
 * loadHouses stores the projectId on the model before requesting, shows loading through the view,
 * stops the refresh on completion and passes the data on only when the reply reports success and
 * the view is still attached.
 */
package com.taldabex.community.deduction.presenter;

import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionHouseBean;
import com.taldabex.community.deduction.contract.HouseContract;
import com.taldabex.community.deduction.model.HouseListModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

public class HousePresenter extends BasePresenter<HouseContract.View2> implements HouseContract.Presenter {
    private HouseListModel houseModel = new HouseListModel();

    public HousePresenter(HouseContract.View2 view) {
        super(view);
        addModel(houseModel);
    }

    @Override
    public void loadHouses(String projectId) {
        houseModel.setProjectId(projectId);
        houseModel.Settings().setShowLoading(mIView);
        houseModel.request(new QDHttpParserCallback<List<PropertyDeductionHouseBean>>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (isViewAttached()) {
                    mIView.stopRefresh();
                }
            }

            @Override
            public void onSuccess(QDResponse<List<PropertyDeductionHouseBean>> response) {
                // Unlike the project list, a failed reply makes no updateView call, so the list
                // keeps whatever it showed before.
                if (response.isSuccess() && isViewAttached()) {
                    mIView.updateView(response.getData());
                }
            }
        });
    }
}
