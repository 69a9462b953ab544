/*
 * Request for the token call; HttpProvider serializes these three fields to JSON with Gson, using
 * the field names as keys.
 */
package com.taldabex.faceaccess.talk.http.request;

public class GetRongCloudTokenResq {

    String userId; //用户唯一标识

    String name; //用户名称

    String picUrl; //头像链接

    public GetRongCloudTokenResq(String userId,String name,String picUrl){
        this.userId = userId;
        this.name = name;
        this.picUrl = picUrl;
    }
}
