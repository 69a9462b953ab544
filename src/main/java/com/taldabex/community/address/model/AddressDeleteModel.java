/*
 * Describes the request for deleting a delivery address. It is tied to
 * ReceiveAddressApi.deleteDeliveryAddress and typed to plain BaseBean. The id and memberId fields
 * are held through getters and setters.
 */
package com.taldabex.community.address.model;

import com.taldabex.community.constant.ApiUrls.MallApi.ReceiveAddressApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 删除地址
 */

public class AddressDeleteModel extends QDBaseDataModel<BaseBean> {

    @Override
    protected String Url() {
        return ReceiveAddressApi.deleteDeliveryAddress;
    }

    @Override
    protected String Key() {
        // Returns the literal "noParser", whereas the other address models in this package return
        // "entity" or "list".
        return "noParser";
    }

    private String id;
    private String memberId;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

}
