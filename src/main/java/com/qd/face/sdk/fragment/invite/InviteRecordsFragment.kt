/*
 * Shows the invite history by observing key "15" for the record list and key "16" for an empty
 * body. A non-empty list is appended to mViewModel.records, then shown in a RecyclerView through a
 * LambdaBindingAdapter. Each item binds the record, its holder and the view model. An empty list,
 * or the fourth observe callback, inflates the ViewStub instead. A result on key "16" makes the
 * view model run markSelectedFailed.
 */
package com.qd.face.sdk.fragment.invite

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretec.framework.ui.rv.LambdaBindingAdapter
import com.qd.face.sdk.R
import com.qd.face.sdk.binding.FragmentInviteRecordsBinding
import com.qd.face.sdk.binding.ItemInviteRecordBinding
import com.qd.face.sdk.fragment.SDKFragment
import com.qd.face.sdk.model.EmptyBody
import com.qd.face.sdk.model.InviteRecordModel
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale

class InviteRecordsFragment : SDKFragment<InviteRecordsViewModel, FragmentInviteRecordsBinding>() {
    override fun getLayoutId(): Int = R.layout.f_invite_records

    /**
     * This is assigned only in setInviteRecordAdapter, which runs after a non-empty list arrives,
     * so reading it earlier throws.
     */
    private lateinit var mInviteRecordAdapter: LambdaBindingAdapter<InviteRecordModel, ItemInviteRecordBinding>

    companion object {
        fun newInstance(): InviteRecordsFragment {
            return InviteRecordsFragment()
        }
    }

    /**
     * Every item bind shares this formatter to turn startTime and endTime into minute-precision
     * text.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTitleData().set("历史记录")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe<MutableList<InviteRecordModel>>("15", null, {
            if (it.isEmpty()) {
                // The cast requires the stub's inflated root to be an AppCompatTextView, otherwise
                // it throws ClassCastException.
                val appCompatTextView = getView()!!.findViewById<ViewStub>(R.id.viewStub).inflate() as AppCompatTextView
                appCompatTextView.text = "当前还没有记录哦~"
            } else {
                // records is the adapter's backing list, so filling it before the adapter is set
                // makes the adapter start with these items.
                mViewModel.records.addAll(it)
                setInviteRecordAdapter()
            }
        }, null, {
            // This path inflates the same stub but leaves its text unchanged.
            getView()!!.findViewById<ViewStub>(R.id.viewStub).inflate()
        })
        observe<EmptyBody>("16", null, { mViewModel.markSelectedFailed() })
    }

    override fun createViewModel(): InviteRecordsViewModel {
        return ViewModelProviders.of(this).get(InviteRecordsViewModel::class.java)
    }

    private fun setInviteRecordAdapter() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            // This tells the RecyclerView that content changes do not alter its own size, so it
            // can skip re-measuring itself.
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(context)
            mInviteRecordAdapter = LambdaBindingAdapter<InviteRecordModel, ItemInviteRecordBinding>(
                    mViewModel.records,
                    {
                        R.layout.d_item_invite_record
                    },
                    { dataBinding, item, holder ->
                        item.start = dateFormat.format(item.startTime)
                        // start and end are recomputed on every bind, just before the model is
                        // handed to the binding.
                        item.end = dateFormat.format(item.endTime)
                        dataBinding.inviteRecordModel = item
                        dataBinding.recyclerItem = holder
                        dataBinding.viewModel = mViewModel
                    }
            )
            this.adapter = mInviteRecordAdapter
        }
    }
}
