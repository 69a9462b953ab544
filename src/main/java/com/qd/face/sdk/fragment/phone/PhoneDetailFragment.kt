package com.qd.face.sdk.fragment.phone

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import androidx.databinding.ViewDataBinding

import com.lorretec.framework.ui.rv.BindingViewHolder
import com.lorretec.framework.ui.rv.RvAdapterUtils
import com.google.android.material.snackbar.Snackbar
import com.qd.face.sdk.R
import com.qd.face.sdk.binding.DeviceStatusDetailBinding
import com.qd.face.sdk.binding.PhoneDetailBinding
import com.qd.face.sdk.event.EventBus
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.fragment.userface.UserFaceViewHolder
import com.qd.face.sdk.model.EmptyBody
import com.qd.face.sdk.model.UserFaceDetailModel

import kotlinx.android.synthetic.main.f_phone_detail.*

/**
 * 转接详情
 */
class PhoneDetailFragment : SDKFragment<PhoneDetailViewModel, PhoneDetailBinding>() {

    override val layoutRes by lazy { R.layout.f_phone_detail }

    override fun createViewModel() =
        ViewModelProviders.of(this).get(PhoneDetailViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleModel.set("转接详情")
        // Without arguments, the view model keeps its defaults.
        arguments?.let {
            viewModel.phoneDetailParam.id = it.getString("phoneId")
            viewModel.phoneNumber = it.getString("phoneNumber")
            // An enabled status allows 8 characters, otherwise 0; a missing flag reads as false,
            // so 0.
            viewModel.maxLength = if (it.getBoolean("phoneStatus")) 8 else 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is cleared first, so an empty result leaves it empty rather than keeping stale
        // rows.
        observeResult("11", nextFunc = { it: List<UserFaceDetailModel> ->
            viewModel.localeList.clear()
            if (it.isNotEmpty()) {
                viewModel.localeList.addAll(it)
            }
            setPhoneDetailAdapter()
        })
        observeResult("12")
        observeResult("9", nextFunc = { _: EmptyBody -> }, errorFunc = {
            // Fall back to the activity's content view when the fragment has no view
            val view_error = this.view ?: (activity?.window?.decorView as ViewGroup).getChildAt(0)
            Snackbar.make(view_error, "重新下发失败", Snackbar.LENGTH_LONG).apply {
                a0()
            }
        })
        // The refresh event is dispatched before the back press, so refreshPhone listeners receive
        // it before this screen is left.
        observeResult("19", nextFunc = { _: EmptyBody ->
            val view_error = this.view ?: (activity?.window?.decorView as ViewGroup).getChildAt(0)
            Snackbar.make(view_error, "重新下发成功", Snackbar.LENGTH_LONG).apply {
                EventBus.dispatch("refreshPhone", kotlin.Pair("refreshPhone", true))
                activity?.onBackPressed()
                a0()
            }
        })
    }

    private fun setPhoneDetailAdapter() {
        listView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // The non-null assertion throws if the divider drawable cannot be loaded.
            divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.list_divider)!!)
            addItemDecoration(divider)

            adapter = RvAdapterUtils.create {
                itemResId { R.layout.d_item_device_status_detail }
                // Item data and count both read localeList directly, so they follow its current
                // contents.
                itemData { position -> viewModel.localeList[position] }
                count { viewModel.localeList.size }
                itemViewHolder { _, viewDataBinding ->
                    UserFaceViewHolder(
                        viewDataBinding as DeviceStatusDetailBinding,
                        viewDataBinding.root
                    ) as BindingViewHolder<Any, ViewDataBinding>
                }
            }
        }
    }

    override fun onMenuSelected(menuId: Int) {
        super.onMenuSelected(menuId)
        showDeleteDialog("删除转接号码", "删除后该号码将失去转接权限！") {
            // Confirming the dialog only sets this flag here.
            viewModel.deletable = true
        }
    }

    override fun onContentBound(contentViewDataBinding: PhoneDetailBinding) {
        super.onContentBound(contentViewDataBinding)
        // Gives the layout's binding expressions access to this view model.
        contentViewDataBinding.viewModel = viewModel
    }

    companion object {

        fun createFragment(): PhoneDetailFragment {
            return PhoneDetailFragment()
        }
    }
}
