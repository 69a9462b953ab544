/*
 * Drives the deduction screen: it fetches projects into the list view, fetches the deduction
 * status and keeps it in a field, and sends open or close requests through one shared toggle
 * model. The cached status decides which confirm dialog toggleDeduction asks for, so loadStatus
 * must have succeeded before toggling does anything. openDeduction and closeDeduction set the
 * direction on the toggle model and then send it. Every callback checks isViewAttached before
 * touching mIView, because replies can arrive after the view has gone.
 */
package com.taldabex.community.deduction.presenter;

import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionProjectBean;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionStatusBean;
import com.taldabex.community.deduction.contract.DeductionContract;
import com.taldabex.community.deduction.model.DeductionStatusModel;
import com.taldabex.community.deduction.model.DeductionToggleModel;
import com.taldabex.community.deduction.model.ProjectListModel;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

public class DeductionPresenter extends BasePresenter<DeductionContract.View2> implements DeductionContract.Presenter {
    private ProjectListModel projectModel = new ProjectListModel();
    private DeductionStatusModel statusModel = new DeductionStatusModel();
    private DeductionToggleModel toggleModel = new DeductionToggleModel();
    /**
     * Last status from a successful loadStatus; it stays null until then, which makes
     * toggleDeduction do nothing.
     */
    private PropertyDeductionStatusBean status;


    public DeductionPresenter(DeductionContract.View2 view) {
        super(view);
        // Each model is created once in its field initialiser and registered here, so repeated
        // calls reuse the same instances.
        addModel(projectModel);
        addModel(statusModel);
        addModel(toggleModel);
    }

    @Override
    public void loadProjects() {
        projectModel.Settings().setShowLoading(mIView);
        projectModel.request(new QDHttpParserCallback<List<PropertyDeductionProjectBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (isViewAttached()) {
                    mIView.stopRefresh();
                }
            }

            @Override
            public void onSuccess(QDResponse<List<PropertyDeductionProjectBean>> response) {
                // A reply that arrives but reports failure is treated like an error: the view
                // receives null rather than keeping stale data.
                if (response.isSuccess()) {
                    if (isViewAttached()) {
                        mIView.updateView(response.getData());
                    }
                } else {
                    if (isViewAttached()) {
                        mIView.updateView(null);
                    }
                }
            }

            @Override
            public void onError(QDResponseError e, String status) {
                super.onError(e, status);
                if (isViewAttached()) {
                    mIView.updateView(null);
                }
            }
        });
    }

    @Override
    public void toggleDeduction() {
        if (isViewAttached() && status != null) {
            // status.isOpen picks the direction: when deduction is on the close dialog is
            // requested, otherwise the open dialog.
            if (status.isOpen()) {
                mIView.showCloseDeductionDialog();
            } else {
                mIView.showOpenDeductionDialog();
            }
        }
    }

    @Override
    public void loadStatus() {
        statusModel.request(new QDHttpParserCallback<PropertyDeductionStatusBean>() {
            @Override
            public void onSuccess(QDResponse<PropertyDeductionStatusBean> response) {
                // A failed reply or a detached view leaves status unchanged, so the field is only
                // replaced together with a view update.
                if (response.isSuccess() && isViewAttached()) {
                    status = response.getData();
                    mIView.updateDeductionStatus(status);
                }
            }
        });
    }

    @Override
    public void openDeduction(String checkCode) {
        // The code is stored on the shared toggle model first so that requestToggle sends it.
        toggleModel.setOpenParams(checkCode);
        requestToggle();
    }

    @Override
    public void closeDeduction() {
        // Resets the direction and drops any code from an earlier open.
        toggleModel.setCloseParams();
        requestToggle();
    }

    /**
     * Only success reaches the view; status is not set here, so after a toggle the cached status
     * still holds the last loadStatus result until loadStatus runs again.
     */
    private void requestToggle() {
        toggleModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess() && isViewAttached()) {
                    mIView.openOrCloseDeductionSuccess();
                }
            }
        });
    }
}
