/*
 * Callbacks ServiceListPresenter uses for loading state, failure toasts and delivering the service
 * list.
 */
package com.taldabex.community.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.List;

public interface ServiceListView {
    void showLoading();

    void showTost(String errorMsg);

    void hideLoading();

    void serviceListDate(List<ManagerServiceBean> list);
}
