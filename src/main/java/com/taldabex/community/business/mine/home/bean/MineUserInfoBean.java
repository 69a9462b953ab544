/*
 * Gathers a member record, an account record, two URL strings and two skip model strings, each
 * stored and returned through plain accessors without checks or copying.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineUserInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private MineMemberInfoBean member;
    private MineAccountInfoBean user;
    /**
     * Kept as raw strings; nothing here checks that they form valid URLs.
     */
    private String myProfeeUrl;
    private String myInsureUrl;
    /**
     * These two fields lack private, so classes in this package can read or write them directly
     * and skip the setters.
     */
    String reportSkipModel;
    String packageSkipModel;

    public MineMemberInfoBean getMember() {
        return member;
    }

    public String getMyInsureUrl() {
        return myInsureUrl;
    }

    public String getMyProfeeUrl() {
        return myProfeeUrl;
    }

    public String getPackageSkipModel() {
        return packageSkipModel;
    }

    public String getReportSkipModel() {
        return reportSkipModel;
    }

    public MineAccountInfoBean getUser() {
        return user;
    }

    public void setMember(MineMemberInfoBean member) {
        this.member = member;
    }

    public void setMyInsureUrl(String myInsureUrl) {
        this.myInsureUrl = myInsureUrl;
    }

    public void setMyProfeeUrl(String myProfeeUrl) {
        this.myProfeeUrl = myProfeeUrl;
    }

    public void setPackageSkipModel(String packageSkipModel) {
        this.packageSkipModel = packageSkipModel;
    }

    public void setReportSkipModel(String reportSkipModel) {
        this.reportSkipModel = reportSkipModel;
    }

    public void setUser(MineAccountInfoBean user) {
        this.user = user;
    }
}
