/*
 * Listener whose onByWeChatShare receives the InviteShareInfoModel to share.
 */
package com.qd.face.sdk.callback

import com.qd.face.sdk.model.InviteShareInfoModel

/**
 * 邀约 分享回调
 * **/
interface OnInviteListener {

    fun onByWeChatShare(visitorInfo: InviteShareInfoModel)

}
