/*
 * Identifies one history record by order id and int record type for the recordInfo path. The
 * record deletion request takes the same pair of values, but here both fields can be read and
 * replaced after construction.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class GetRecordDetailsReq extends BaseRequest {
    @ApiField("orderId")
    private String orderId;
    @ApiField("recordType")
    private int recordType;

    public GetRecordDetailsReq(String orderId, int recordType) {
        this.orderId = orderId;
        this.recordType = recordType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    @Override
    public String getApiName() {
        return "historyRecord/recordInfo";
    }
}
