/*
 * Shows the transfer phone of the current room, along with an empty message and a button that
 * depend on it. On view creation it registers with EventBus and observes the "8" result posted by
 * PhoneViewModel. Each result rebuilds the list through setPhoneAdapter, which filters to the
 * current room and drives the empty view and buttonStatus. A true event sets the view model's
 * isSelected, which makes it fetch again, so the list refreshes in place.
 */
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
import com.sylalio.databinding.rv.DataBindingAdapter

class PhoneListFragment : SDKFragment<PhoneViewModel, PhoneListBinding>(), EventCallback {
    companion object {
        fun newInstance() = PhoneListFragment()
    }

    override val key = "refreshPhone"
    private val layoutResId by lazy { R.layout.f_phone_list }

    /**
     * Holds a View visibility constant for the button; it starts at 0, the value of View.VISIBLE,
     * until a result sets it.
     */
    val buttonStatus by lazy { ObservableInt(0) }

    override fun getLayoutId(): Int = layoutResId

    fun goToAddPhonePage() {
        FragmentRouter.showPage(4)
    }

    override fun onBindingCreated(contentViewDataBinding: PhoneListBinding) {
        super.onBindingCreated(contentViewDataBinding)
        contentViewDataBinding.fragment = this
    }

    override fun createViewModel(): PhoneViewModel =
        ViewModelProviders.of(this).get(PhoneViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTitleData().set("电话转接")
    }


    override fun onEvent(vararg params: Pair<String, Any>) {
        // Only the first pair is read, and its value must be a Boolean or the index or cast
        // throws; assigning true notifies even when already true, so each true event causes
        // another fetch.
        if (params[0].second as Boolean) mViewModel.isSelected = true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.register(this)

        // The key matches the one PhoneViewModel passes to request, so this receives its phone
        // list.
        observe<List<PhoneModel>>("8", onSuccess = {
            if (it.isEmpty()) {
                setPhoneAdapter(it)
                //无数据
                this@PhoneListFragment.view!!.findViewById<ViewStub>(R.id.viewStub)?.let {
                    val emptyText = it.inflate() as AppCompatTextView
                    emptyText.text = "当前还没有添加转接号码哦~"
                }
                buttonStatus.set(View.VISIBLE)
            } else {
                // A non-empty list can still hold no phone for the current room; setPhoneAdapter
                // then shows the empty state itself.
                setPhoneAdapter(it)
            }
        })
    }


    private fun setPhoneAdapter(phoneList: List<PhoneModel>) {

        view!!.findViewById<RecyclerView>(R.id.listView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The rows are the phones of the current room; at most the first one is shown.
            val rows = phoneList.filter { it.roomId == TaldaBexFaceSDK.sdkParam.currentRoomId }.take(1)
            // A fresh adapter over rows replaces the previous one on every result, and every row
            // uses the same item layout.
            adapter = DataBindingAdapter<PhoneModel, PhoneItemBinding>(rows, { R.layout.d_item_phone }) { holder, viewDataBinding, _ ->
                val itemHolder = PhoneItemViewHolder(
                    viewDataBinding,
                    viewDataBinding.root
                ) {
                    // Only a finished sync, successful or failed, opens the status page; any other
                    // status ignores the tap. For example "downFail" passes phoneStatus false, and
                    // a null authorTel makes the !! throw.
                    if (it.syncStatus == "downSuccess" || it.syncStatus == "downFail") {
                        //转接成功或失败
                        FragmentRouter.showPage(
                            5,
                            "phoneId" to it.id,
                            "phoneNumber" to it.authorTel!!,
                            "phoneStatus" to (it.syncStatus == "downSuccess")
                        )
                    }
                }
                holder.setBindAction { itemHolder.bind(rows[it]) }
            }
            // The empty view and the button follow whether the current room has a phone.
            if (rows.isEmpty()) {
                //无数据
                this@PhoneListFragment.view!!.findViewById<ViewStub>(R.id.viewStub)?.let {
                    // Reached only while the stub is still in the hierarchy; inflating removes it,
                    // so later empty results take the elvis branch and show the view with id
                    // emptyView.
                    val emptyText = it.inflate() as AppCompatTextView
                    emptyText.text = "当前还没有添加转接号码哦~"
                } ?: this@PhoneListFragment.view!!.findViewById<TextView>(R.id.emptyView).apply {
                    visibility = View.VISIBLE
                }

                buttonStatus.set(View.VISIBLE)
            } else {
                // A stub still present means nothing was inflated, so nothing needs hiding;
                // otherwise the shown emptyView is hidden.
                this@PhoneListFragment.view!!.findViewById<ViewStub>(R.id.viewStub)
                    ?: this@PhoneListFragment.view!!.findViewById<TextView>(R.id.emptyView).apply {
                        visibility = View.GONE
                    }

                buttonStatus.set(View.GONE)
            }
        }
    }


    fun showRoomBottomSheet() {
        RoomDialogFragment.show2(childFragmentManager)
    }


}
