/*
 * Describes one groupon shop, an id, name, a count, a link, image addresses and a list of
 * HomePoliciesBean policies, each behind a plain getter and setter.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class HomeGrouponShopBean extends BaseBean {

    private String id;
    private String name;
    /**
     * Primitive int, so it reads 0 when not set.
     */
    private int num;
    private String url;
    private List<String> imagez;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<HomePoliciesBean> policies;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getImagez() {
        return imagez;
    }

    public void setImagez(List<String> imagez) {
        this.imagez = imagez;
    }

    public List<HomePoliciesBean> getPolicies() {
        return policies;
    }

    public void setPolicies(List<HomePoliciesBean> policies) {
        this.policies = policies;
    }
}
