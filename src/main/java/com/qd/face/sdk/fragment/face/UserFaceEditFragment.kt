/*
 * Lets a user add or edit a face record by getting a photo from the camera or the gallery, storing
 * it in a file held by the view model, and loading it into a square CropView sized from SDK
 * options. The flow runs from a pick-photo sheet choice, through a permission check, to an intent,
 * then onActivityResult, and ends in openCropImage. Shared state lives in FaceEditViewModel:
 * realName from the text field, the crop view, the source file and the upload parameters.
 * Observers registered under the keys "6", "17" and "7" show dialogs or snackbars, and the "7"
 * observer also copies upload credentials into mQINIUModel. A "userFace" argument switches the
 * screen into edit mode and fills the view model before the view is built.
 */
package com.qd.face.sdk.fragment.face

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lorretec.framework.dialog.BottomSheet
import com.lorretec.framework.dialog.CustomDialogFragment
import com.lorretec.framework.ui.dpToPx
import com.lorretec.framework.widget.ItemTextView
import com.google.android.material.snackbar.Snackbar
import com.oginotihiro.cropview.CropView
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.R
import com.qd.face.sdk.binding.FaceEditBindingBase
import com.qd.face.sdk.event.EventBus
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.model.UserFaceParam
import com.qd.face.sdk.model.EmptyBody
import com.qd.face.sdk.model.QINIUModel
import com.qd.face.sdk.binding.DialogPickPhotoBinding
import com.qd.face.sdk.binding.UserFaceEditBindingBase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Acts as the FaceSheetListener for the pick-photo sheet, which gets this fragment through
 * setFragment, so onCameraClick, onAlbumClick and onDismiss drive the photo flow.
 */
