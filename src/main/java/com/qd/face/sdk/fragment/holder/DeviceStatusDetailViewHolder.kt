/*
 * Row holder that shows one UserFaceDetailModel by setting it as the binding's item variable; it
 * adds no listeners and gives the layout no reference to itself.
 */
package com.qd.face.sdk.fragment.holder

import android.view.View
import com.lorretec.framework.ui.rv.MVVMViewHolder
import com.qd.face.sdk.databinding.DeviceStatusDetailItemBinding
import com.qd.face.sdk.model.UserFaceDetailModel

class DeviceStatusDetailViewHolder(dataBinding: DeviceStatusDetailItemBinding, itemView: View,)
    : MVVMViewHolder<UserFaceDetailModel, DeviceStatusDetailItemBinding>(dataBinding, itemView) {

    override fun bind(item: UserFaceDetailModel) {
        dataBinding.item = item
    }
}
