/*
 * Starts a permission request by adding a new RuntimePermissionFragment to the given activity with
 * no view or tag, and wires it to the caller's callback. The activity is held only through a
 * WeakReference.
 */
package com.taldabex.permission

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 *@description:运行时权限申请工具类
 */
@SuppressLint("StaticFieldLeak")
object RuntimePermissionUtils {
    private var activityRef:WeakReference<FragmentActivity>? = null

    //运行时权限申请
    fun requestPermission(
        appCompatActivity: FragmentActivity,
        permissions: ArrayList<String>,
        callback: (permission:String,granted:Boolean) -> Unit
    ) {
        // Replaces the reference whenever a different activity is passed, so the fragment is added
        // to the current caller.
        if (activityRef?.get() !== appCompatActivity) {
            activityRef = WeakReference(appCompatActivity)
        }
        if (activityRef?.get() == null) {
            activityRef = WeakReference(appCompatActivity)
        }
        val runtimePermissionFragment = RuntimePermissionFragment.newInstance(
            permissions
        )
        runtimePermissionFragment.setOnPermissionRequest { permission, granted ->
            //权限结果回调给外部
            callback(permission, granted)
        }
        // commit is asynchronous, so the fragment's onCreate, and therefore the request, run after
        // this method returns.
        activityRef!!.get()?.apply {
            supportFragmentManager.beginTransaction()
                .add(
                    runtimePermissionFragment,null
                )
                .commit()
        }
    }
}
