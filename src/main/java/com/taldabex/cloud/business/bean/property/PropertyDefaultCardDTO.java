/*
 * Fallback banner card with its own image and skip model; PropertyBannerBean lists it only when no
 * notice, report or bill card qualifies, whatever its show flag.
 */
package com.taldabex.cloud.business.bean.property;

public class PropertyDefaultCardDTO extends PropertyBannerBaseBean {
    private String defImg;
    private String skipModel;

    public String getDefImg() {
        return defImg;
    }
    public String getSkipModel() {
        return skipModel;
    }

    public void setDefImg(String defImg) {
        this.defImg = defImg;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

}
