/*
 * Reads both ids from TaldaBexFaceSDK.sdkParam when an instance is constructed, and subclasses may
 * override either.
 */
package com.qd.face.sdk.model

import com.qd.face.sdk.TaldaBexFaceSDK

open class QRCodeModel {

    open val projectId: String = TaldaBexFaceSDK.sdkParam.projectId

    open val accountId: String = TaldaBexFaceSDK.sdkParam.accountId

}
