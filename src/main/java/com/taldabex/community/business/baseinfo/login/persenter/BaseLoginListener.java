/*
 * Progress-dialog hooks that the login-flow listener interfaces extend and the presenter toggles
 * around requests.
 */
package com.taldabex.community.business.baseinfo.login.persenter;

public interface BaseLoginListener {

    public void showDialog();

    public void dismissDialog();

}
