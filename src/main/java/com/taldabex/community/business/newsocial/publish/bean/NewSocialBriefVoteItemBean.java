/*
 * Plain holder for the text of one vote option, with a getter and setter and no other fields.
 */
package com.taldabex.community.business.newsocial.publish.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class NewSocialBriefVoteItemBean extends BaseBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
