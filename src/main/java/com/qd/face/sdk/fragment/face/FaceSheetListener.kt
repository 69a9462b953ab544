package com.qd.face.sdk.fragment.face

/**
 * Choices of the photo sheet (dialog_pick_photo) and of the face edit page: camera, album, close.
 */
interface FaceSheetListener {

    fun onCameraClick()

    fun onAlbumClick()

    fun onDismiss()
}
