/*
 * GOT_PASS_GATES event; its project list starts null and is filled after construction.
 */
package com.welvetec.xqx.sdk.cloudtalk.event;

import com.welvetec.xqx.sdk.cloudtalk.pojo.Project;

import java.util.List;

public class UserPassGatesEvent extends EventMsg {
    public List<Project> mProjects;

    public UserPassGatesEvent() {
        super(Type.GOT_PASS_GATES);
    }
}
