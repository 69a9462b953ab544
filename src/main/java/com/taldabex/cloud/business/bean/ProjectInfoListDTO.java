/*
 * Wraps a single list of project info items; the getter and setter pass the same list reference
 * through without copying, so callers share it.
 */
package com.taldabex.cloud.business.bean;

import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ProjectInfoListDTO extends BaseBean {

    /**
     * Stays null until the setter runs; the getter does not substitute an empty list.
     */
    private List<ProjectInfoItemDTO> projectInfoList;

    public List<ProjectInfoItemDTO> getProjectInfoList() {
        return projectInfoList;
    }

    public void setProjectInfoList(List<ProjectInfoItemDTO> projectInfoList) {
        this.projectInfoList = projectInfoList;
    }

}
