/*
 * Shows a refreshable list of user faces, with an empty placeholder and an offline notice, and
 * opens other pages from it. Every refresh trigger (resume, swipe, event, becoming visible,
 * reconnecting) only sets the ViewModel's refreshing flag, which makes the ViewModel fetch.
 * Results come back through the observer registered in onViewCreated under key "2", the same key
 * the ViewModel's request uses. The rows are the ViewModel's own list, edited in place so that the
 * adapter bound to it stays in sync.
 */
package com.qd.face.sdk.fragment.face

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.qd.face.sdk.R
import com.qd.face.sdk.activity.ActivityCallback
import com.qd.face.sdk.activity.FragmentRouter
import com.qd.face.sdk.binding.UserFaceItemBinding
import com.qd.face.sdk.binding.UserFaceListBinding
import com.qd.face.sdk.event.EventCallback
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.fragment.room.RoomDialogFragment
import com.qd.face.sdk.model.NetworkStatus
import com.qd.face.sdk.model.UserFaceModel
import com.qd.face.sdk.model.UserFaceParam
import com.sylalio.databinding.rv.DataBindingAdapter
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class UserFaceListFragment :
    SDKFragment<UserFaceListViewModel, UserFaceListBinding>(),
    EventCallback, ActivityCallback {

    override val key = "refreshUserFace"

    override fun getLayoutId(): Int {
        return R.layout.f_user_face_list
    }

    companion object {
        fun newInstance(): UserFaceListFragment = UserFaceListFragment()
    }

    override fun onBindingCreated(contentViewDataBinding: UserFaceListBinding) {
        super.onBindingCreated(contentViewDataBinding)
        contentViewDataBinding.fragment = this
    }

    override fun createViewModel(): UserFaceListViewModel {
        return ViewModelProviders.of(this).get(UserFaceListViewModel::class.java)
    }

    /**
     * Set to true by the second and fourth observer handlers and to false by the third; while it
     * is false, going offline shows the network notice.
     */
    private var dataLoaded = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置标题
        getTitleData().set("人脸录入")
    }

    override fun onResume() {
        super.onResume()
        // The setter notifies even when the value is already true, so every resume starts a new
        // request.
        mViewModel.refreshing = true
    }

    private fun initRefreshLayout() {
        val refreshView = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshView)
        refreshView.setColorSchemeColors(ContextCompat.getColor(context!!, R.color.c_theme_title))
        refreshView.setOnRefreshListener {
            mViewModel.refreshing = true
        }
    }

    private fun setUserFaceAdapter(userFaceList: MutableList<UserFaceModel>) {
        val listView = requireView().findViewById<RecyclerView>(R.id.listView)
        // The adapter holds a reference to the passed list, so it is built once per view and later
        // calls only redraw it.
        if (listView.adapter == null) {
            listView.setHasFixedSize(true)
            listView.layoutManager = LinearLayoutManager(listView.context)
            listView.adapter = DataBindingAdapter<UserFaceModel, UserFaceItemBinding>(userFaceList, { R.layout.d_item_user_face }) {
                    holder, dataBinding, _ ->
                holder.setBindAction {
                    dataBinding.userFace = userFaceList[it]
                }
                holder.setOnItemClickListener {
                    val userFace = userFaceList[it]
                    // Only rows whose sync status is downSuccess or downFail open page 2. The last
                    // argument records which of the two applies, and null fields are passed as
                    // empty strings.
                    if(userFace.syncStatus == "downSuccess" || userFace.syncStatus == "downFail"){
                        FragmentRouter.showPage(2, "userFace" to UserFaceParam(userFace.faceUrl ?: "", userFace.id ?: "", userFace.baseUserInfo?.realName ?: "", userFace.getPersonLabel(),userFace.baseUserInfo?.personType?:"", userFace.syncStatus == "downSuccess"))
                    }
                }
            }
        } else {
            listView.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Kept because a ViewStub can be inflated only once; later empty results reuse this view.
     */
    private var emptyLayout: View? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        // Applies the current connectivity as soon as the view exists; when connected, this also
        // requests a load.
        onNetworkChanged(NetworkStatus.connected)
        val refreshView = view.findViewById<SwipeRefreshLayout>(R.id.refreshView)
        // Handler order: the first starts the spinner and the second receives the list. The third
        // and fourth stop the spinner, set dataLoaded to false or true, and inflate the
        // placeholder if its stub is still found.
        observe<List<UserFaceModel>>("2", {
            refreshView.isRefreshing = true
        }, {
                dataLoaded = true
                if (it.isEmpty()) {
                    // 空页面
                    mViewModel.userFaceList.clear()
                    // The first empty result inflates the stub; later ones make the existing view
                    // visible again.
                    if (emptyLayout == null) {
                        emptyLayout = view.findViewById<ViewStub>(R.id.viewStub).inflate()
                    } else {
                        emptyLayout!!.visibility = View.VISIBLE
                    }
                } else {
                    emptyLayout?.visibility = View.GONE
                    // The list is cleared and refilled rather than replaced, so the adapter's
                    // reference stays valid.
                    mViewModel.userFaceList.clear()
                    mViewModel.userFaceList.addAll(it)
                }
                setUserFaceAdapter(mViewModel.userFaceList)
                refreshView.isRefreshing = false
            }, {
                refreshView.isRefreshing = false
                dataLoaded = false
                // The safe call and the elvis keep the earlier placeholder when no ViewStub is
                // found.
                emptyLayout = view.findViewById<ViewStub>(R.id.viewStub)?.inflate() ?: emptyLayout
            }, {
                refreshView.isRefreshing = false
                dataLoaded = true
                emptyLayout = view.findViewById<ViewStub>(R.id.viewStub)?.inflate() ?: emptyLayout
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The placeholder belonged to the destroyed view, so the next view inflates its own stub.
        emptyLayout = null
    }

    fun reportUserFaceEvent() {
        FragmentRouter.showPage(3)
    }

    fun showRoomBottomSheet() {
        RoomDialogFragment.show2(childFragmentManager)
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        val networkView = view?.findViewById<View>(R.id.networkView)
        if (isConnected) {
            if (networkView != null) {
                // This may run off the main thread, so the view changes and the refresh are posted
                // to it.
                activity?.runOnUiThread {
                    networkView.visibility = View.GONE
                    view?.findViewById<View>(R.id.emptyView)?.visibility = View.GONE
                    mViewModel.refreshing = true
                }
            }
        } else {
            // When a list is already shown, it stays while offline. The parent check stops a
            // second inflation of the network stub.
            if (!dataLoaded) {
                val networkStatusView = view?.findViewById<ViewStub>(R.id.networkStatusView)
                if (networkStatusView?.parent != null) {
                    networkStatusView.inflate()
                }
            }
        }
    }

    override fun onEvent(vararg params: Pair<String, Any>) {
        // Any event reloads the list; params are not read.
        mViewModel.refreshing = true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads whenever the fragment becomes visible again.
        if (!hidden) {
            mViewModel.refreshing = true
        }
    }
}
