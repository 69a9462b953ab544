/*
 * Holds one order id, fixed at construction with no accessor, for the lock-car history deletion
 * path returned by getApiName.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class DeleteLockReq extends BaseRequest {

    @ApiField("orderId")
    private String orderId;

    public DeleteLockReq(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getApiName() {
        return "historyRecord/lockCarDel";
    }
}
