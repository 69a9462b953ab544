/*
 * Wraps a list of ServiceItem entries in a field named collection, exposed by a plain getter and
 * setter.
 */
package com.welvetec.xqx.sdk.api.response;

import com.welvetec.xqx.sdk.common.bean.ServiceItem;

import java.util.List;

public class ServiceListResponse {
    private List<ServiceItem> collection;

    public List<ServiceItem> getCollection() {
        return collection;
    }

    public void setCollection(List<ServiceItem> collection) {
        this.collection = collection;
    }
}
