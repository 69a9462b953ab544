/*
 * Bottom sheet that lists the SDK's rooms and switches the current room. onViewCreated builds one
 * bound row for each entry of sdkParam.roomList, and each row gets this dialog, so tapping it
 * calls selectRoom. selectRoom stores the room id, posts refresh events for user faces and phones,
 * then closes the sheet.
 */
package com.qd.face.sdk.fragment.room

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.R
import com.qd.face.sdk.databinding.RoomItemBinding
import com.qd.face.sdk.event.EventCenter
import com.qd.face.sdk.model.RoomParam

class RoomBottomSheet() : BottomSheetDialogFragment() {

    /**
     * The id is set before the events are posted, so any handler that reads sdkParam.currentRoomId
     * while refreshing sees the new room.
     */
    fun selectRoom(room: RoomParam) {
        TaldaBexFaceSDK.sdkParam.currentRoomId = room.roomId

        EventCenter.apply {
            post("refreshUserFace", "refreshUserFace" to true)
            post("refreshPhone", "refreshPhone" to true)
        }
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_room_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatTextView>(R.id.cancelView).setOnClickListener {
            dismiss()
        }

        // An empty room list leaves only the cancel button; each row is inflated unattached and
        // then added, so rows appear once each in list order.
        for (room in TaldaBexFaceSDK.sdkParam.roomList) {
            val roomItemBinding = DataBindingUtil.inflate<RoomItemBinding>(layoutInflater, R.layout.dialog_item_room, view.findViewById<LinearLayoutCompat>(R.id.roomListView), false)
            roomItemBinding.room = room
            roomItemBinding.dialog = this
            view.findViewById<LinearLayoutCompat>(R.id.roomListView).addView(roomItemBinding.root)
        }


    }

    companion object {
        private const val TAG = "dialogRoom"
        private fun createInstance(): RoomBottomSheet {
            return RoomBottomSheet()
        }

        /**
         * Each call builds a new sheet and shows it under the dialogRoom tag.
         */
        fun show2(fm: FragmentManager) {
            createInstance().show(fm, TAG)
        }
    }
}
