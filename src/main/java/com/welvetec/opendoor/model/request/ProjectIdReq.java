/*
 * Request body carrying one project id string, which Gson writes under the key projectId.
 */
package com.welvetec.opendoor.model.request;

import com.google.gson.annotations.SerializedName;

public class ProjectIdReq {

    @SerializedName(value = "projectId")
    String projectId;

    public ProjectIdReq(String projectId) {
        this.projectId = projectId;
    }
}
