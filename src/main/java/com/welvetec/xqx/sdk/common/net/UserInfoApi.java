/*
 * Like UserApi, but the JSON key is userId, not user_id.
 */
package com.welvetec.xqx.sdk.common.net;

import com.welvetec.xqx.sdk.common.User2;

public abstract class UserInfoApi extends ApiTarget {

    private String userId = User2.getIns().getId();

}
