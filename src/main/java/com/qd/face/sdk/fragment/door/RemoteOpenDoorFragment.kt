/*
 * Shows the device list for remote door opening and reacts to the view model's keyed results. Key
 * "13" fills the list, and key "14" plays the door sound and shows a snackbar. Tapping a row
 * stores its ID in the view model, whose property callback then sends the open request.
 */
package com.qd.face.sdk.fragment.door

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.qd.face.sdk.R
import com.qd.face.sdk.binding.DeviceItemBinding
import com.qd.face.sdk.binding.RemoteOpenDoorBinding
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.fragment.room.DialogHost
import com.qd.face.sdk.model.DeviceModel
import com.qd.face.sdk.model.EmptyBody
import androidx.recyclerview.widget.RecyclerView
import com.sylalio.databinding.rv.DataBindingAdapter

class RemoteOpenDoorFragment :
    SDKFragment<OpenDoorViewModel, RemoteOpenDoorBinding>(),
    DialogHost {
    override fun onBindingCreated(contentViewDataBinding: RemoteOpenDoorBinding) {
        super.onBindingCreated(contentViewDataBinding)
        contentViewDataBinding.remoteListener = this
    }
    override fun createViewModel(): OpenDoorViewModel {
        // Scoped to this fragment, so the view model, its prepared player and its requests live
        // until the fragment is destroyed.
        return ViewModelProviders.of(this).get(OpenDoorViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.f_remote_open_door

    companion object {
        fun newInstance(): RemoteOpenDoorFragment {
            return RemoteOpenDoorFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTitleData().set("远程开门")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered once the view exists because setDeviceList calls requireView(); the device
        // list request itself was already started in the view model's init.
        observe<List<DeviceModel>>("13", onSuccess = { devices ->
            setDeviceList(devices)
        })
        observe<EmptyBody>("14", onSuccess = {
            mViewModel.play()
            // Falls back to the activity's content view when the fragment has no view
            val snackbarView = this@RemoteOpenDoorFragment.view
                ?: (activity?.window?.decorView as ViewGroup).getChildAt(0)
            Snackbar.make(snackbarView, "门已打开", Snackbar.LENGTH_LONG).apply { show() }
        })
    }

    private fun setDeviceList(list: List<DeviceModel>) {
        val recyclerViewDialogRecycler = requireView().findViewById<RecyclerView>(R.id.deviceListView)
        with(recyclerViewDialogRecycler) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // A fresh adapter and layout manager are set on each result, replacing any earlier
            // list.
            adapter = DataBindingAdapter<DeviceModel, DeviceItemBinding>(list, { R.layout.d_item_device }) { holder, binding, _ ->
                val itemHolder = RemoteDoorViewHolder(binding, binding.root) {
                    // Assigning the ID notifies the property, which sends an open-door request, so
                    // tapping the same row twice sends it twice.
                    mViewModel.deviceId = it
                }
                // Binding is deferred to the holder's bind action, which receives the adapter
                // position and binds that list element; for example, position 2 binds list[2].
                holder.setBindAction { itemHolder.bind(list[it]) }
            }
        }
    }
}
