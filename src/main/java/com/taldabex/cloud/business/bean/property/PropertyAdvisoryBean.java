/*
 * Suggestion board with an image and a skip model; PropertyTabBean shows it only while its
 * inherited show flag, "0" by default, still equals "0".
 */
package com.taldabex.cloud.business.bean.property;

public class PropertyAdvisoryBean extends PropertyBoardBaseBean {
    private String skipModel;
    private String suggestImg;

    public String getSkipModel() {
        return skipModel;
    }

    public String getSuggestImg() {
        return suggestImg;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setSuggestImg(String suggestImg) {
        this.suggestImg = suggestImg;
    }

}
