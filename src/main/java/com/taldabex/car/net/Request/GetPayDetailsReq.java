/*
 * Request for the payFee/createPayment path, carrying parking id, plate number, user id and a fee
 * type code under their @ApiField keys.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * The fee one car owes at one parking, for a PayActivity.TYPE.
 */
public class GetPayDetailsReq extends BaseRequest {
    @ApiField("parkId")
    private String parkId;
    @ApiField("carNum")
    private String carNum;
    @ApiField("userId")
    private String userId;
    /**
     * An int code that is passed through unchanged; the same kind of type value also goes into
     * CreatePayOrderReq.
     */
    @ApiField("type")
    private int type;

    public GetPayDetailsReq(String parkId, String carNum, String userId, int type) {
        this.parkId = parkId;
        this.carNum = carNum;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public String getApiName() {
        return "payFee/createPayment";
    }
}
