/*
 * Subclasses name the endpoint; ApiNetRequest sends the subclass's fields as JSON.
 */
package com.welvetec.xqx.sdk.common.net;

public abstract class ApiTarget {

    public abstract String getApiName();

}
