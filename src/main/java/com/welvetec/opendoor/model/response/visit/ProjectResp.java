/*
 * Response holding one boxed Integer read from the key project, which stays null when absent, plus
 * the inherited status.
 */
package com.welvetec.opendoor.model.response.visit;

import com.google.gson.annotations.SerializedName;
import com.welvetec.opendoor.model.response.ResponseBase;

public class ProjectResp extends ResponseBase {

    @SerializedName("project")
    private Integer project;

    public Integer getProject() {
        return project;
    }

    public void setProject(Integer project) {
        this.project = project;
    }
}
