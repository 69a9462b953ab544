/*
 * Declares the Retrofit endpoints the SDK calls on its cloud API, all as POST requests under the
 * hkSentryApi path. Most methods are form-encoded and send one string field named body, while
 * createFaceFeature and validateImage upload a multipart file part instead. Each method returns
 * Response2 typed with the model its endpoint yields, with EmptyBody where only success or failure
 * is read. requestService in SDKUtils runs a lambda with an instance of this interface as its
 * receiver, so callers invoke these methods inside that block.
 */
package com.qd.face.sdk.service

import com.qd.face.sdk.model.ConfigModel
import com.qd.face.sdk.model.ContentListBody
import com.qd.face.sdk.model.DeviceModel
import com.qd.face.sdk.model.EmptyBody
import com.qd.face.sdk.model.FaceFeatureBody
import com.qd.face.sdk.model.InviteModel
import com.qd.face.sdk.model.InviteRecordModel
import com.qd.face.sdk.model.PhoneAddModel
import com.qd.face.sdk.model.PhoneModel
import com.qd.face.sdk.model.QINIUFeatureBody
import com.qd.face.sdk.model.QINIUModel
import com.qd.face.sdk.model.UserFaceDetailModel
import com.qd.face.sdk.model.UserFaceModel
import com.sylalio.databinding.vm.Response2
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit builds the implementation from these annotations. Because the methods return Response2
 * directly instead of Call, the Retrofit instance that creates this service needs a call adapter
 * able to produce Response2. Paths without a leading slash resolve relative to the base URL, while
 * the three that start with a slash resolve from the host root and drop any path in the base URL.
 */
interface TaldaBexSDKService {

    /**
     * 获取SDK功能配置
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/getFunConf")
    fun getSDKConfig(@Field("body") body: String): Response2<List<ConfigModel>>

    /**
     * 获取后台配置的七牛参数
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/picCloudConf")
    fun getQINIUParams(@Field("body") body: String): Response2<QINIUModel>

    /**
     * 获取七牛token，以及上传的图片在七牛路径
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/picCloudConfFea")
    fun getQINIUFeatureParams(@Field("body") body: String): Response2<QINIUFeatureBody>

    @Multipart
    @POST("qdh-cloud-api/api/json/hkSentryApi/faceFeature")
    fun createFaceFeature(@Part body: MultipartBody.Part): Response2<ContentListBody<FaceFeatureBody>>

    /**
     * 上传用户人脸图片
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/uploadFace")
    fun uploadFaceImage(@Field("body") body: String): Response2<EmptyBody>

    /**
     * 获取用户上传的所有人脸图片
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/faceList")
    fun getFaceList(@Field("body") body: String): Response2<List<UserFaceModel>>

    /**
     * 添加授权的电话号码
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/addTelAuthor")
    fun addAuthorPhone(@Field("body") body: String): Response2<PhoneAddModel>

    /**
     * 获取用户授权的所有电话号码
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/findTelAuthor")
    fun getPhoneList(@Field("body") body: String): Response2<List<PhoneModel>>

    /**
     * 删除授权的电话
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/delTelAuthor")
    fun deleteAuthorPhone(@Field("body") body: String): Response2<EmptyBody>

    /**
     * 编辑授权的电话号码
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/editTelAuthor")
    fun editAuthorPhone(@Field("body") body: String): Response2<EmptyBody>

    /**
     * 获取用户下的设备
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/userDeviceList")
    fun getDeviceList(@Field("body") body: String): Response2<List<DeviceModel>>

    /**
     * 远程开门
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/remoteOpen")
    fun openDoor(@Field("body") body: String): Response2<EmptyBody>

    /**
     * 验证图片是否存在人脸
     */
    @Multipart
    @POST("qdh-cloud-api/api/json/hkSentryApi/faceFeature")
    fun validateImage(@Part file: MultipartBody.Part): Response2<ContentListBody<EmptyBody>>

    /**
     * 删除用户自己的人脸
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/faceDel")
    fun deleteFace(@Field("body") body: String): Response2<EmptyBody>

    /**
     * 修改用户自己的人脸（标签、名字）
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/faceEdit")
    fun editUserFace(@Field("body") body: String): Response2<EmptyBody>

    /**
     * 获取用户的人脸被授权的状态详情
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/faceSncLogByFaceId")
    fun getUserFaceDetail(@Field("body") body: String): Response2<List<UserFaceDetailModel>>


    /**
     * 获取用户的电话被授权的状态详情
     */
    @FormUrlEncoded
    @POST("/qdh-cloud-api/api/json/hkSentryApi/telSncLogByTelId")
    fun getPhoneStatusList(@Field("body") body: String): Response2<List<UserFaceDetailModel>>

    /**
     * 重新下发用户的人脸
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/againAllFaceSend")
    fun reUploadUserFace(@Field("body") body: String): Response2<EmptyBody>

    /**
     * 重新下发用户的电话
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/againAllTelSend")
    fun reSendUserPhoneNumber(@Field("body") body: String): Response2<EmptyBody>

    /**
     * 获取访客列表
     */
    @FormUrlEncoded
    @POST("qdh-cloud-api/api/json/hkSentryApi/vistorList")
    fun getVisitorList(@Field("body") body: String): Response2<List<InviteRecordModel>>

    /**
     * 获取二维码
     */
    @FormUrlEncoded
    @POST("/qdh-cloud-api/api/json/hkSentryApi/getVisitUrl")
    fun getVisitorQRCode(@Field("body") body: String): Response2<InviteModel>

    /**
     * 取消二维码
     */
    @FormUrlEncoded
    @POST("/qdh-cloud-api/api/json/hkSentryApi/cancelVistor")
    fun cancelInvite(@Field("body") body: String): Response2<EmptyBody>
}
