/*
 * Holds the account id, old and new password and a source type for a password-change request, and
 * points the base model at the updatePassWord endpoint. Unlike the other account models here, it
 * uses the key noParser and the plain BaseBean as its result type.
 */
package com.taldabex.community.mine.account.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ChangePwdModel extends QDBaseDataModel<BaseBean> {

    //账户ID
    private String  accountId ;

    //新密码
    private String  newPwd ;
    //旧密码
    private String  oldPwd ;
    private String  sourceType ;




    @Override
    protected String Key() {
        // This differs from the entity key used by the mobile, profile and user-info models in
        // this package.
        return "noParser";
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.UserInfoApi.updatePassWord;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    /**
     * The arguments run accountId, oldPwd, newPwd, sourceType, so the old password comes before
     * the new one even though the fields list the new one first.
     */
    public void setParams(String accountId, String oldPwd, String newPwd, String sourceType) {
        this.accountId = accountId;
        this.newPwd = newPwd;
        this.oldPwd = oldPwd;
        this.sourceType = sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
