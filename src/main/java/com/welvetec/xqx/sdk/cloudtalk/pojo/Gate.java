package com.welvetec.xqx.sdk.cloudtalk.pojo;

/** A door gate of a project. */
public class Gate {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
