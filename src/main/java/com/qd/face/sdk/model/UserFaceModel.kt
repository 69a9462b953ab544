/*
 * Holds one person's face record (image, id, status, sync state, update time) and turns the linked
 * user's personType code into a display label.
 */
package com.qd.face.sdk.model

data class UserFaceModel(
    var baseUserInfo: BaseUserInfo? = null,
    /**
     * 人脸图片
     */
    var faceUrl: String? = null,
    var id: String? = null,

    /**
     * 人脸状态
     */
    var status: String? = null,

    /**
     * 同步状态
     */
    var syncStatus: String? = null,
    var updatedDate: Long? = null
) {
    fun getPersonLabel(): String {
        // Codes "1" to "5" map to fixed labels; a null baseUserInfo, a null personType or any
        // other code gives an empty string.
        return when (baseUserInfo?.personType) {
            "1" -> "业主"
            "2" -> "家庭成员"
            "3" -> "业主朋友"
            "4" -> "租客"
            "5" -> "装修负责人"
            else -> ""
        }
    }
}
