/*
 * A headless fragment that requests the permissions stored in its arguments when it is first
 * created and relays each result to a callback. Results pass through a MutableLiveData observed
 * with the fragment as owner, so the callback runs on the main thread while the fragment is
 * started.
 */
package com.lorretec.framework.utils

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.ArrayList
import java.util.HashMap

class RuntimePermissionFragment : Fragment() {

    companion object {

        private const val REQUEST_CODE = 10086

        private const val PERMISSION_LIST_KEY = "permissionList"

        /**
         * The list is stored in the arguments so that it survives recreation of the fragment.
         */
        fun newInstance(permissions: ArrayList<String>): RuntimePermissionFragment {
            val fragment = RuntimePermissionFragment()
            val bundle = Bundle().apply { putStringArrayList(PERMISSION_LIST_KEY, permissions) }
            fragment.arguments = bundle
            return fragment
        }
    }


    private var permissionCallback: (String, Boolean) -> Unit = { _, _ -> }

    fun setPermissionCallback(onPermissionRequest: (String, Boolean) -> Unit) {
        permissionCallback = onPermissionRequest
    }

    private var resultLiveData: MutableLiveData<PermissionResult>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (resultLiveData == null) {
            resultLiveData = MutableLiveData()
            resultLiveData?.observe(this, Observer {
                it ?: return@Observer
                permissionCallback.invoke(it.permissionText, it.granted)
            })
        }
        // Only a fresh creation makes the request, so a restored fragment with non-null state does
        // not prompt again, and an empty list makes no request.
        if (savedInstanceState == null) arguments?.let { args ->
            args.getStringArrayList(PERMISSION_LIST_KEY)?.let { list ->
                if (list.isNotEmpty()) requestPermissions(list.toTypedArray(), REQUEST_CODE)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) {
            var i = 0
            // grantResults is read at the same index as permissions, so the two arrays are walked
            // in step.
            permissions.forEach { item ->
                resultLiveData?.value = PermissionResult(item, grantResults[i] == PackageManager.PERMISSION_GRANTED)
                i += 1
            }
        }
    }


    /**
     * * 自己封装findViewById做缓存
     */

    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * On a miss the view is looked up on the root view. A view that is not found is stored as null
     * and searched again on the next call. The result is null before a view exists or after it is
     * destroyed.
     */
    fun findCachedView(resourceId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().apply { viewCache = this }
        var view = cache[resourceId]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(resourceId)
            cache[resourceId] = view
        }
        return view
    }

    /**
     * Cached views are dropped so that none from the destroyed hierarchy is returned later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
