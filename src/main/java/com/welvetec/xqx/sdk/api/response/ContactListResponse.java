/*
 * Holds a list of Contact objects in a package-visible field named collection.
 */
package com.welvetec.xqx.sdk.api.response;

import java.util.List;

public class ContactListResponse {

    List<Contact> collection;

    public List<Contact> getCollection() {
        return collection;
    }

    public void setCollection(List<Contact> collection) {
        this.collection = collection;
    }
}
