/*
 * Shared view callbacks for showing and hiding a dialog during requests.
 */
package com.taldabex.community.business.baseinfo.login.presenter;

public interface BaseLoginListener {
    void showDialog();
    void dismissDialog();
}
