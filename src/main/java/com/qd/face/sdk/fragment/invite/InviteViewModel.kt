/*
 * Keeps the state of a new invitation in one lazily built InviteParam and sends it as an encrypted
 * request keyed "1". toggleReason and toggleTime set the reason and time choices, and each clears
 * its field when the same choice is picked again. createInvite copies the SDK's current room ID
 * into the param, then turns it into JSON, logs it and encrypts it.
 */
package com.qd.face.sdk.fragment.invite

import android.app.Application
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.model.InviteParam
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.qd.face.sdk.utils.Logger
import com.qd.face.sdk.utils.getGson
import com.sylalio.databinding.vm.DataBindingViewModel

/**
 * “新增访客邀请”页的 ViewModel，用于处理：
 * - 页面中到访事由、有效时间的选择状态；
 * - 组装 InviteParam 参数并通过 AESUtil 加密后，调用 TaldaBexFaceSDK.mQDService.getVisitorQRCode
 *   申请访客通行码。
 */
class InviteViewModel(application: Application) : DataBindingViewModel(application) {

    /**
     * 延迟创建的邀请参数，随 ViewModel 存活。
     */
    val inviteParam: InviteParam by lazy {
        InviteParam()
    }

    /**
     * 用户点击“生成邀请”后调用此方法：
     * 1. 使用当前房间 ID 填充参数；
     * 2. 将参数打包为 JSON 并使用 AESUtil 加密，通过 request("1") 调用 getVisitorQRCode。
     */
    fun createInvite() {
        // The room ID is read at send time, so a room chosen after the page opened is still used.
        inviteParam.roomId = TaldaBexFaceSDK.sdkParam.currentRoomId
        request("1") {
            TaldaBexFaceSDK.mQDService.getVisitorQRCode(
                getGson().toJson(inviteParam).run {
                    Logger.log("请求参数：", this)
                    toByteArray()
                }.let {
                    AesCrypto.encrypt(it)
                }
            )
        }
    }

    /**
     * 到访事由选择逻辑：
     * 1. 若用户点击的事由与 InviteParam 当前选中项相同，则清空事由（支持反选）；
     * 2. 否则写入新的 reasonLabel 与 reasonValue。
     */
    fun toggleReason(reasonValue: Int, label: String) {
        // The values are compared as strings: picking 3 when reasonValue is "3" clears both
        // fields, while picking 4 replaces them.
        if (inviteParam.reasonValue == reasonValue.toString()) {
            inviteParam.reasonValue = null
            inviteParam.reasonLabel = null
        } else {
            inviteParam.reasonLabel = label
            inviteParam.reasonValue = reasonValue.toString()

        }
    }

    /**
     * -1 means no time is chosen. Calling with 2 twice moves timeValue from 2 to -1.
     */
    fun toggleTime(index: Int) {
        if (inviteParam.timeValue ==  index) {
            inviteParam.timeValue = -1
        } else {
            inviteParam.timeValue = index
        }
    }
}
