/*
 * Base for property boards, holding a module code and a show flag. The flag defaults to "0", the
 * value PropertyTabBean checks before showing a board, so a board counts as visible until the flag
 * is set otherwise.
 */
package com.taldabex.cloud.business.bean.property;

import com.selvevio.sdk.framework.bean.BaseBean;

public class PropertyBoardBaseBean extends BaseBean {
    private String moduleCode;
    private String showFlag = "0";

    public String getModuleCode() {
        return moduleCode;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

}
