package com.selvevio.sdk.framework.http.request.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The queue of failed requests that RetryHttpTaskService sends again, stored in the retry cache.
 */
public class RetryRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RequestParams> tryRequestList = new ArrayList<>();

    public List<RequestParams> getTryRequestList() {
        return tryRequestList;
    }

    public void setTryRequestList(List<RequestParams> tryRequestList) {
        this.tryRequestList = tryRequestList;
    }
}
