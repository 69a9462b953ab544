/*
 * Requests one page of system messages for a member, with the result typed as a list of
 * MineSysMsgBean.
 */
package com.taldabex.community.business.mine.home.request.notify;

import com.taldabex.community.business.mine.home.bean.MineSysMsgBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * Description ：系统消息列表，按页请求
 */
public class SysMessageModel extends QDBaseDataModel<List<MineSysMsgBean>> {
    private String memberId;
    /**
     * pageNo and pageSize are boxed and stay null until set; no default page or size is given
     * here.
     */
    private Integer pageNo;
    private Integer pageSize;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.NotifySettingsApi.sysNotifies;
    }

    public String getMemberId() {
        return memberId;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns "list", unlike the "data" key of HouseAuditRequest and RoomMembersRequest.
     */
    @Override
    protected String Key() {
        return "list";
    }
}
