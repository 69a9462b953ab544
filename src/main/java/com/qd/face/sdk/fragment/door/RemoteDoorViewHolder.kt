/*
 * Binds one DeviceModel into a device row and forwards door-open requests from the layout to the
 * openRemoteDoor callback given by the creator of the holder.
 */
package com.qd.face.sdk.fragment.door

import android.view.View
import com.lorretec.framework.ui.rv.AbstractBindingViewHolder
import com.qd.face.sdk.binding.DeviceItemBinding
import com.qd.face.sdk.model.DeviceModel

class RemoteDoorViewHolder(
    dataBinding: DeviceItemBinding,
    itemView: View,
    private val openRemoteDoor: (deviceId: String) -> Unit
) : AbstractBindingViewHolder<DeviceModel, DeviceItemBinding>(dataBinding, itemView) {

    init {
        // The binding gets this holder so its views can call requestOpenDoor with the device id.
        dataBinding.setViewHolder(this)
    }

    override fun bind(item: DeviceModel) {
        dataBinding.setItem(item)
    }

    fun requestOpenDoor(deviceId: String) {
        openRemoteDoor.invoke(deviceId)
    }
}
