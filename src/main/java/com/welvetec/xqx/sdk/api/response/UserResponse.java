/*
 * Holds a UserProfile; Gson's @SerializedName maps the JSON key appUser onto the field named user.
 */
package com.welvetec.xqx.sdk.api.response;

import com.google.gson.annotations.SerializedName;

public class UserResponse {
    @SerializedName("appUser")
    private UserProfile user;

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }
}
