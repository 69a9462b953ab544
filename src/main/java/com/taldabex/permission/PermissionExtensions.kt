/*
 * Extension helpers that let activities and fragments check, request and explain runtime
 * permissions. Checks compare the self-permission result with PERMISSION_GRANTED. Requests are
 * handed to RuntimePermissionUtils, which reports each permission separately through the
 * (permission, granted) callback.
 */
package com.taldabex.permission

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.content.PermissionChecker.PERMISSION_GRANTED
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 权限判断相关的扩展函数
 */
/**
 * 判断某一权限是否打开
 */
fun <T : AppCompatActivity> T.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED



/**
 * 判断某一权限是否打开
 */
fun <T : Fragment> T.isPermissionGranted(permission: String): Boolean =
    PermissionChecker.checkSelfPermission(
        context!!,
        permission
    ) == PERMISSION_GRANTED

/**
 * 请求权限结果，最后不管授予还是拒绝，都返回到callback中
 */
fun <T : Fragment>T.requestPermission(
    permissions: Array<out String>,
    callback: (String, Boolean) -> Unit
) {
    // Permissions that are already granted are reported as true at once, and only the rest go to
    // the system request. So the callback can fire both before and after the dialog.
    val permissionList = ArrayList<String>()
    permissions.forEach {
        val granted =
            PermissionChecker.checkSelfPermission(context!!, it) ==
                    PERMISSION_GRANTED
        if (granted) callback(it, true)
        if(!granted) permissionList.add(it)
    }

    // Runs even when permissionList is empty; the fragment then sends no request. The fragment
    // must be attached, because context!! and activity!! throw otherwise.
    RuntimePermissionUtils.requestPermission(
        this.activity!!,
        permissionList,
        callback
    )
}

//只授予或只禁止的权限会回调callback，最后都被返回授予和拒绝的权限结果
fun <T : FragmentActivity>T.requestPermission(
    permissions: Array<out String>,
    callback: (permission: String, granted: Boolean) -> Unit
) {
    //需要运行时才能确定是否授予了某一权限，所以返回结果不能像checkSelfPermission方法一样直接能判断
    RuntimePermissionUtils.requestPermission(
        this,
        ArrayList(permissions.toList()),
        callback
    )
}

/**
 * 是否提示用户为什么需要某一权限
 */
fun <T : AppCompatActivity> T.shouldShowPermissionRationale(
    permission: String
): Boolean = ActivityCompat.shouldShowRequestPermissionRationale(
    this,
    permission
)

/**
 * 是否提示用户为什么需要某一权限
 */
fun <T : Fragment>T.shouldShowPermissionRationale(
    permission: String
): Boolean = shouldShowRequestPermissionRationale(permission)
