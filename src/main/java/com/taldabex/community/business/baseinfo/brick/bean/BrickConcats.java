/*
 * Pairs a type string with a list of phone strings; BrickProjectBean keeps a list of these under
 * its concats field.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class BrickConcats extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String type;
    /**
     * Null until set, and the list is shared with callers rather than copied.
     */
    private List<String> phones;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }
}
