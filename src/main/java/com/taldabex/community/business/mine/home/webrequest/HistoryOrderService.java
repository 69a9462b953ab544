/*
 * Keeps the Context it is constructed with for a QDBaseWebRequest subclass that sends no requests
 * of its own.
 */
package com.taldabex.community.business.mine.home.webrequest;

import android.content.Context;

import com.taldabex.community.framework.http.service.QDBaseWebRequest;

/**
 * @desc 历史订单server
 */

public class HistoryOrderService extends QDBaseWebRequest {

    private Context context;

    public HistoryOrderService(Context context) {
        this.context = context;
    }

}
