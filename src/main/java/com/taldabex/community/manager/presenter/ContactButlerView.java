/*
 * Receives butler contact data, errors with a numeric code, and the loading signal from
 * ContactButlerPresenter.
 */
package com.taldabex.community.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerContactButlerBean;

public interface ContactButlerView {
    void showContactButler(ManagerContactButlerBean managerContactButlerBean);
    void onError(int code, String errorMsg);

    void showLoading();
}
