/*
 * Carries a show flag and a skip model string, and derives from the flag whether a red point is
 * shown.
 */
package com.taldabex.community.business.mine.wallet.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 钱包 - 会员中心/用户信息/赠送实体
 */
public class WalletMemberCenterBean extends BaseBean{

    private Integer showFlag;
    private String skipModel;

    public Integer getShowFlag() {
        return showFlag;
    }

    public String getSkipModel() {
        return skipModel;
    }

    /**
     * 是否显示红点，showFlag为1时显示
     */
    public boolean isShowRedPoint() {
        // Null-safe: null or any value other than 1 gives false. Example: 1 gives true and 0 gives
        // false.
        return showFlag != null && showFlag.intValue() == 1;
    }

    public void setShowFlag(Integer showFlag) {
        this.showFlag = showFlag;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
