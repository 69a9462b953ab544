/*
 * Adapts the manager tab's service view to the shared HomeServicePresenter. The view is wrapped in
 * a ManagerHomeContract.HomeView that forwards each callback, so the shared presenter's results
 * and loading or message calls reach the tab. loadHomeServices and onDestroy pass straight through
 * to the wrapped presenter.
 */
package com.taldabex.community.module.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerHomeServiceBean;
import com.taldabex.community.manager.contract.ManagerHomeContract;
import com.taldabex.community.manager.presenter.HomeServicePresenter;
import com.taldabex.community.module.manager.contract.ManagerServiceContract;

import java.util.List;

/**
 * Loads the manager tab's services through HomeServicePresenter (cached copy first, then the
 * server's, trimming the recent-service cache) and hands them to the service view.
 */
public class ManagerServicePresenter {

    private HomeServicePresenter homeServicePresenter;

    public ManagerServicePresenter(final ManagerServiceContract.ServiceView view) {
        // The adapter is created once here and captures the final view, so every later callback
        // from the home presenter lands on this same view.
        homeServicePresenter = new HomeServicePresenter(new ManagerHomeContract.HomeView() {
            @Override
            public void showServices(List<ManagerHomeServiceBean> services) {
                view.onServicesLoaded(services);
            }

            @Override
            public void loadAccidents() {
                // The home presenter's request to load accidents becomes the tab's
                // reloadIfLoggedIn.
                view.reloadIfLoggedIn();
            }

            @Override
            public void showLoading() {
                view.showLoading();
            }

            @Override
            public void showLoading(String loadingTips) {
                view.showLoading(loadingTips);
            }

            @Override
            public void hideLoading() {
                view.hideLoading();
            }

            @Override
            public void showToast(String msg) {
                view.showToast(msg);
            }

            @Override
            public void showAlert(String msg) {
                view.showAlert(msg);
            }
        });
    }

    public void loadHomeServices() {
        homeServicePresenter.loadHomeServices();
    }

    /**
     * Call when the tab's view goes away; the same call is handed on to the wrapped presenter.
     */
    public void onDestroy() {
        homeServicePresenter.onDestroy();
    }
}
