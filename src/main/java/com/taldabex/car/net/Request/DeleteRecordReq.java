/*
 * Pairs an order id with an int record type for the generic record deletion path. Both values are
 * set once by the constructor and have no accessors.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class DeleteRecordReq extends BaseRequest {

    @ApiField("orderId")
    private String orderId;
    @ApiField("recordType")
    private int recordType;

    public DeleteRecordReq(String orderId, int recordType) {
        this.orderId = orderId;
        this.recordType = recordType;
    }

    @Override
    public String getApiName() {
        return "historyRecord/recordDel";
    }
}
