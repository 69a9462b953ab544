package com.qd.face.sdk.fragment.phone

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretec.framework.ui.rv.AbstractBindingViewHolder
import com.lorretec.framework.ui.rv.RvAdapterUtils
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.R
import com.qd.face.sdk.activity.FragmentRouter
import com.qd.face.sdk.binding.PhoneItemBinding
import com.qd.face.sdk.binding.PhoneListBinding
import com.qd.face.sdk.event.EventBus
import com.qd.face.sdk.event.EventCallback
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.fragment.room.RoomDialogFragment
import com.qd.face.sdk.model.PhoneModel

class PhoneListFragment : SDKFragment<PhoneViewModel, PhoneListBinding>(), EventCallback {
    companion object {
        fun create() = PhoneListFragment()
    }

    private val key = "refreshPhone"
    private val layoutResId by lazy { R.layout.f_phone_list }

    /**
     * Starts at 0, which equals View.VISIBLE, so whatever binds to it stays visible until the
     * current room turns out to have a phone.
     */
    val buttonStatus by lazy { ObservableInt(0) }

    override fun getLayoutRes(): Int = layoutResId
    override fun getKey(): String = key

    fun goToAddPhonePage() {
        FragmentRouter.showPage(4)
    }

    override fun bindContentView(contentViewDataBinding: PhoneListBinding) {
        super.bindContentView(contentViewDataBinding)
        contentViewDataBinding.fragment = this
    }

    override fun createViewModel(): PhoneViewModel =
        ViewModelProviders.of(this).get(PhoneViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title.set("电话转接")
    }


    /**
     * Only the first pair's value is read, and it must be a Boolean. True makes the view model
     * fetch again; false is ignored.
     */
    override fun onEvent(vararg params: Pair<String, Any?>) {
        if (params[0].second as Boolean) viewModel.isSelected = true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.register(this)

        // Uses the same request key "8" as the view model's phone-list fetch. On an empty result
        // ?.let skips the stub once it has been inflated.
        request("8", success = {
            if (it.isEmpty()) {
                //无数据
                this@PhoneListFragment.view!!.findViewById<ViewStub>(R.id.viewStub)?.let {
                    val emptyText = it.inflate() as AppCompatTextView
                    emptyText.text = "当前还没有添加转接号码哦~"
                }
                buttonStatus.set(View.VISIBLE)
            } else {
                setPhoneAdapter(it)
            }
        })
    }


    private fun setPhoneAdapter(phoneList: List<PhoneModel>) {

        view!!.findViewById<RecyclerView>(R.id.listView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = RvAdapterUtils.create {
                layoutId { R.layout.d_item_phone }
                viewHolder { _, viewDataBinding ->
                    PhoneItemViewHolder(
                        viewDataBinding as PhoneItemBinding,
                        viewDataBinding.root
                    ) {
                        // Only downSuccess or downFail items open the detail page; other states do
                        // nothing. authorTel must be non-null here.
                        if (it.syncStatus == "downSuccess" || it.syncStatus == "downFail") {
                            //转接成功或失败
                            FragmentRouter.showPage(
                                5,
                                "phoneId" to it.id,
                                "phoneNumber" to it.authorTel!!,
                                "phoneStatus" to (it.syncStatus == "downSuccess")
                            )
                        }
                    } as AbstractBindingViewHolder<Any, ViewDataBinding>
                }
                // RecyclerView calls this repeatedly, so the empty view and the button are updated
                // on every call. At most one row is shown: the first phone of the current room.
                itemCount {
                    //根据当前房间号进行过滤
                    val currentRoomPhoneList = phoneList.filter {
                        it.roomId == TaldaBexFaceSDK.sdkParam.currentRoomId
                    }
                    if (currentRoomPhoneList.isEmpty()) {
                        //无数据
                        this@PhoneListFragment.view!!.findViewById<ViewStub>(R.id.viewStub)?.let {
                            val emptyText = it.inflate() as AppCompatTextView
                            emptyText.text = "当前还没有添加转接号码哦~"
                        } ?: this@PhoneListFragment.view!!.findViewById<TextView>(R.id.emptyView).apply {
                            visibility = View.VISIBLE
                        }

                        buttonStatus.set(View.VISIBLE)

                        0
                    } else {
                        // If the stub is still present nothing was inflated, so there is nothing
                        // to hide.
                        this@PhoneListFragment.view!!.findViewById<ViewStub>(R.id.viewStub)
                            ?: this@PhoneListFragment.view!!.findViewById<TextView>(R.id.emptyView).apply {
                                visibility = View.GONE
                            }

                        buttonStatus.set(View.GONE)

                        1
                    }
                }
                // Only reached when itemCount found a match; first throws if no phone has the
                // current room id.
                itemAt {
                    //根据当前房间号进行过滤
                    phoneList.first { phoneModel ->
                        phoneModel.roomId == TaldaBexFaceSDK.sdkParam.currentRoomId
                    }
                }
            }
        }
    }


    fun showRoomBottomSheet() {
        RoomDialogFragment.show(childFragmentManager)
    }


}
