package com.taldabex.community.module.manager.contract;

import com.taldabex.community.business.manager.bean.ManagerHomeServiceBean;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * The manager tab's service board: the services by category, then the latest reported matters.
 */
public interface ManagerServiceContract {

    interface ServiceView extends IBaseView {

        void onServicesLoaded(List<ManagerHomeServiceBean> homeServices);

        /**
         * Reloads the latest reported matters once the services are in.
         */
        void reloadIfLoggedIn();
    }
}
