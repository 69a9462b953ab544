/*
 * Carries a single record id, not an order id like the sibling delete requests, for the
 * pass-history deletion path.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class DeletePassReq extends BaseRequest {

    @ApiField("recordId")
    private String recordId;

    public DeletePassReq(String recordId) {
        this.recordId = recordId;
    }

    @Override
    public String getApiName() {
        return "historyRecord/passDel";
    }
}
