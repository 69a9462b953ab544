package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A label a resident can tick when scoring a matter; num lists the star counts it belongs to.
 */
public class ManagerEvaluationLabelBean extends BaseBean implements Cloneable {

    private String key;

    private String value;

    private String num;

    private boolean isChecked;

    public ManagerEvaluationLabelBean() {
    }

    public ManagerEvaluationLabelBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /** A copy whose checked state can change without touching the label it was taken from. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
