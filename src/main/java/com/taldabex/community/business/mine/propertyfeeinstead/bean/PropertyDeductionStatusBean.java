package com.taldabex.community.business.mine.propertyfeeinstead.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.R;

/**
 * Whether the member has property fees deducted from the wallet (status 1 is open).
 */
public class PropertyDeductionStatusBean extends BaseBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOpen() {
        return status == 1;
    }

    public int getStatusDescRes() {
        return isOpen() ? R.string.property_deduction_status_open : R.string.property_deduction_status_closed;
    }
}
