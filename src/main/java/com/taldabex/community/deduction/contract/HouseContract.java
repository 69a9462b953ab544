/*
 * Pairs a presenter that loads the houses of one project, chosen by projectId, with a list view of
 * PropertyDeductionHouseBean items that adds no methods of its own.
 */
package com.taldabex.community.deduction.contract;

import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionHouseBean;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface HouseContract {
    interface Presenter extends IBasePresenter {
        void loadHouses(String projectId);
    }

    interface View2 extends IQDListBaseView<PropertyDeductionHouseBean> {
    }
}
