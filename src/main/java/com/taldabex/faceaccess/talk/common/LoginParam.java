package com.taldabex.faceaccess.talk.common;

/**
 * Who logs in to cloud talk, and the push content of a call that made the login, if any.
 */
public class LoginParam {
    public final String userId;
    public final String name;
    public final String pushContent;

    public LoginParam(String userId, String name) {
        this(userId, name, null);
    }

    public LoginParam(String userId, String name, String pushContent) {
        this.userId = userId;
        this.name = name;
        this.pushContent = pushContent;
    }
}
