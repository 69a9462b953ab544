/*
 * Holds an InviteShareInfoModel for data binding; it must be assigned before it is read, or
 * lateinit throws.
 */
package com.qd.face.sdk.fragment.invite

import android.app.Application

import com.qd.face.sdk.model.InviteShareInfoModel
import com.sylalio.databinding.vm.DataBindingViewModel

/**
 * [InviteShareViewModel]邀请分享信息
 */
class InviteShareViewModel(application: Application) : DataBindingViewModel(application) {

    lateinit var inviteShareInfoModel: InviteShareInfoModel
}
