/*
 * Extension functions that check and request runtime permissions for activities and fragments.
 * Checks read the grant state directly. Requests go through RuntimePermissionUtils, whose added
 * fragment reports each permission through the (permission, granted) callback.
 */
package com.lorretec.framework.utils

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * API: 判断是否需要权限
 */

inline fun <reified T : AppCompatActivity> T.isActivityPermissionGranted(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED


/**
 * PermissionChecker also counts an app-op denial as not granted, and context!! throws if the
 * fragment is detached.
 */
inline fun <reified T : Fragment> T.isFragmentPermissionGranted(permission: String) =
    PermissionChecker.checkSelfPermission(context!!, permission) == PackageManager.PERMISSION_GRANTED

inline fun <reified T : Fragment> T.requestFragmentPermissions(
    permissionList: Array<String>,
    noinline result: (String, Boolean) -> Unit
) {
    val list = ArrayList<String>()
    permissionList.forEach { item ->
        val isPermissionGranted =
            PermissionChecker.checkSelfPermission(context!!, item) == PackageManager.PERMISSION_GRANTED
        // For example, with CAMERA granted and RECORD_AUDIO not, (CAMERA, true) is reported at
        // once and only RECORD_AUDIO is requested.
        if (isPermissionGranted) result(item, true)
        if (!isPermissionGranted) list.add(item)
    }
    // An empty list still adds the fragment, but the fragment then makes no request.
    RuntimePermissionUtils.requestPermission(activity!!, list, result)
}

inline fun <reified T : FragmentActivity> T.requestActivityPermissions(
    permissionList: Array<String>,
    noinline result: (String, Boolean) -> Unit
) {
    // Nothing is pre-checked here, so permissions that are already granted are also reported
    // through the system result.
    RuntimePermissionUtils.requestPermission(this, ArrayList<String>().apply { addAll(permissionList) }, result)

}

/**
 * API: 判断是否还有必要使用系统弹框申请权限
 */

inline fun <reified T : AppCompatActivity> T.shouldShowActivityPermissionRationale(permission: String) =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

inline fun <reified T : Fragment> T.shouldShowFragmentPermissionRationale(permission: String) = shouldShowRequestPermissionRationale(permission)
