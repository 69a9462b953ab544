/*
 * Wraps a single boolean flag telling whether multiple projects apply.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 描述: 是否是多项目实体
 */

public class NewSocialMultiProjectBean extends BaseBean {

    /**
     * False until set, so an unset bean reads as not multi-project.
     */
    private boolean multiProject;//是否是多项目

    public boolean isMultiProject() {
        return multiProject;
    }

    public void setMultiProject(boolean multiProject) {
        this.multiProject = multiProject;
    }
}
