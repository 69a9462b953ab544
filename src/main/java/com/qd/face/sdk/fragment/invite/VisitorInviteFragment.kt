/*
 * Hosts the invitation form: it binds InviteViewModel to the layout and acts as the layout's
 * callback for the room sheet, the date picker and the menu. onRoomSelected writes the room into
 * the SDK param that createInvite reads. onEvent stores a chosen date and sets timeValue to 2.
 * When the request keyed "1" succeeds, the observer set up in onViewCreated puts the room name,
 * reason label, time label and the returned visitorUrl into an InviteShareInfoModel. It then opens
 * page 7 with that model and clears the time and reason choices.
 */
package com.qd.face.sdk.fragment.invite

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.R
import com.qd.face.sdk.activity.FragmentRouter
import com.qd.face.sdk.binding.VisitorInviteBinding
import com.qd.face.sdk.callback.OnRoomSelectedCallback
import com.qd.face.sdk.callback.VisitorPageCallback
import com.qd.face.sdk.event.EventCallback
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.fragment.room.RoomDialogFragment
import com.qd.face.sdk.model.CustomerInviteDate
import com.qd.face.sdk.model.InviteModel
import com.qd.face.sdk.model.InviteShareInfoModel

/**
 * 访客邀请创建页面：
 * - 引导用户选择房间、到访事由、有效时间等信息，生成访客通行码；
 * - 承载 InviteViewModel 中对应的表单状态，并在生成成功后打开分享页。
 */
class VisitorInviteFragment : SDKFragment<InviteViewModel, VisitorInviteBinding>()
    , VisitorPageCallback, OnRoomSelectedCallback, EventCallback {
    /**
     * 页面基础布局文件。
     */
    private val layoutRes by lazy { R.layout.f_visitor_invite }

    override val key: String = "inviteDate"

    /**
     * 工厂方法，用于创建 VisitorInviteFragment。
     */
    companion object {
        fun newInstance(): VisitorInviteFragment = VisitorInviteFragment()
    }

    override fun getMenuResId(): Int {
        return R.menu.menu_record
    }

    override fun onMenuSelected(menuId: Int) {
        super.onMenuSelected(menuId)
        // Only the record menu item is handled; any other id does nothing beyond the super call.
        when (menuId) {
            R.id.record -> {
                FragmentRouter.showPage(6)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTitleData().set("访客通行")
    }

    /**
     * 将 ViewModel 注入到 XML，并把本 Fragment 设为回调，以便在用户点击按钮时触发逻辑。
     */
    override fun onBindingCreated(binding: VisitorInviteBinding) {
        super.onBindingCreated(binding)
        binding.viewModel = mViewModel
        binding.callback = this
    }

    /**
     * 通过 ViewModelProviders 获取 InviteViewModel 实例。
     */
    override fun createViewModel(): InviteViewModel {
        return ViewModelProviders.of(this).get(InviteViewModel::class.java)
    }

    /**
     * 返回页面布局 R.layout.f_visitor_invite。
     */
    override fun getLayoutId(): Int {
        return layoutRes
    }

    override fun onEvent(vararg params: Pair<String, Any>) {
        // The code casts params[0].second to CustomerInviteDate, so a sender must put one in the
        // first pair. An empty params array throws.
        val customerInviteDate = params[0].second as CustomerInviteDate
        mViewModel.inviteParam.customerInviteDate = customerInviteDate
        // timeValue is set to 2 whatever the earlier choice was, so a later toggleTime(2) would
        // clear it again.
        mViewModel.inviteParam.timeValue = 2
    }

    override fun onGoDatePickerClick(datePickerTag: Int) {
        mViewModel.inviteParam.timeValue = datePickerTag
        FragmentRouter.showPage(1)
    }

    override fun onRoomSelected(roomId: String?, roomName: String) {
        // Throws when roomId is null. This writes sdkParam.currentRoomId, which createInvite reads.
        TaldaBexFaceSDK.sdkParam.currentRoomId = roomId!!
    }

    /**
     * 监听生成邀请请求（"1"）的结果：
     * 成功后携带分享信息打开分享页，并重置时间与事由的选择。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key "1" matches the request key in createInvite. roomName, reasonLabel and timeLabel
        // must all be non-null when the request succeeds, or the !! calls throw inside this
        // callback.
        observe<InviteModel>("1", onSuccess = { result ->
            val roomId:String = mViewModel.inviteParam.roomName!!
            val to:String =  mViewModel.inviteParam.reasonLabel!!
            val time:String =  mViewModel.inviteParam.timeLabel!!
            val vistorId:String =  result.visitorUrl
            val args = InviteShareInfoModel(
                roomId,
                to,
                time,
                vistorId
            )
            FragmentRouter.showPage(
                7,
                "inviteShareInfo" to args
            )
            mViewModel.inviteParam.timeValue = -1
            mViewModel.inviteParam.reasonValue = null
        })
    }
    override fun showRoomBottomSheet() {
        RoomDialogFragment.show2(childFragmentManager)
    }
}
