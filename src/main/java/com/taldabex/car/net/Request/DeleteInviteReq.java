/*
 * Names the historyRecord/inviteDel path and holds one order id, which only the constructor sets
 * because the class has no accessor.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class DeleteInviteReq extends BaseRequest {

    @ApiField("orderId")
    private String orderId;

    public DeleteInviteReq(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getApiName() {
        return "historyRecord/inviteDel";
    }
}
