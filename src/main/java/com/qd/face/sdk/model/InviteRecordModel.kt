/*
 * Carries one invitation record for listing, with the visitor in userInfo and the room in
 * location, which has no default and must always be passed. voStatus, start and end are declared
 * in the body, so equals, hashCode, copy and toString ignore them.
 */
package com.qd.face.sdk.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.qd.face.sdk.BR

/**
 * 邀约信息
 */
data class InviteRecordModel(
    /**
     * 实际开门次数
     */
    var actionTimes:Int? = null,
    var cardId: String? = null,
    var cardNo: String? = null,
    /**
     * 编辑时间
     */
    var createdDate: Long? = null,
    /**
     * 访问结束时间
     */
    var endTime: Long? = null,

    var endTimeout: Boolean? = null,

    var id: String? = null,

    var openTimes: Int? = null,//开门次数

    /**
     * 出访事由
     */
    var reasons: String? = null,
    /**
     * 访问开始时间
     */
    var startTime: Long? = null,
    /***ACTUALINVITE（OPEN过门），
     *NOTACTUALINVITE（EXPIRED失效过期）,
     *INVALIDINVITE（INVALID失效成功）, ONGOING（进行中）,
     *TIMEWAIT（未开始），
     *OVERTIME（已失效)*/
    var status: String? = null,

    var userInfo: UserInfo? = null,
    var location: InviteRoomModel?,
    ) : BaseObservable() {
    /**
     * The annotation targets the backing field, and the setter notifies BR.voStatus so bound views
     * refresh when the status text changes.
     */
    @field:Bindable
    var voStatus: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.voStatus)
        }
    var start: String? = null
    var end: String? = null
}
