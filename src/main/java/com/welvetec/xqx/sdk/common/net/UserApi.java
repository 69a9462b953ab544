/*
 * Subclass targets carry user_id, read from User2 at construction, into the JSON body.
 */
package com.welvetec.xqx.sdk.common.net;

import com.welvetec.xqx.sdk.common.User2;

public abstract class UserApi extends ApiTarget {

    private String user_id = User2.getIns().getId();

}
