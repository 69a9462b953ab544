/*
 * Extends BriefEncyclopedia with a recommendation list, an author and a type name id, and answers
 * whether any recommendations are present.
 */
package com.taldabex.community.business.community.bean.postsdetail;

import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;

import java.util.List;

public class EncyclopediaBean extends BriefEncyclopedia {
    private List<TopicDetailRecommendBean> recommendList;

    public List<TopicDetailRecommendBean> getRecommendList() {
        return recommendList;
    }

    /**
     * Guards against both a null list and an empty one, so callers can test this before iterating
     * getRecommendList.
     */
    public boolean hasRecommend() {
        return recommendList != null && recommendList.size() > 0;
    }

    public void setRecommendList(List<TopicDetailRecommendBean> recommendList) {
        this.recommendList = recommendList;
    }

    private String author;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    private String typeNameId;

    public String getTypeNameId() {
        return typeNameId;
    }

    public void setTypeNameId(String typeNameId) {
        this.typeNameId = typeNameId;
    }
}
