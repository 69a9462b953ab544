/*
 * Receives the pass or fail outcome of a phone-number registration check, with a failure message.
 */
package com.taldabex.community.business.baseinfo.login.persenter;

public interface CheckPhoneListener extends BaseLoginListener{

    public void onCheckFailure(String text);

    public void onCheckSuccess();
}
