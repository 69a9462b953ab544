/*
 * Screen for adding or editing a forwarding phone number, bound to PhoneEditViewModel through data
 * binding. It starts in add mode and switches to edit mode when a PhoneEditParam argument is
 * present, copying it into the view model. Phone validation errors appear as a Snackbar. Add and
 * edit results, observed under the keys "10" and "9", open either a success dialog or a shared
 * error dialog. Both successes dispatch a refreshPhone event.
 */
package com.qd.face.sdk.fragment.phone

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.lorretec.framework.dialog.CustomDialogFragment
import com.lorretec.framework.ui.dpToPx
import com.google.android.material.snackbar.Snackbar
import com.qd.face.sdk.binding.PhoneEditBindingBase
import com.qd.face.sdk.binding.PhoneEditBinding
import com.qd.face.sdk.event.EventBus
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.model.EmptyBody
import com.qd.face.sdk.model.PhoneAddModel
import com.qd.face.sdk.model.PhoneEditParam

internal class PhoneEditFragment: SDKFragment<PhoneEditViewModel, PhoneEditBinding>() {

    companion object Factory {
        private const val ERROR_DIALOG_TAG = "phoneEditError"

        fun newInstance() = PhoneEditFragment()
    }

    private val layoutRes by lazy {
        com.qd.face.sdk.R.layout.f_phone_edit
    }
    private var dialogWidth:Int=0


    override fun getLayoutId(): Int = layoutRes

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The add title is set first and is kept only when no "phoneEditParam" argument exists,
        // since the block below overrides it.
        getTitleData().set("添加转接号码")
        arguments?.getParcelable<PhoneEditParam>("phoneEditParam")?.let { param ->
            mViewModel.editParam = param
            mViewModel.phone = param.authMobile
            getTitleData().set("编辑转接号码")
        }
        // The error dialog width is three quarters of the screen width, truncated; for example
        // 1080 px gives 810 px.
        dialogWidth = (resources.displayMetrics.widthPixels * 0.75).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.phoneError.observe(this) {
            // Fall back to the activity's content view when the fragment has no view
            val snackbarView = this@PhoneEditFragment.view
                ?: (activity?.window?.decorView as ViewGroup).getChildAt(0)
            // Duration 0 is Snackbar.LENGTH_LONG.
            Snackbar.make(snackbarView, it!!, 0).show()
        }
        observePhoneAdd()
        observePhoneEdit()
    }

    override fun onBindingCreated(contentViewDataBinding: PhoneEditBinding) {
        super.onBindingCreated(contentViewDataBinding)
        // Handing the view model to the binding lets layout expressions read and write its fields,
        // such as phone.
        contentViewDataBinding.phoneEditViewModel = mViewModel
    }

    override fun createViewModel(): PhoneEditViewModel =
        ViewModelProviders.of(this).get(PhoneEditViewModel::class.java)

    //添加转接号码
    private fun observePhoneAdd() {
        observe<PhoneAddModel>(
            "10",
            onSuccess = {
                showSuccessDialog("添加成功"){
                    EventBus.dispatch("refreshPhone", "refreshPhone" to true)
                }
            },
            onError = {
                showPhoneEditStatusDialog("添加失败",it)
            }
        )
    }

    //编辑转接号码
    private fun observePhoneEdit() {
        observe<EmptyBody>(
            "9",
            onSuccess = {
                showSuccessDialog("编辑成功"){
                    EventBus.dispatch("refreshPhone", "refreshPhone" to true)
                    // After an edit succeeds the screen closes, while after an add succeeds it
                    // stays open.
                    activity?.onBackPressed()
                }
            },
            onError = {
                showPhoneEditStatusDialog("编辑失败",it)
            }
        )
    }

    private fun showPhoneEditStatusDialog(errorText: String ,tipText: String) {
        // The fixed tag lets dismissPhoneEditStatusDialog find this dialog. Because it is not
        // cancelable, back presses and outside taps leave it open, so the layout receives this
        // fragment in order to close it.
        CustomDialogFragment.show(childFragmentManager, tag = ERROR_DIALOG_TAG) {
            setLayoutRes { com.qd.face.sdk.R.layout.dialog_phone_edit_error }
            setRadius { dpToPx(6) }
            setCancelable { false }
            setWidth { dialogWidth }
            setLogic<PhoneEditBindingBase> {
                it.errorTitle = errorText
                it.errorMessage = tipText
                it.phoneEditFragment = this@PhoneEditFragment
            }
        }
    }

    /**
     * This is public so the error dialog's layout, which holds this fragment through
     * phoneEditFragment, can close the dialog by its tag.
     */
    fun dismissPhoneEditStatusDialog() {
        CustomDialogFragment.dismiss(childFragmentManager, ERROR_DIALOG_TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
