/*
 * Loads the identity choices and changes a watch's identity type.
 */
package com.taldabex.community.business.mine.watch.presenter;

/**
 * 描述：家人身份列表和修改身份
 */
public interface IdentityPresenter {

    void loadIdentityList();

    void changeIdentity(String imei, String type);
}
