/*
 * Describes an encyclopedia entry in brief: its id, title, introduction, type name, images and
 * skip model.
 */
package com.taldabex.community.business.community.bean.brief;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class BriefEncyclopedia extends BaseBean {
    private String id;
    private String title;
    private String introduction;
    private String typeName;
    /**
     * Despite the singular name, imgUrl holds a list of image URLs, unlike BriefNewsInfo, where
     * imgUrl is a single string.
     */
    private List<String> imgUrl;
    /**
     * Kept as a string; the bean neither follows it nor checks it.
     */
    private String skipModel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
