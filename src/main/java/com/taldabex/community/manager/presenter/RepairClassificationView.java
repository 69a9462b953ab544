/*
 * Extends IBaseView with callbacks to refresh, hide or show all repair classifications, open a
 * reservation by service name, and report submit success.
 */
package com.taldabex.community.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerNewPostRepairBean;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface RepairClassificationView extends IBaseView {
    void refreshClassification(ManagerNewPostRepairBean managerBaseServiceBean);

    void hideClassification();

    void showAllClassification();

    void gotoReservationPage(String serviceName);

    void submitAccidentSuccess();
}
