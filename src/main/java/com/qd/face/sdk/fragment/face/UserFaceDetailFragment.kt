/*
 * Shows the detail screen for one user face, reading a parcelable param from the arguments into
 * the view model before any view exists. onViewCreated registers three keyed observers. "4"
 * delivers the detail list into the view model's localeList and builds the RecyclerView, "5"
 * reports delete success and "18" reports resend success. Deleting is two steps: the confirm
 * dialog only sets isDeleteRequested, and the screen reacts when "5" succeeds. The edit menu and
 * the page it opens both use the same mUserFaceParam.
 */
package com.qd.face.sdk.fragment.face

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.qd.face.sdk.R
import com.qd.face.sdk.activity.FragmentRouter
import com.qd.face.sdk.binding.DeviceStatusDetailBinding
import com.qd.face.sdk.binding.UserFaceDetailBinding
import com.qd.face.sdk.event.EventBus
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.fragment.userface.UserFaceViewHolder
import com.qd.face.sdk.model.EmptyBody
import com.qd.face.sdk.model.UserFaceDetailModel
import com.qd.face.sdk.model.UserFaceParam
import com.sylalio.databinding.rv.DataBindingAdapter

/**
 * 【人脸】-【人脸详情】
 */
class UserFaceDetailFragment : SDKFragment<FaceDetailViewModel, UserFaceDetailBinding>() {

    override fun getLayoutId(): Int = R.layout.f_user_face_detail

    override fun getMenuResId(): Int {
        // The edit menu appears only when the param's success flag is true; otherwise the base
        // class menu is used.
        if (mViewModel.mUserFaceParam.success) {
            return R.menu.sdk_menu_edit
        }
        return super.getMenuResId()
    }

    override fun onMenuSelected(menuId: Int) {
        super.onMenuSelected(menuId)
        // Any selected menu id opens page 3 with the current param under "userFace", because
        // menuId is never checked.
        FragmentRouter.showPage(
            3,
            "userFace" to mViewModel.mUserFaceParam
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If arguments exist but hold no "userFace", the !! throws; with no arguments at all,
            // mUserFaceParam is not assigned here.
            mViewModel.mUserFaceParam = it.getParcelable<UserFaceParam>("userFace")!!
        }
        getTitleData().set("人脸详情")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered only once a view exists, because their callbacks look up views.
        loadUserFaceDetail()
        observeDeleteResult()
        observeResendResult()
    }

    override fun onBindingCreated(contentViewDataBinding: UserFaceDetailBinding) {
        super.onBindingCreated(contentViewDataBinding)
        contentViewDataBinding.faceDetailViewModel = mViewModel
        contentViewDataBinding.userFaceDetailFragment = this@UserFaceDetailFragment
    }

    override fun createViewModel(): FaceDetailViewModel =
        ViewModelProviders.of(this).get(FaceDetailViewModel::class.java)

    fun onDeleteUserFaceClick(){
        showDeleteDialog("删除人脸", "删除后该人脸将失去通行权限！" ){
            // Confirming changes only the view model flag; the outcome arrives through
            // observeDeleteResult.
            mViewModel.isDeleteRequested = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 加载人员详情
     */
    private fun loadUserFaceDetail() {
        observe<List<UserFaceDetailModel>>(
            "4",
            onSuccess = { details ->
                val networkView = view?.findViewById<ConstraintLayout>(R.id.networkView)
                networkView?.visibility = View.GONE
                mViewModel.localeList.clear()
                mViewModel.localeList.addAll(details)
                setupRecyclerView()
            },
            onError = {
                val networkView = view?.findViewById<ConstraintLayout>(R.id.networkView)
                if (networkView == null) {
                    // A ViewStub can be inflated only once, so the stub is inflated only when no
                    // networkView is found.
                    view!!.findViewById<ViewStub>(R.id.loadFailView).inflate()
                } else {
                    networkView.visibility = View.VISIBLE
                }
            })
    }

    companion object {
        fun newInstance(): UserFaceDetailFragment {
            return UserFaceDetailFragment()
        }
    }

    /**
     * 监听删除人脸的结果
     */
    private fun observeDeleteResult() {
        // On success, a "refreshUserFace" event is dispatched so listeners can reload, then the
        // page closes.
        observe<EmptyBody>("5", onSuccess = {
            EventBus.dispatch("refreshUserFace", "refreshUserFace" to true)
            activity?.onBackPressed()
        })
    }

    /**
     * 监听重新下发的结果
     */
    private fun observeResendResult() {
        observe<EmptyBody>("18", onSuccess = {
            val snackbar = Snackbar.make(
                view ?: (activity?.window?.decorView as ViewGroup).getChildAt(0),
                "重新下发成功", Snackbar.LENGTH_LONG
            )
            //下发成功后返回上一页
            activity?.onBackPressed()
            snackbar.show()
        })
    }

    private fun setupRecyclerView() = view!!.run {
        val listView = findViewById<RecyclerView>(R.id.listView)
        listView.setHasFixedSize(true)
        listView.layoutManager = LinearLayoutManager(listView.context)
        val divider = DividerItemDecoration(listView.context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(listView.context, R.drawable.list_divider)!!)
        // Every load success calls this method, so this guard stops dividers from stacking.
        if (listView.itemDecorationCount == 0) listView.addItemDecoration(divider)
        // A new adapter is set on each call, wrapping the same localeList.
        listView.adapter = DataBindingAdapter<UserFaceDetailModel, DeviceStatusDetailBinding>(
            mViewModel.localeList, { R.layout.d_item_device_status_detail }) { holder, viewDataBinding, _ ->
            //创建ViewHolder
            val itemHolder = UserFaceViewHolder(viewDataBinding, viewDataBinding.root)
            // The item is read from localeList by position each time the row binds, so it uses the
            // current contents.
            holder.setBindAction { itemHolder.bind(mViewModel.localeList[it]) }
        }
    }
}
