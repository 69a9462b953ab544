/*
 * Carries a single flag from a tag check telling whether the member has any earlier tag record.
 */
package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 检查用户标签
 */
public class MemberTagCheckBean extends BaseBean {

    //是否存在过标签记录
    private boolean haveRecord;


    public boolean isHaveRecord() {
        return haveRecord;
    }

    public void setHaveRecord(boolean haveRecord) {
        this.haveRecord = haveRecord;
    }
}
