/*
 * Bottom sheet that lists the rooms in TaldaBexFaceSDK.sdkParam.roomList, one inflated row per
 * room. Each row binding receives its room and this fragment as listener. selectRoom stores the
 * chosen room's id as current, dispatches the refreshUserFace and refreshPhone events, and then
 * closes the sheet.
 */
package com.qd.face.sdk.fragment.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.R
import com.qd.face.sdk.binding.DialogItemRoomBinding
import com.qd.face.sdk.event.EventBus
import com.qd.face.sdk.model.RoomParam

/**
 * 房间列表
 */
class RoomDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "dialogRoom"

        private fun newInstance(): RoomDialogFragment {
            return RoomDialogFragment()
        }

        /**
         * Always shows the sheet under the fixed tag dialogRoom on the given manager.
         */
        fun show2(fm: FragmentManager) {
            newInstance().apply {
                show(fm, TAG)
            }
        }
    }

    /**
     * 选择所在房间
     */
    fun selectRoom(room: RoomParam) {
        TaldaBexFaceSDK.sdkParam.currentRoomId = room.roomId
        EventBus.dispatch("refreshUserFace", "refreshUserFace" to true)
        EventBus.dispatch("refreshPhone", "refreshPhone" to true)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_room_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.cancelView).setOnClickListener {
            dismiss()
        }
        // Rows are built once when the view is created, so the list reflects roomList at that
        // moment; an empty list adds no rows.
        TaldaBexFaceSDK.sdkParam.roomList.forEach {
            // Inflated with the list as parent so layout params apply, but not attached; the row
            // is added explicitly afterwards.
            val itemBinding = DataBindingUtil.inflate<DialogItemRoomBinding>(
                layoutInflater,
                R.layout.dialog_item_room,
                view.findViewById(R.id.roomListView),
                false
            )
            itemBinding.room = it
            itemBinding.listener = this
            view.findViewById<LinearLayoutCompat>(R.id.roomListView).addView(itemBinding.root)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
