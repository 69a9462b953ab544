package com.qd.face.sdk.fragment.invite

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.R
import com.qd.face.sdk.binding.InviteShareFragmentBinding
import com.qd.face.sdk.callback.FinishCallback
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.model.InviteShareInfoModel

/**
 * 访客通行码分享页：
 * - 通过 arguments 中的 inviteShareInfo 传入 InviteShareInfoModel，保存到 ViewModel 中展示；
 * - 提供微信分享入口。
 */
class InviteShareFragment : SDKFragment<InviteShareViewModel, InviteShareFragmentBinding>() {

    /**
     * 页面布局文件 R.layout.f_invite_share
     */
    private val layoutRes by lazy { R.layout.f_invite_share }

    /**
     * 工厂方法，无额外参数，数据通过 arguments 中的 inviteShareInfo 传递。
     */
    companion object {
        fun newInstance(): InviteShareFragment = InviteShareFragment()
    }

    /**
     * 设置页面标题，并从 arguments 中读取 InviteShareInfoModel 保存到 ViewModel。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTitleData().set("访客通行码")
        arguments?.let {
            // When arguments exist, they must hold the model under "inviteShareInfo", the key
            // VisitorInviteFragment passes to FragmentRouter.showPage. Otherwise the !! throws.
            mViewModel.inviteShareInfoModel = it.getParcelable<InviteShareInfoModel>("inviteShareInfo")!!
        }
    }

    /**
     * 将当前 Fragment 与 ViewModel 注入布局。
     */
    override fun onBindingCreated(binding: InviteShareFragmentBinding) {
        super.onBindingCreated(binding)
        binding.fragment = this
        binding.viewModel = mViewModel
    }

    /**
     * 通过 ViewModelProviders 获取 InviteShareViewModel 实例。
     */
    override fun createViewModel(): InviteShareViewModel {
        return ViewModelProviders.of(this).get(InviteShareViewModel::class.java)
    }

    /**
     * 返回本 Fragment 绑定的布局 ID。
     */
    override fun getLayoutId(): Int {
        return layoutRes
    }

    /**
     * 设置完成回调（结束当前 Activity），
     * 并由 mOnInviteListener.onByWeChatShare 使用当前分享信息发起微信分享。
     */
    fun shareByWeChat() {
        // Set before the listener is called so that the listener can close this screen when
        // sharing ends. This replaces any earlier global callback, and activity?. does nothing
        // once the fragment is detached.
        TaldaBexFaceSDK.setFinishCallback(object : FinishCallback {
            override fun onFinish() {
                activity?.finish()
            }
        })
        // Shares the model stored in onCreate.
        TaldaBexFaceSDK.mOnInviteListener.onByWeChatShare(mViewModel.inviteShareInfoModel)
    }
}