class UserFaceEditFragment : SDKFragment<FaceEditViewModel, FaceEditBindingBase>(),
    FaceSheetListener {

    companion object {
        const val TAG = "UserFaceEditFragment"
        /**
         * Request codes tell results apart in onActivityResult and onRequestPermissionsResult, so
         * all four values must stay distinct.
         */
        private const val REQUEST_IMAGE_CAPTURE = 17
        private const val REQUEST_PICK_IMAGE = 18
        private const val REQUEST_CAMERA_PERMISSION = 19
        private const val REQUEST_STORAGE_PERMISSION = 20
        /**
         * Tags locate dialogs in childFragmentManager, so the show and dismiss calls must use the
         * same string.
         */
        private const val TAG_PICK_PHOTO_DIALOG = "dialogPickPhoto"
        private const val TAG_UPLOAD_ERROR_DIALOG = "dialogUploadError"
        fun newInstance() = UserFaceEditFragment()
    }

    override fun getLayoutId(): Int = R.layout.f_user_face_edit
    /**
     * Set to true only in onCreate, and only when a userFace argument is present.
     */
    private var isEditMode = false

    override fun createViewModel(): FaceEditViewModel {
        return ViewModelProviders.of(this).get(FaceEditViewModel::class.java)
    }

    override fun onBindingCreated(contentViewDataBinding: FaceEditBindingBase) {
        super.onBindingCreated(contentViewDataBinding)
        contentViewDataBinding.faceFragment = this
        contentViewDataBinding.faceEditViewModel = mViewModel
        // Clearing the field stores null in realName instead of a blank value.
        contentViewDataBinding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mViewModel.realName = if (s.isNullOrEmpty()) null else s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The view model keeps this crop view reference until onDestroy calls releaseCropView.
        mViewModel.cropView = contentViewDataBinding.cropView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored and leave the pick sheet open, so the sheet is dismissed
        // only after a successful result has started cropping.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_IMAGE_CAPTURE -> {
                    // The camera writes directly into sourceFile because openCamera passed its URI
                    // as EXTRA_OUTPUT, so the returned intent is not read.
                    openCropImage(mViewModel.sourceFile)
                }
                REQUEST_PICK_IMAGE -> {
                    // The gallery returns a content URI whose stream the view model copies into
                    // sourceFile, and cropping starts in the callback once that copy finishes. If
                    // the data, context or stream is null, nothing happens.
                    data?.data?.also { uri ->
                        context?.contentResolver?.openInputStream(uri)?.also { inputStream ->
                            mViewModel.readImageDataToFile(inputStream) {
                                openCropImage(mViewModel.sourceFile)
                            }
                        }
                    }
                }
            }
            BottomSheet.dismiss2(childFragmentManager, TAG_PICK_PHOTO_DIALOG)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CAMERA_PERMISSION -> {
                // Only the first entry is checked, which matches the single-permission arrays
                // requested in onCameraClick and onAlbumClick. A denied permission does nothing.
                if (permissions.firstOrNull() == android.Manifest.permission.CAMERA
                    && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
                ) {
                    openCamera()
                }
            }
            REQUEST_STORAGE_PERMISSION -> {
                if (permissions.firstOrNull() == android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
                ) {
                    openGallery()
                }
            }
        }
    }

    private fun openCamera() {
        // If no activity can handle the capture intent, resolveActivity returns null and nothing
        // starts. A missing context returns early.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity((context ?: return).packageManager)?.also {
                // Must run before sourceFile is read, because the content URI is built from that
                // file.
                mViewModel.createTempFiles()
                mViewModel.sourceFile?.also { imageFile ->
                    val photoURI =
                        FileProvider.getUriForFile(
                            context!!,
                            "${context?.packageName}.com.qd.face.sdk.fileprovider",
                            imageFile
                        )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                }
            }
        }
    }

    private fun openCropImage(imageFile: File?) {
        // Runs on the main dispatcher because it touches views, and a null file does nothing. The
        // loading flag is raised before the crop view is initialized.
        GlobalScope.launch(Dispatchers.Main) {
            if (imageFile != null) {
                mViewModel.loading = true
                // Width and height fall back to 1024 independently, so an option with width 800
                // and no height yields an 800 by 1024 output size.
                val width = TaldaBexFaceSDK.sdkParam.option?.faceUploadCropOutputWidth ?: 1024
                val height = TaldaBexFaceSDK.sdkParam.option?.faceUploadCropOutputHeight ?: 1024
                val cropView: CropView = requireView().findViewById(R.id.crop_view)
                cropView.of(Uri.fromFile(imageFile))
                    .asSquare()
                    .withOutputSize(width, height)
                    .initialize(requireContext())
            }
        }
    }

    private fun openGallery() {
        // Picks from the external images collection, and the "mimeType" extra repeats the image
        // filter.
        val pickIntent = Intent(Intent.ACTION_PICK, null)
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        pickIntent.putExtra("mimeType", "image/*")
        startActivityForResult(pickIntent, REQUEST_PICK_IMAGE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the add-mode title first, and replaces it with the edit title only when an argument
        // is present.
        getTitleData().set("添加人脸")
        val param = arguments?.getParcelable<UserFaceParam>("userFace")
        if (param != null) {
            isEditMode = true
            mViewModel.mFaceEditParam.faceId = param.id
            // The same converted label value becomes both uploadCount and personType.
            val personType = param.labelType.toInt()
            mViewModel.uploadCount = personType
            mViewModel.personType = personType
            mViewModel.realName = param.name
            // The stored name seeds both realName and message.
            mViewModel.message = param.name
            mViewModel.faceUrl = param.faceUrl
            getTitleData().set("编辑人脸")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new face opens the sheet straight away, while an existing face URL waits until the
        // user taps titleView.
        if (mViewModel.faceUrl.isNullOrEmpty()) {
            showPhotoPickDialog()
        }
        (view.findViewById<ItemTextView>(R.id.titleView)).setOnClickListener {
            showPhotoPickDialog()
        }
        // Every emission hides the loading indicator. A non-null message appears in a snackbar
        // anchored to the fragment view, or to the first child of the window's decor view if the
        // fragment has no view.
        mViewModel.uploadError.observe(viewLifecycleOwner, Observer {
            dismissLoading()
            it?.also { msg ->
                val anchor = this@UserFaceEditFragment.view
                    ?: (activity?.window?.decorView as ViewGroup).getChildAt(0)
                Snackbar.make(anchor, msg, 0).show()
            }
        })

        observeQiNiuParam()

        // On success, the refreshUserFace event is dispatched only from the success dialog's
        // callback. On error, the upload error dialog shows the message.
        observe<EmptyBody>("6", onSuccess = {
            showSuccessDialog("添加成功") {
                EventBus.dispatch("refreshUserFace", "refreshUserFace" to true)
            }
        }, onError = {
            showErrorUploadDialog(it)
        })

        // The snackbar is made while this fragment's view can still serve as its anchor, and is
        // shown after back navigation begins.
        observe<EmptyBody>("17", onSuccess = {
            val anchor = this@UserFaceEditFragment.view
                ?: (activity?.window?.decorView as ViewGroup).getChildAt(0)
            val snackbar = Snackbar.make(anchor, "人脸编辑成功", 0)
            activity?.onBackPressed()
            snackbar.show()
        })
    }

    private fun observeQiNiuParam() {
        // Shows loading while this runs. On success, the four credential fields are copied and
        // checked is set. An error shows only a snackbar, and the loading indicator is hidden
        // elsewhere, by the uploadError observer.
        observe<QINIUModel>(
                "7",
                onLoading = {
                    showLoading()
                }, onSuccess = {
                    mViewModel.mQINIUModel.apply {
                        domain = it.domain
                        token = it.token
                        key = it.key
                        space = it.space
                    }
                    mViewModel.checked = true
                },
                onError = { msg ->
                    val anchor = view
                        ?: (activity?.window?.decorView as ViewGroup).getChildAt(0)
                    Snackbar.make(anchor, msg, 0).show()
                }
            )
    }

    fun dismissUploadErrorDialog() {
        CustomDialogFragment.dismiss(childFragmentManager, TAG_UPLOAD_ERROR_DIALOG)
    }

    /**
     * Closes the error dialog and sets checked again, which is the same flag the "7" success path
     * sets, then shows loading. The dialog's layout gets this fragment through setFragment so it
     * can call this method.
     */
    fun retryUpload() {
        dismissUploadErrorDialog()
        mViewModel.checked = true
        showLoading()
    }

    private fun showErrorUploadDialog(content: String) {
        CustomDialogFragment
            .show(
                childFragmentManager,
                tag = TAG_UPLOAD_ERROR_DIALOG,
                dialog = {
                    setLayoutRes { R.layout.dialog_upload_error }
                    setWidth { phoneWidth }
                    setRadius { dpToPx(6) }
                    setCancelable { false }
                    setLogic<UserFaceEditBindingBase> {
                        it.setFragment(this@UserFaceEditFragment)
                        it.setTitle(content)
                        // The subtitle depends on whether a face URL already exists, so adding and
                        // editing get different retry wording.
                        it.setSubtitle(if (mViewModel.faceUrl.isNullOrEmpty()) "重新添加" else "再试一次")
                    }
                })
    }

    private fun showPhotoPickDialog() {
        // Any sheet with the same tag is closed first, so repeated taps on titleView do not stack
        // sheets.
        onDismiss()
        BottomSheet.show(
            childFragmentManager,
            TAG_PICK_PHOTO_DIALOG,
            init = {
                setLayoutRes { R.layout.dialog_pick_photo }
                setOnBind<DialogPickPhotoBinding> {
                    setFragment(this@UserFaceEditFragment)
                }
            })
    }

    /**
     * With the permission already granted, the camera opens directly. Otherwise the request result
     * comes back through onRequestPermissionsResult, and a null context does nothing.
     */
    override fun onCameraClick() {
        context?.also { itContext ->
            if (ContextCompat.checkSelfPermission(
                    itContext,
                    android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openCamera()
            } else {
                requestPermissions(
                    arrayOf(android.Manifest.permission.CAMERA),
                    REQUEST_CAMERA_PERMISSION
                )
            }
        }
    }

    /**
     * Mirrors onCameraClick, but for the storage permission and the gallery.
     */
    override fun onAlbumClick() {
        context?.also { itContext ->
            if (ContextCompat.checkSelfPermission(
                    itContext,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openGallery()
            } else {
                requestPermissions(
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_STORAGE_PERMISSION
                )
            }
        }
    }

    override fun onDismiss() {
        BottomSheet.dismiss2(childFragmentManager, TAG_PICK_PHOTO_DIALOG)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the crop view that onBindingCreated handed to the view model.
        mViewModel.releaseCropView()
    }

}
