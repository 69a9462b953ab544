/*
 * Recycler view holder that displays a UserFaceDetailModel by assigning it to the binding's
 * detailModel variable on each bind.
 */
package com.qd.face.sdk.fragment.userface

import android.view.View
import com.lorretec.framework.ui.rv.AbstractBindingViewHolder
import com.qd.face.sdk.binding.DeviceStatusDetailBinding
import com.qd.face.sdk.model.UserFaceDetailModel

class UserFaceViewHolder(dataBinding: DeviceStatusDetailBinding, itemView: View) :
    AbstractBindingViewHolder<UserFaceDetailModel, DeviceStatusDetailBinding>(
        dataBinding,
        itemView
    ) {
    override fun bind(item: UserFaceDetailModel) {
        dataBinding.detailModel = item
    }
}
