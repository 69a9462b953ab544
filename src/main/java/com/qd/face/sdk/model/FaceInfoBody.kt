/*
 * Holds one face record: image URL or bitmap, sync status, server-assigned id, and per-location
 * sync results.
 */
package com.qd.face.sdk.model

import android.graphics.Bitmap

import java.util.ArrayList

data class FaceInfoBody(
    var last:Boolean = false,
    var faceUrl :String? = null,
    var syncStatus:String? = null,
    var faceBitmap: Bitmap? =null,
    //服务端分配的唯一id
    var id:String? = null,
    //当前人脸, 多设备同步成功情况
    var location: ArrayList<Location>? = null
)
