/*
 * Request model for one page of the member's business notifications. It names the notify-settings
 * businessNotifies address as its Url and "list" as its Key, typed as MineMsgBean items. pageNo
 * starts at 1 and can be changed, and memberId must be set by the caller.
 */
package com.taldabex.community.module.mine.home.request.notify;

import com.taldabex.community.business.mine.home.bean.MineMsgBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * One page of the member's business notifications.
 */
public class MineMsgRequest extends QDBaseDataModel<List<MineMsgBean>> {

    private int pageNo = 1;
    /**
     * There is no setter, so every page asks for 10 items.
     */
    private int pageSize = 10;
    private String memberId;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    protected String Key() {
        return "list";
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.NotifySettingsApi.businessNotifies;
    }
}
