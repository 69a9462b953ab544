/*
 * Holds the parameters describing a call's remote party: user id, video flag, display name, avatar
 * URL and an extra JSON object. The constructor sets every field, each setter can replace one, and
 * nothing is validated, so any value, including null, is stored as given.
 */
package com.taldabex.call;

public final class CallParams {
    private java.lang.String userId;
    private boolean isVideo;
    private java.lang.String displayName;
    private java.lang.String headIconUrl;
    private org.json.JSONObject extraParam;

    /**
     * The peerId argument is stored as userId and is what getUserId later returns.
     */
    public CallParams(java.lang.String peerId, boolean isVideo, java.lang.String displayName, java.lang.String headIconUrl, org.json.JSONObject extraParam) {
        this.userId = peerId;
        this.isVideo = isVideo;
        this.displayName = displayName;
        this.headIconUrl = headIconUrl;
        this.extraParam = extraParam;
    }

    public java.lang.String getDisplayName() {
        return displayName;
    }

    public org.json.JSONObject getExtraParam() {
        return extraParam;
    }

    public java.lang.String getHeadIconUrl() {
        return headIconUrl;
    }

    public java.lang.String getUserId() {
        return userId;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setDisplayName(java.lang.String displayName) {
        this.displayName = displayName;
    }

    /**
     * The JSON object is kept by reference, so edits made to it after setting show through
     * getExtraParam.
     */
    public void setExtraParam(org.json.JSONObject extraParam) {
        this.extraParam = extraParam;
    }

    public void setHeadIconUrl(java.lang.String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public void setUserId(java.lang.String userId) {
        this.userId = userId;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
