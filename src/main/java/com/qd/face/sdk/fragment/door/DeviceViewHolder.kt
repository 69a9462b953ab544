/*
 * Shows one DeviceModel in a device row and passes door-open requests from the row to the callback
 * given by the creator; the layout reaches that callback by calling openDoor on this holder.
 */
package com.qd.face.sdk.fragment.door

import android.view.View
import com.lorretec.framework.ui.rv.MVVMViewHolder
import com.qd.face.sdk.databinding.DeviceItemBinding
import com.qd.face.sdk.model.DeviceModel

class DeviceViewHolder(dataBinding: DeviceItemBinding, itemView: View, openRemoteDoor: (deviceId: String) -> Unit)
    : MVVMViewHolder<DeviceModel, DeviceItemBinding>(dataBinding, itemView) {

    private val openRemoteDoorListener = openRemoteDoor

    init {
        dataBinding.viewHolder = this
    }

    override fun bind(item: DeviceModel) {
        dataBinding.item = item
    }

    fun openDoor(deviceId: String) {
        openRemoteDoorListener.invoke(deviceId)
    }
}
