/*
 * Describes one parcel of a shop order: its name, the company and logistics code, the latest
 * logistics text, how many goods it holds, their images and the codes of the sub-orders it
 * carries.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class MineShopOrderLogisticsInfoBean extends BaseBean {

    private String parcelName;
    private String companyName;
    private String logisticsCode;
    private String lastLogisticsInfo;
    /**
     * Primitive int, so it reads 0 rather than null when never set, and a caller can't tell an
     * unset count from a real zero.
     */
    private int goodsBuyCount;
    /**
     * Both lists are stored by reference and stay null until their setters run.
     */
    private List<String> imgList;
    private List<String> subOrderCodes;

    public String getParcelName() {
        return parcelName;
    }

    public void setParcelName(String parcelName) {
        this.parcelName = parcelName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getLastLogisticsInfo() {
        return lastLogisticsInfo;
    }

    public void setLastLogisticsInfo(String lastLogisticsInfo) {
        this.lastLogisticsInfo = lastLogisticsInfo;
    }

    public int getGoodsBuyCount() {
        return goodsBuyCount;
    }

    public void setGoodsBuyCount(int goodsBuyCount) {
        this.goodsBuyCount = goodsBuyCount;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getSubOrderCodes() {
        return subOrderCodes;
    }

    public void setSubOrderCodes(List<String> subOrderCodes) {
        this.subOrderCodes = subOrderCodes;
    }
}
