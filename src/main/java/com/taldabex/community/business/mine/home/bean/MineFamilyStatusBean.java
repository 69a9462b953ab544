/*
 * Pairs a type code with a name, and isSelected tells whether its code equals a given one.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A family status choice: its type code and its name.
 */
public class MineFamilyStatusBean extends BaseBean {

    private Integer type;
    private String name;

    /**
     * False when type is null, even if selectedType is null too; Integer.equals compares values,
     * so 3 matches 3.
     */
    public boolean isSelected(Integer selectedType) {
        return type != null && type.equals(selectedType);
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
