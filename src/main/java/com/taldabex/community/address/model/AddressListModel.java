/*
 * Holds the query for listing a member's receive addresses of one business type. It is tied to
 * ReceiveAddressApi.receiveMessageSettings and typed to a List of MineAddresseeBean.
 */
package com.taldabex.community.address.model;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.constant.ApiUrls.MallApi.ReceiveAddressApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * 所有地址的列表
 */

public class AddressListModel extends QDBaseDataModel<List<MineAddresseeBean>> {

    private int addressBusinessType;//地址业务类型

    private String memberId;//会员id

    /**
     * The business type is required here and stored as an int, while the edit and save models keep
     * it as a String. memberId stays null until setMemberId is called.
     */
    public AddressListModel(int addressBusinessType) {
        this.addressBusinessType = addressBusinessType;
    }

    @Override
    protected String Url() {
        return ReceiveAddressApi.receiveMessageSettings;
    }

    @Override
    protected String Key() {
        return "list";
    }

    public int getAddressBusinessType() {
        return addressBusinessType;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setAddressBusinessType(int addressBusinessType) {
        this.addressBusinessType = addressBusinessType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
