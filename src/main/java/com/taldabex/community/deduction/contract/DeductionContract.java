/*
 * Defines the two sides of the deduction screen: a Presenter that loads projects and the current
 * deduction status and opens or closes deduction, and a list View2 that shows projects and status,
 * the open or close dialog, and the success outcome.
 */
package com.taldabex.community.deduction.contract;

import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionProjectBean;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionStatusBean;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface DeductionContract {
    interface Presenter extends IBasePresenter {
        void loadProjects();
        void toggleDeduction();
        void loadStatus();
        /**
         * checkCode is passed on to the request that switches deduction on.
         */
        void openDeduction(String checkCode);
        void closeDeduction();
    }

    interface View2 extends IQDListBaseView<PropertyDeductionProjectBean> {
        void updateDeductionStatus(PropertyDeductionStatusBean status);
        void showOpenDeductionDialog();
        void showCloseDeductionDialog();
        void openOrCloseDeductionSuccess();
    }
}
