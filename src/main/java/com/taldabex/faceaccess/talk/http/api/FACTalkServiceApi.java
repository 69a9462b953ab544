/*
 * Declares the Retrofit endpoints that fetch a RongCloud token and upload a talk record. Each
 * posts one form-encoded field named body, which holds the JSON that HttpProvider builds with
 * Gson. Each answers with a Result wrapper that HttpProvider unwraps before its caller sees the
 * data.
 */
package com.taldabex.faceaccess.talk.http.api;

import com.taldabex.faceaccess.talk.http.response.GetRongCloudTokenResp;
import com.taldabex.faceaccess.talk.http.response.PostTalkRecordResp;
import com.welvetec.library.http.common.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FACTalkServiceApi {

    /**
     * 获取融云token
     */
    @FormUrlEncoded
    @POST("/qdh-cloud-api/api/json/hkSentryApi/getRcloudToken")
    Call<Result<GetRongCloudTokenResp>> getRongCloudToken(@Field("body") String content);

    /**
     * 上传对讲记录
     */
    @FormUrlEncoded
    @POST("/qdh-cloud-api/api/json/hkSentryApi/appCallPoint")
    Call<Result<PostTalkRecordResp>> postTalkRecord(@Field("body") String content);

}
