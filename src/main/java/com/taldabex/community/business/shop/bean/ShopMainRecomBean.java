/*
 * Groups a list of ShopRecommendItemBeam goods under an id and a name; the list is returned by
 * reference and is null until set, so callers check it before iterating.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ShopMainRecomBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private List<ShopRecommendItemBeam> goods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ShopRecommendItemBeam> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopRecommendItemBeam> goods) {
        this.goods = goods;
    }
}
