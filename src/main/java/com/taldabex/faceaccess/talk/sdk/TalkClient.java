/*
 * Declares the lifecycle calls shared by the SDK facade and every talk service: init with the
 * application and service type, host selection, login and logout.
 */
package com.taldabex.faceaccess.talk.sdk;

import android.app.Application;

import com.taldabex.faceaccess.talk.callback.ILoginCallback;
import com.taldabex.faceaccess.talk.common.Host;
import com.taldabex.faceaccess.talk.common.LoginParam;
import com.taldabex.faceaccess.talk.common.TalkServiceEnum;

public interface TalkClient {

    void init(Application app, TalkServiceEnum serviceEnum);

    void setHost(Host host);

    void login(LoginParam params, ILoginCallback callBack);

    void logout();

}
