/*
 * Couples the service home screen with its presenter: loadHomeServices delivers grouped sections
 * to showServices, and the view separately exposes loadAccidents for adding accident progress.
 */
package com.taldabex.community.manager.contract;

import com.taldabex.community.business.manager.bean.ManagerHomeServiceBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface ManagerHomeContract {

    interface HomeView extends IBaseView {
        void showServices(List<ManagerHomeServiceBean> services);
        void loadAccidents();
    }

    interface HomePresenter extends IBasePresenter{
        void loadHomeServices();

    }
}
