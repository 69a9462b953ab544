/*
 * Holds an id and a name as strings plus a list of BrickRegionsBean entries; BrickAreaPresenter
 * receives a list of these beans from its area request.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class BrickAreaJsonBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * Null until set; getRegions hands back this same list, so changes made through it reach this
     * bean.
     */
    private List<BrickRegionsBean> regions;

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

    public List<BrickRegionsBean> getRegions() {
        return regions;
    }

    public void setRegions(List<BrickRegionsBean> regions) {
        this.regions = regions;
    }
}
