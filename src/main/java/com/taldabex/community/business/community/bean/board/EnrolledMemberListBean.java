/*
 * Carries one page of enrolled BriefMember entries with a cursor time and a next-page flag.
 */
package com.taldabex.community.business.community.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import java.util.List;

public class EnrolledMemberListBean extends BaseBean {
    private Long cursorTime;
    /**
     * A boxed Boolean, unlike the primitive flag in TopicCommentListBean, so an unset value is
     * null and must be checked before unboxing.
     */
    private Boolean haveNextPage;
    private List<BriefMember> list;

    public Long getCursorTime() {
        return cursorTime;
    }

    public void setCursorTime(Long cursorTime) {
        this.cursorTime = cursorTime;
    }

    public Boolean getHaveNextPage() {
        return haveNextPage;
    }

    public void setHaveNextPage(Boolean haveNextPage) {
        this.haveNextPage = haveNextPage;
    }

    public List<BriefMember> getList() {
        return list;
    }

    public void setList(List<BriefMember> list) {
        this.list = list;
    }
}
