/*
 * Wraps a list of GroupNode entries in a field named collection, with a plain getter and setter.
 */
package com.welvetec.xqx.sdk.api.response;

import com.welvetec.xqx.sdk.common.bean.GroupNode;

import java.util.List;

public class DeviceListResponse {
    private List<GroupNode> collection;

    public List<GroupNode> getCollection() {
        return collection;
    }

    public void setCollection(List<GroupNode> collection) {
        this.collection = collection;
    }
}
