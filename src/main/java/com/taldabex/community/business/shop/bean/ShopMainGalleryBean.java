/*
 * Describes one gallery entry: activity name, picture, navigation and url strings, an int type and
 * a list of skuIds. Nothing here chooses among navigation, url or skuIds, and the list is returned
 * by reference.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ShopMainGalleryBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String activityName;
    private String pic;
    private String navigation;
    private String url;
    /**
     * Reads 0 when never set, so an absent type can't be told apart from a real type 0.
     */
    private int type;
    private List<String> skuIds;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNavigation() {
        return navigation;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<String> skuIds) {
        this.skuIds = skuIds;
    }
}
