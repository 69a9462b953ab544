/*
 * Request model that sends a batch of OpenDoorLogBean entries to the batch Bluetooth log endpoint.
 * The list is set through setList before the request is made.
 */
package com.taldabex.community.global.opendoor.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.opendoor.bean.OpenDoorLogBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class BatchBluetoothLogModel extends QDBaseDataModel<BaseBean> {


    @Override
    protected String Url() {
        return ApiUrls.MemberTaskApi.addBatchBlueToothLog;
    }

    private List<OpenDoorLogBean> list;

    public List<OpenDoorLogBean> getList() {
        return list;
    }

    public void setList(List<OpenDoorLogBean> list) {
        this.list = list;
    }

    /**
     * Returns "noParser" where the data models beside it return a response field such as "data" or
     * "list", and its result type is bare BaseBean.
     */
    @Override
    protected String Key() {
        return "noParser";
    }
}
