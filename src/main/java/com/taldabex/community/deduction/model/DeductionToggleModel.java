/*
 * Request model that switches deduction on or off and returns a plain BaseBean; callers pick the
 * direction with setOpenParams or setCloseParams before each request, and the chosen values are
 * held in the fields the two getters expose.
 */
package com.taldabex.community.deduction.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class DeductionToggleModel extends QDBaseDataModel<BaseBean> {
    private static final int StatusOpen = 1;
    private static final int StatusClose = 0;
    private String checkCode; // 验证码
    private int payStatus;

    @Override
    protected String Url() {
        return ApiUrls.DaiKouApi.editDaiKouStatus;
    }

    @Override
    protected String Key() {
        return "noParser";
    }

    public String getCheckCode() {
        return checkCode;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Clears any code left by an earlier open call, since the presenter reuses one instance for
     * every toggle.
     */
    public void setCloseParams() {
        payStatus = StatusClose;
        checkCode = null;
    }

    public void setOpenParams(String checkCode) {
        payStatus = StatusOpen;
        this.checkCode = checkCode;
    }
}
