package com.taldabex.community.business.mine.wallet.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The wallet's state (0 is usable) and the tip shown when it is not.
 */
public class WalletStatusBean extends BaseBean {

    private Integer status;
    private String statusTips;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusTips() {
        return statusTips;
    }

    public void setStatusTips(String statusTips) {
        this.statusTips = statusTips;
    }
}
