/*
 * Shows the service list that ManagerFasterPersenter takes from the cache or the network, plus
 * loading state and failure messages.
 */
package com.taldabex.community.business.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.List;

public interface IFasterEntranceView {

    void serviceListDate(List<ManagerServiceBean> serviceList);

    void showTost(String msg);

    void showLoading();

    void hideLoading();
}
