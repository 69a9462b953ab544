/*
 * Names the lockCar/unLockCar path and holds the single order id it needs, which only the
 * constructor sets.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class UnlockCarReq extends BaseRequest {

    @ApiField("orderId")
    private String orderId;

    public UnlockCarReq(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getApiName() {
        return "lockCar/unLockCar";
    }
}
