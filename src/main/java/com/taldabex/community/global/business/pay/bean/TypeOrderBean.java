/*
 * Holds one pay method offered at checkout as plain data: display strings (name, desc, icon,
 * activity), the value, type and defaultFlag strings, an optional list of family members who may
 * pay, and two local booleans for selection and masking. Every field starts null or false and
 * changes only through its setter; nothing here interprets the values.
 */
package com.taldabex.community.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * One pay method of the check stand, as the server lists it (type is the pay channel's number, defaultFlag "1" marks the default).
 */
public class TypeOrderBean extends BaseBean {

    private String name;
    private String desc;
    private String icon;
    private String value;
    private String activity;
    /**
     * The channel number arrives as a String, so compare it as text or parse it first; it is null
     * if never set.
     */
    private String type;
    /**
     * By the class comment only "1" marks the default; any other text, null included, means not
     * the default.
     */
    private String defaultFlag;
    /**
     * Family members who may pay under this method; null when never set, so check before
     * iterating.
     */
    private List<FamilyPayBean> familyPayBean;
    /**
     * Local selection state, false until setSelected is called.
     */
    private boolean selected;
    /**
     * Another local boolean, false until set; nothing in this class decides when it turns true.
     */
    private boolean addMask;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public List<FamilyPayBean> getFamilyPayBean() {
        return familyPayBean;
    }

    public void setFamilyPayBean(List<FamilyPayBean> familyPayBean) {
        this.familyPayBean = familyPayBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAddMask() {
        return addMask;
    }

    public void setAddMask(boolean addMask) {
        this.addMask = addMask;
    }
}
