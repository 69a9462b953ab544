/*
 * Builds the home screen from the config list that HomeViewModel requests under key "3". The list
 * is reduced to entries marked select, and each one becomes a tile in itemGroupView. Each tile is
 * an sdk_item binding that holds an SDKItem and this fragment, so the item layout can reach
 * openPage, which passes the page number to FragmentRouter. When nothing is selected, or when the
 * second observe callback runs, the layout's ViewStub is inflated instead of the tiles.
 */
package com.qd.face.sdk.fragment.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.qd.face.sdk.R
import com.qd.face.sdk.activity.FragmentRouter
import com.qd.face.sdk.binding.FragmentHomeBinding
import com.qd.face.sdk.binding.SdkHomeItemBindingBase
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.model.ConfigModel
import com.qd.face.sdk.model.SDKItem

class SDKHomeFragment : SDKFragment<HomeViewModel, FragmentHomeBinding>() {
    override fun getLayoutId(): Int = R.layout.f_home

    companion object {
        fun newInstance(): SDKHomeFragment {
            return SDKHomeFragment()
        }
    }

    /**
     * The page argument is the number stored in an SDKItem, for example 19 for a config entry with
     * funCode 2.
     */
    fun openPage(page: Int) {
        FragmentRouter.showPage(page)
    }

    override fun onBindingCreated(contentViewDataBinding: FragmentHomeBinding) {
        super.onBindingCreated(contentViewDataBinding)
        getTitleData().set("人脸门禁")
        // This makes openPage and the rest of this fragment reachable from the f_home layout.
        contentViewDataBinding.fragment = this
    }

    override fun createViewModel(): HomeViewModel {
        return ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe<MutableList<ConfigModel>>("3", null, { it ->
            val select = it.filter { it.select }
            // An empty selection gets the stub in place of tiles, and so does an empty list from
            // the server.
            if (select.isEmpty()) {
                // ViewStub.inflate replaces the stub in the hierarchy and may only be called once
                // on a given stub.
                getView()!!.findViewById<ViewStub>(R.id.viewStub).inflate()
            } else {
                select.forEach {
                    // map each configured function code to its icon and target page
                    val item = when (it.funCode) {
                        1 -> SDKItem(R.mipmap.fr_visitor, it.funName, 18)
                        2 -> SDKItem(R.mipmap.fr_remote_open_door, it.funName, 19)
                        3 -> SDKItem(R.mipmap.fr_face_apply, it.funName, 20)
                        4 -> SDKItem(R.mipmap.telephone, it.funName, 21)
                        else -> {
                            // An unknown funCode still produces a tile, with View.NO_ID as its
                            // page.
                            SDKItem(1, it.funName, View.NO_ID)
                        }
                    }
                    // Tiles are appended in the order of the filtered list.
                    requireView().findViewById<ViewGroup>(R.id.itemGroupView).addView(inflateItemView(item))
                }
            }
        }, {
            getView()!!.findViewById<ViewStub>(R.id.viewStub).inflate()
        })
    }

    private fun inflateItemView(sdkItem: SDKItem): View {
        // attachToParent is false, so the parent only supplies layout params, and the caller's
        // addView attaches the view.
        val sdkItemBinding: SdkHomeItemBindingBase = DataBindingUtil.inflate(layoutInflater, R.layout.sdk_item, requireView().findViewById(R.id.itemGroupView), false)
        sdkItemBinding.setItem(sdkItem)
        sdkItemBinding.setFragment(this)
        return sdkItemBinding.root
    }
}
