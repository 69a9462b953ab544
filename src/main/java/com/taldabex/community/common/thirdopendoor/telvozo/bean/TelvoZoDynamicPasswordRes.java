/*
 * Wraps the dynamic password payload that DynamicPasswordModel returns; VisitorCodeFragment reads
 * passwordDTO from it and still navigates when it is null.
 */
package com.taldabex.community.common.thirdopendoor.telvozo.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class TelvoZoDynamicPasswordRes extends BaseBean {

    private TelvoZoDynamicPasswordBean passwordDTO;

    public TelvoZoDynamicPasswordBean getPasswordDTO() {
        return passwordDTO;
    }

    public void setPasswordDTO(TelvoZoDynamicPasswordBean passwordDTO) {
        this.passwordDTO = passwordDTO;
    }
}
