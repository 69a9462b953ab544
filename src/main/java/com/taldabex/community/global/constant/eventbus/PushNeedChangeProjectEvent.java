/*
 * Event carrying a project name, fixed at construction since the field has no setter.
 */
package com.taldabex.community.global.constant.eventbus;

/**
 * 切换项目
 *
 */
public class PushNeedChangeProjectEvent extends BaseEvent {

    private String projectName ;

    public PushNeedChangeProjectEvent(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }

}
