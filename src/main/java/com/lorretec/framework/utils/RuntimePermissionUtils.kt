/*
 * A single entry point for permission requests. It keeps a weak reference to the requesting
 * activity, creates a RuntimePermissionFragment for the list and adds it to that activity without
 * a container.
 */
package com.lorretec.framework.utils

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import java.util.ArrayList

@SuppressLint("StaticFieldLeak")
object RuntimePermissionUtils {

    private var activityRef: WeakReference<FragmentActivity>? = null

     fun requestPermission(appCompatActivity: FragmentActivity, permissionList: ArrayList<String>, result: (String, Boolean) -> Unit) {
        // A different activity replaces the stored one, so the fragment is added to the
        // activity that asks.
        if (activityRef?.get() !== appCompatActivity) {
            activityRef = WeakReference(appCompatActivity)
        }
        if (activityRef?.get() == null) activityRef =
            WeakReference(appCompatActivity)
        val fragment = RuntimePermissionFragment.newInstance(permissionList)
        // The caller's callback receives each (permission, granted) result from the fragment.
        fragment.setPermissionCallback { permission, isGranted ->
            result.invoke(permission, isGranted)
        }
        activityRef!!.get()?.apply {
            // commit() is asynchronous, so the request starts only after the transaction runs and
            // the fragment is created.
            supportFragmentManager?.beginTransaction()?.add(fragment, null)?.commit()
        }
    }

}
