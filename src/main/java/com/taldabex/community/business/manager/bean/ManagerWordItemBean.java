/*
 * Data bean for one item of the good-service board: an id, image address, price, sales count, a
 * jump target, and an evaluation snippet with the reviewer's image and nickname. All eight fields
 * are Strings, including price and salesNum. Sorting or adding them therefore needs parsing by the
 * caller. The bean has no logic beyond getters and setters.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ManagerWordItemBean extends BaseBean {

    private String evaluateContent;
    private String evaluateUserImage;
    private String evaluateUserNickName;
    private String id;
    private String imageUrl;
    /**
     * price and salesNum stay as text; a null or empty value is stored and returned as is.
     */
    private String price;
    private String salesNum;
    private String skipModel;

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getEvaluateUserImage() {
        return evaluateUserImage;
    }

    public String getEvaluateUserNickName() {
        return evaluateUserNickName;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setEvaluateUserImage(String evaluateUserImage) {
        this.evaluateUserImage = evaluateUserImage;
    }

    public void setEvaluateUserNickName(String evaluateUserNickName) {
        this.evaluateUserNickName = evaluateUserNickName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

}
