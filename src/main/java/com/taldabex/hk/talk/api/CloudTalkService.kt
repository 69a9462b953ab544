/*
 * Declares Retrofit calls for SDK configuration, remote door opening and talk-record upload. Each
 * is a form-encoded POST of one string field named body. Only the upload path starts with a slash,
 * so Retrofit resolves it from the host root instead of the base URL's path.
 */
package com.taldabex.hk.talk.api

import com.taldabex.hk.talk.model.EmptyModel
import com.taldabex.hk.talk.model.HKConfigModel
import com.sylalio.databinding.vm.Response2

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface CloudTalkService {
    /**
     * 获取sdk的配置
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/hkYunMouConfig")
    fun getHKConfig(@Field("body") body:String): Response2<HKConfigModel>

    /**
     * 开门接口
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/remoteOpen")
    fun openDoor(@Field("body") body:String):Response2<EmptyModel>

    /**
     * 上传对讲记录
     */
    @FormUrlEncoded
    @POST("/qdh-cloud-api/api/json/hkSentryApi/appCallPoint")
    fun postTalkRecord(@Field("body") param:String):Response2<EmptyModel>
}
