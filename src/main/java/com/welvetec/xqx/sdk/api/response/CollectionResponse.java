/*
 * Wraps a list of CollectionItem in a field named collection, with a getter that returns the
 * stored list itself.
 */
package com.welvetec.xqx.sdk.api.response;

import com.welvetec.xqx.sdk.common.bean.CollectionItem;

import java.util.List;

public class CollectionResponse {
    private List<CollectionItem> collection;

    public List<CollectionItem> getCollection() {
        return collection;
    }

    public void setCollection(List<CollectionItem> collection) {
        this.collection = collection;
    }

}
