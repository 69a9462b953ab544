// Stand-in for the RongCloud IM SDK's user info (io.rong.imlib.model; served by no registry).
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Fields are fixed once built, while the SDK's UserInfo also has setters.
 */
public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name) {
        this(userId, name, null);
    }

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
