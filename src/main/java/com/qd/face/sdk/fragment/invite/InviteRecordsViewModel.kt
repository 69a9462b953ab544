/*
 * Holds a list of invite records and sends two encrypted requests through request: one keyed "15"
 * when the ViewModel is built, made from recordsParam, and one keyed "16" on each cancelInvite
 * call, made from cancelParam. Each payload is turned into JSON with getGson, logged, converted to
 * bytes and passed through AesCrypto.encrypt before the service call. cancelInvite stores the row
 * index in selectedIndex, which markSelectedFailed later reads. markSelectedFailed therefore needs
 * a prior cancelInvite, or it throws on the null index.
 */
package com.qd.face.sdk.fragment.invite

import android.app.Application
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.model.InviteCancelParam
import com.qd.face.sdk.model.InviteRecordModel
import com.qd.face.sdk.model.InviteRecordsParam
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.qd.face.sdk.utils.Logger
import com.qd.face.sdk.utils.getGson
import com.sylalio.databinding.vm.DataBindingViewModel

/**
 * 访客邀请记录 ViewModel:
 * - 功能：
 *   1. 创建时拉取访客邀请记录列表（请求 "15"）
 *   2. 取消访客邀请（请求 "16"）
 *   3. 将本地选中项标记为“failure”状态
 */
class InviteRecordsViewModel(
    application: Application
) : DataBindingViewModel(application) {

    /**
     * 访客邀请记录列表数据源
     */
    val records: MutableList<InviteRecordModel> by lazy { ArrayList<InviteRecordModel>() }

    /**
     * 拉取记录接口请求参数
     */
    private val recordsParam: InviteRecordsParam by lazy { InviteRecordsParam() }

    /**
     * 取消邀请接口参数，保存要取消的访客 ID
     */
    private val cancelParam: InviteCancelParam by lazy { InviteCancelParam() }

    /**
     * 当前被操作（被取消）的记录下标
     */
    var selectedIndex: Int? = null

    init {
        request("15") {
            TaldaBexFaceSDK.mQDService.getVisitorList(
                getGson().toJson(recordsParam).run {
                    Logger.log("请求参数：", this)
                    toByteArray()
                }.let {
                    AesCrypto.encrypt(it)
                }
            )
        }
    }

    /**
     * 取消邀请：记录下标并以 cardId 作为访客 ID，向后台发起撤销请求。
     */
    fun cancelInvite(cardId:String, index:Int) {
        // The index is saved before the request is sent, so a later markSelectedFailed can find
        // the row. A second cancel before that call overwrites it.
        selectedIndex = index
        cancelParam.vistorId = cardId
        request("16") {
            TaldaBexFaceSDK.mQDService.cancelInvite(
                getGson().toJson(cancelParam).run {
                    Logger.log("请求参数：", this)
                    toByteArray()
                }.let {
                    AesCrypto.encrypt(it)
                }
            )
        }
    }

    /**
     * 标记当前选中的记录为失败状态。
     */
    fun markSelectedFailed() {
        records[selectedIndex!!].voStatus = "failure"
    }
}
