/*
 * Pairs a description with a number; the number is kept as a String, so it is shown as given and
 * never parsed here.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineTabProjectBean extends BaseBean {

    private String desc;
    private String num;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
