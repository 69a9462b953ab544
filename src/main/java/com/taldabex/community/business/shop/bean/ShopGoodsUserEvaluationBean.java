/*
 * Extends ShopUserBean with an evaluation's comment text, an anonymity flag and a publish time.
 * The flag and the time are boxed types, so they stay null until they are set.
 */
package com.taldabex.community.business.shop.bean;

public class ShopGoodsUserEvaluationBean  extends ShopUserBean {

    /**
     * Codes for isAnonymity: 0 is Anonymity and 1 is NonAnonymity; the setter accepts any Integer,
     * including null.
     */
    public final static int Anonymity = 0;
    public final static int NonAnonymity = 1;

    private String comment;
    private Integer isAnonymity;
    private Long publishTime;


    public String getComment() {
        return comment;
    }

    public Integer getIsAnonymity() {
        return isAnonymity;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setIsAnonymity(Integer isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }
}
