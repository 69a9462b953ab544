/*
 * Headless fragment that asks the system for the permissions stored in its arguments and passes
 * each result to a callback. onRequestPermissionsResult posts one result per permission into a
 * LiveData that this fragment observes. The observer forwards each result to onPermissionRequest.
 * newInstance supplies the list, and setOnPermissionRequest should be called before results
 * arrive, otherwise the default no-op drops them.
 */
package com.taldabex.permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 *@description:申请权限fragment，内部实现监听系统申请权限的回调
 */
class RuntimePermissionFragment:Fragment() {
    private var onPermissionRequest:(permission:String,granted:Boolean)->Unit = {_,_ ->}
    fun setOnPermissionRequest(onPermissionRequest:(permission:String,granted:Boolean)->Unit) {
        this.onPermissionRequest = onPermissionRequest
    }

    //申请权限回调的livedata
    private var permissionResultLiveData:MutableLiveData<PermissionResult>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created and observed once per instance. LiveData delivers values only while the fragment
        // is at least started.
        if (permissionResultLiveData == null) {
            permissionResultLiveData = MutableLiveData<PermissionResult>()
            permissionResultLiveData?.observe(this@RuntimePermissionFragment,Observer {
                it?.also { result ->
                    onPermissionRequest(result.permission, result.isGranted)
                }
            })

        }

        //待检查的权限
        val permissionList = arguments?.getStringArrayList(PERMISSION_LIST_KEY)
        // Requests only on a fresh creation; after a recreate, savedInstanceState is non-null and
        // the request is not repeated. A missing or empty list sends no request, so no callback
        // fires.
        if (savedInstanceState == null && !permissionList.isNullOrEmpty()) {
            requestPermissions(permissionList.toTypedArray(), REQUEST_CODE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Ignores results that carry any other request code.
        if (requestCode != REQUEST_CODE) return
        // Sets one value per permission. For example, [CAMERA, RECORD_AUDIO] with grants [0, -1]
        // gives two results: true, then false.
        permissions.forEachIndexed { index, permission ->
            permissionResultLiveData?.value = PermissionResult(permission,grantResults[index] == PackageManager.PERMISSION_GRANTED)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val PERMISSION_LIST_KEY  = "permissionList"
        private const val REQUEST_CODE = 10086
        /**
         * Stores the list under PERMISSION_LIST_KEY, where onCreate reads it back.
         */
        fun newInstance(permissions:ArrayList<String>):RuntimePermissionFragment {
            return RuntimePermissionFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(PERMISSION_LIST_KEY,permissions)
                }
            }
        }
    }

}
