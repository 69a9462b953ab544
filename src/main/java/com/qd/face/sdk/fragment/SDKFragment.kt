/*
 * Base fragment that creates its view model in onCreate, inflates an optional options menu and
 * shows shared dialogs through the child fragment manager under fixed tags. The observe method
 * subscribes to a named view-model service and links its result to the loading dialog: loading
 * shows it by default, and success or error dismiss it. Errors with no handler fall back to a
 * Snackbar. A main-looper handler runs the success dialog's delayed close, and onDestroyView
 * removes any callbacks still pending on it. mViewModel is only set in onCreate, so observe must
 * not be called before then.
 */
package com.qd.face.sdk.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.lorretec.framework.dialog.CustomDialogFragment
import com.lorretec.framework.ui.dpToPx
import com.lorretec.framework.ui.fragment.AbstractFragment
import com.google.android.material.snackbar.Snackbar
import com.qd.face.sdk.R
import com.qd.face.sdk.binding.DialogDeleteBinding
import com.qd.face.sdk.binding.DialogSuccessBinding
import com.sylalio.databinding.vm.DataBindingViewModel

abstract class SDKFragment<VM : DataBindingViewModel, T : ViewDataBinding> :
    AbstractFragment<T>() {

    companion object {
        /**
         * Each dismiss call finds its dialog by the same tag that was passed to show.
         */
        private const val LOADING_TAG = "dialogLoading"
        private const val DELETE_TAG = "dialogDelete"
        private const val SUCCESS_TAG = "dialogSuccess"
    }

    protected lateinit var mViewModel: VM

    private val handler: Handler = MainHandler(Looper.getMainLooper())

    /**
     * Three quarters of the screen width in pixels, so a 1080 px wide screen gives 810. It is
     * computed lazily on first use, when resources are read.
     */
    protected val phoneWidth: Int by lazy {
        (resources.displayMetrics.widthPixels * 0.75).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = createViewModel()
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    abstract fun createViewModel(): VM

    /**
     * Menu shown in the bar while this page is on top; 0 shows none.
     */
    open fun getMenuResId(): Int = 0

    open fun onMenuSelected(menuId: Int) {}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (getMenuResId() != 0) inflater.inflate(getMenuResId(), menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onMenuSelected(item.itemId)
        // Every item is reported as handled, even if onMenuSelected does nothing with it.
        return true
    }

    override fun onDestroyView() {
        // A null token removes every pending callback and message. A success-dialog close that has
        // not run yet is dropped, so its onSuccess and back press never happen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Loading
     */
    protected fun showLoading() {
        CustomDialogFragment.show(childFragmentManager, tag = LOADING_TAG) {
            setHeight { 250 }
            setWidth { 250 }
            // Zero dim leaves the page behind fully visible. Because the dialog is not cancelable,
            // only dismissLoading closes it.
            setDimAmount { 0.00f }
            setRadius { dpToPx(8) }
            setBackgroundColor { R.color.colorDark }
            setCancelable { false }
            setLayoutRes { R.layout.dialog_loading }
        }
    }

    protected fun dismissLoading() {
        CustomDialogFragment.dismiss(childFragmentManager, LOADING_TAG)
    }

    fun <T> observe(
        service: String,
        onLoading: (() -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
        onError: ((error: String) -> Unit)? = null,
        onEmpty: (() -> Unit)? = null
    ) {
        // If no onLoading is given, the loading dialog is shown. With no onError, the Snackbar is
        // anchored on this fragment's view, or on the first child of the activity's decor view
        // when the view is null. onEmpty is passed through unchanged.
        mViewModel.register<T>(service).observeResult(this,
            onLoading = onLoading ?: { showLoading() },
            onSuccess = {
                dismissLoading()
                onSuccess?.invoke(it)
            },
            onError = { error: String ->
                dismissLoading()
                if (onError == null) {
                    (view ?: (activity?.window?.decorView as ViewGroup).getChildAt(0)).run {
                        //弹出默认提示
                        Snackbar.make(this, error, Snackbar.LENGTH_SHORT).show()
                    }
                } else {
                    onError.invoke(error)
                }
            },
            onEmpty = onEmpty)
    }

    /**
     * Title and content are bound to the dialog. Confirm closes the dialog before running the
     * callback.
     */
    protected fun showDeleteDialog(title: String, content: String, onConfirmClick: () -> Unit) {
        CustomDialogFragment.show(childFragmentManager, tag = DELETE_TAG) {
            setLayoutRes { R.layout.dialog_delete }
            setWidth { phoneWidth }
            setRadius { dpToPx(6) }
            // The dismiss action closes the dialog without calling onConfirmClick.
            setLogic<DialogDeleteBinding> {
                it.setContent(content)
                it.setTitle(title)
                it.listener = object : DialogListener{
                    override fun onConfirm() {
                        dismiss()
                        onConfirmClick()
                    }

                    override fun onDismiss() {
                        dismiss()
                    }

                }
            }
        }

    }

    interface DialogListener{
        fun onConfirm()
        fun onDismiss()
    }

    protected fun showSuccessDialog(successText: String, onSuccess: () -> Unit) {
        // The dialog is not cancelable, so the delayed callback below is what closes it.
        CustomDialogFragment.show(childFragmentManager, tag = SUCCESS_TAG) {
            setLayoutRes { R.layout.dialog_success }
            setLogic<DialogSuccessBinding> { it.text = successText }
            setWidth { phoneWidth }
            setRadius { dpToPx(6) }
            setCancelable { false }
        }
        // After 3000 ms the callback closes the dialog, runs onSuccess and then calls the
        // activity's onBackPressed. The back press is skipped when the fragment has no activity.
        handler.postDelayed({
            CustomDialogFragment.dismiss(childFragmentManager, SUCCESS_TAG)
            onSuccess.invoke()
            activity?.onBackPressed()
        }, 3000)
    }

}
