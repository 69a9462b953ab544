/*
 * Groups BrickCityBean entries under a spell string; both fields stay null until set.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class BrickCityListBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String spell;
    /**
     * getList returns this same list, so edits made through it change this bean.
     */
    private List<BrickCityBean> list;

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public List<BrickCityBean> getList() {
        return list;
    }

    public void setList(List<BrickCityBean> list) {
        this.list = list;
    }
}
