/*
 * View callbacks reporting whether a phone-number check passed, plus dialog control.
 */
package com.taldabex.community.business.baseinfo.login.presenter;

public interface CheckPhoneListener  extends BaseLoginListener {

    void onCheckSuccess();
    void onCheckFailure(String errMsg);

}
