/*
 * Wraps a list of AptmItem in a field named collection; the getter returns the stored list itself,
 * null if never set.
 */
package com.welvetec.xqx.sdk.api.response;

import com.welvetec.xqx.sdk.common.bean.AptmItem;

import java.util.List;

public class AptmListResponse {
    private List<AptmItem> collection;

    public List<AptmItem> getCollection() {
        return collection;
    }

    public void setCollection(List<AptmItem> collection) {
        this.collection = collection;
    }
}
