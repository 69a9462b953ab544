/*
 * Holds one repair main type with its sub-types for a two-level choice; checked marks the main
 * type the user has chosen, apart from each sub-type's own checked flag.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * A repair main type: its name and sub-types; checked while the user has it chosen.
 */
public class ManagerMainClassification extends BaseBean {

    private String mainName;
    private List<ManagerChildClassification> subList;
    /**
     * Defaults to false, and only setChecked changes it; nothing in this class updates it from the
     * sub-types.
     */
    private boolean checked;

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public List<ManagerChildClassification> getSubList() {
        return subList;
    }

    public void setSubList(List<ManagerChildClassification> subList) {
        this.subList = subList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
