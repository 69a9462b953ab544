/*
 * Wraps a list of strings and is the data type that BrickMobileRequest is declared with; the list
 * is null until set.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class BrickMobileBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
