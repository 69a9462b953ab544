package com.taldabex.faceaccess.talk.http.response;

/**
 * The token that lets the user connect to the talk cloud.
 */
public class GetRongCloudTokenResp {
    public String token;
}
