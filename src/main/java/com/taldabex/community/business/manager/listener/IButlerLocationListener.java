package com.taldabex.community.business.manager.listener;

import com.taldabex.community.business.manager.bean.ManagerContactButlerBean;

//定位
public interface IButlerLocationListener {
    /**
     * ButlerLocationPersenter calls this only when the server reports success.
     */
    public void setContactButlerBean(ManagerContactButlerBean contactButlerBean);

    public void showLoading();

    /**
     * errorCode is 500 for a network failure or an unreadable reply; otherwise it is the server's
     * code.
     */
    public void onError(int errorCode, String errMsg);
}
