/*
 * Runs the transfer detail screen. During onCreate it copies the phone id, number and status from
 * the fragment arguments into PhoneDetailViewModel. In onViewCreated it observes results by key.
 * The list result refills the view model's localeList and rebuilds the RecyclerView. The re-send
 * results show a Snackbar, and success also broadcasts refreshPhone and leaves the screen. The
 * delete menu item opens a confirmation dialog that sets deletable on the view model.
 */
package com.qd.face.sdk.fragment.phone

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import androidx.databinding.ViewDataBinding

import com.google.android.material.snackbar.Snackbar
import com.qd.face.sdk.R
import com.qd.face.sdk.binding.DeviceStatusDetailBinding
import com.qd.face.sdk.binding.PhoneDetailBinding
import com.qd.face.sdk.event.EventBus
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.fragment.userface.UserFaceViewHolder
import com.qd.face.sdk.model.EmptyBody
import com.qd.face.sdk.model.UserFaceDetailModel

import com.sylalio.databinding.rv.DataBindingAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * 转接详情
 */
class PhoneDetailFragment : SDKFragment<PhoneDetailViewModel, PhoneDetailBinding>() {

    override fun getLayoutId(): Int = R.layout.f_phone_detail

    override fun getMenuResId(): Int = R.menu.sdk_menu_delete

    override fun createViewModel() =
        ViewModelProviders.of(this).get(PhoneDetailViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTitleData().set("转接详情")
        arguments?.let {
            mViewModel.phoneDetailParam.id = it.getString("phoneId")
            mViewModel.phoneNumber = it.getString("phoneNumber")
            // A true phoneStatus gives a maxLength of 8; a false or missing flag gives 0.
            mViewModel.maxLength = if (it.getBoolean("phoneStatus")) 8 else 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is cleared before refilling, so an empty result leaves it empty. The adapter is
        // rebuilt on every success.
        observe<List<UserFaceDetailModel>>("11", onSuccess = {
            mViewModel.localeList.clear()
            if (it.isNotEmpty()) {
                mViewModel.localeList.addAll(it)
            }
            setPhoneDetailAdapter()
        })
        observe<EmptyBody>("12")
        observe<EmptyBody>("9", onSuccess = { }, onError = {
            // Fall back to the activity's content view when the fragment has no view
            val view_error = this.view ?: (activity?.window?.decorView as ViewGroup).getChildAt(0)
            Snackbar.make(view_error, "重新下发失败", Snackbar.LENGTH_LONG).apply {
                show()
            }
        })
        // The refresh event is dispatched and the back press runs before show is called on the
        // Snackbar.
        observe<EmptyBody>("19", onSuccess = {
            val view_error = this.view ?: (activity?.window?.decorView as ViewGroup).getChildAt(0)
            Snackbar.make(view_error, "重新下发成功", Snackbar.LENGTH_LONG).apply {
                EventBus.dispatch("refreshPhone", kotlin.Pair("refreshPhone", true))
                activity?.onBackPressed()
                show()
            }
        })
    }

    private fun setPhoneDetailAdapter() {
        requireView().findViewById<RecyclerView>(R.id.listView).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable can't be resolved.
            divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.list_divider)!!)
            // This method runs on every list result, so the guard stops dividers stacking up.
            if (itemDecorationCount == 0) addItemDecoration(divider)

            adapter = DataBindingAdapter<UserFaceDetailModel, DeviceStatusDetailBinding>(
                mViewModel.localeList, { R.layout.d_item_device_status_detail }) { holder, viewDataBinding, _ ->
                val itemHolder = UserFaceViewHolder(viewDataBinding, viewDataBinding.root)
                // The bind action reads localeList at bind time, so items come from the list's
                // current contents.
                holder.setBindAction { position -> itemHolder.bind(mViewModel.localeList[position]) }
            }
        }
    }

    override fun onMenuSelected(menuId: Int) {
        super.onMenuSelected(menuId)
        // deletable is set only when the dialog's confirm callback runs.
        showDeleteDialog("删除转接号码", "删除后该号码将失去转接权限！") {
            mViewModel.deletable = true
        }
    }

    override fun onBindingCreated(contentViewDataBinding: PhoneDetailBinding) {
        super.onBindingCreated(contentViewDataBinding)
        // Gives the layout's binding expressions access to the view model.
        contentViewDataBinding.viewModel = mViewModel
    }

    companion object {

        fun newInstance(): PhoneDetailFragment {
            return PhoneDetailFragment()
        }
    }
}
