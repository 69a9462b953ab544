/*
 * Describes the request for a project's door-open animation. The base model is given the
 * access-control animation URL and the "data" key, under which the answer is read as an
 * AccessAniBean. projectId is the only field this class adds.
 */
package com.taldabex.community.global.opendoor.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.opendoor.bean.AccessAniBean;

/**
 * 门禁动图: the animation (or advertising video) shown while a door opens, configured per project.
 */
public class AccessAnimationModel extends QDBaseDataModel<AccessAniBean> {

    private String projectId;

    @Override
    protected String Url() {
        return ApiUrls.MemberTaskApi.accessControlAnimation;
    }

    @Override
    protected String Key() {
        // The part of the answer under this key is what becomes the AccessAniBean.
        return "data";
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
