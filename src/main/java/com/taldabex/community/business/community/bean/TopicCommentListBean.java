/*
 * Carries one page of topic comments with a cursor time and a next-page flag.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import java.util.List;

public class TopicCommentListBean extends BaseBean {
    /**
     * A boxed Long, so it can be null, and unboxing it to a long without a check throws
     * NullPointerException.
     */
    private Long cursorTime;
    /**
     * A primitive here, unlike the Boolean in NewsListBean, so an unset value reads false rather
     * than null.
     */
    private boolean haveNextPage;
    private List<TopicComment> list;

    public Long getCursorTime() {
        return cursorTime;
    }

    public void setCursorTime(Long cursorTime) {
        this.cursorTime = cursorTime;
    }

    public boolean isHaveNextPage() {
        return haveNextPage;
    }

    public void setHaveNextPage(boolean haveNextPage) {
        this.haveNextPage = haveNextPage;
    }

    public List<TopicComment> getList() {
        return list;
    }

    public void setList(List<TopicComment> list) {
        this.list = list;
    }
}
