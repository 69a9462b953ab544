package com.welvetec.xqx.sdk.api.response;

/** The signed-in user's profile in a get_app_user_info reply. */
public class UserProfile {
    private String id;
    private String name;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
