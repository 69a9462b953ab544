/*
 * Project info board holding a name plus the item list. It extends the board base, so it inherits
 * a module code and a show flag that defaults to "0", and PropertyTabBean adds it to the board
 * list only while that flag equals "0".
 */
package com.taldabex.cloud.business.bean.property;

import java.util.List;

public class ProjectInfoDTO extends PropertyBoardBaseBean {
    private String name;
    private List<ProjectInfoItemDTO> projectInfoList;

    public String getName() {
        return name;
    }

    public List<ProjectInfoItemDTO> getProjectInfoList() {
        return projectInfoList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectInfoList(List<ProjectInfoItemDTO> projectInfoList) {
        this.projectInfoList = projectInfoList;
    }
}
