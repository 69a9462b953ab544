/*
 * Bundles a member's tag relations, member info object, id and gender for the addMemberTagRelation
 * endpoint, with the reply typed as BaseBean and Key returning "data". Each field is set
 * independently and starts as null, so any field a caller skips stays null.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.login.bean.MemberTagRelationBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MemberInfoRequest extends QDBaseDataModel<BaseBean> {
    private List<MemberTagRelationBean> list;
    private MineMemberInfoBean memberInfo;
    private String memberId;
    private String gender;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.UserInfoApi.addMemberTagRelation;
    }

    public String getGender() {
        return gender;
    }

    public List<MemberTagRelationBean> getList() {
        return list;
    }

    public String getMemberId() {
        return memberId;
    }

    public MineMemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are visible through
     * getList.
     */
    public void setList(List<MemberTagRelationBean> list) {
        this.list = list;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberInfo(MineMemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
