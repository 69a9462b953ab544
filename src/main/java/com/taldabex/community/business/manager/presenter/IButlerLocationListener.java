/*
 * Receives the loading start, the parsed butler contact bean, or an error code and message from
 * ButlerLocationPersenter.
 */
package com.taldabex.community.business.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerContactButlerBean;

public interface IButlerLocationListener {
    void showLoading();

    void setContactButlerBean(ManagerContactButlerBean contactButlerBean);

    void onError(int stateCode, String message);
}
