/*
 * Screen contract for the quick-entry service list: show or hide loading, show a toast, and
 * receive the service list. The list can be null when the server reply carries none.
 */
package com.taldabex.community.business.manager.persenter;

import com.taldabex.community.global.bean.ServiceBean;

import java.util.List;

/**
 * 功能描述:快速入口
 */
public interface IFasterEntranceView {
    public void showLoading();

    public void hideLoading();

    public void showTost(String test);

    public void serviceListDate(List<ServiceBean> serviceBeenList);
}
