/*
 * Extends the visit URL response with a password string and a boxed project_type, so one reply
 * carries status, visit_url, password and project type.
 */
package com.welvetec.opendoor.model.response.visit;

import com.google.gson.annotations.SerializedName;

/**
 * 获取密码
 */
public class VisitPasswordResp extends VisitUrlResp{
    // 密码
    @SerializedName(value="password")
    String password;

    /**
     * 项目类型
     */
    @SerializedName(value="project_type")
    Integer projectType;

    public String getPassword() {
        return password;
    }

    public Integer getProjectType() {
        return projectType;
    }
}
