/*
 * Holds one auction entry of a home board: its id, name, image and link addresses, a status
 * number, and three time or price values, with a plain getter and setter for each field and no
 * other logic.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeAuctionBean extends BaseBean {

    private String id;
    private String auctionName;
    private String imageUrl;
    private String url;
    /**
     * A primitive int, so a status that was never set reads as 0 rather than null.
     */
    private int auctionStatus;
    /**
     * These three Long fields are boxed, so each reads as null until set, and unboxing one into a
     * long without a null check throws.
     */
    private Long currentTime;
    private Long startTime;
    private Long lastPriceFen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getLastPriceFen() {
        return lastPriceFen;
    }

    public void setLastPriceFen(Long lastPriceFen) {
        this.lastPriceFen = lastPriceFen;
    }
}
