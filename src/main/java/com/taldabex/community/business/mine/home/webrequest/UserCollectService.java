/*
 * Keeps the Context it is constructed with for a QDBaseWebRequest subclass that defines no request
 * methods.
 */
package com.taldabex.community.business.mine.home.webrequest;

import android.content.Context;

import com.taldabex.community.framework.http.service.QDBaseWebRequest;

public class UserCollectService extends QDBaseWebRequest {

    private Context context;

    public UserCollectService(Context context) {
        this.context = context;
    }

}
