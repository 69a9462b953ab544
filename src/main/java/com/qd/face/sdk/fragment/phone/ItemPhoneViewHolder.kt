/*
 * Shows one PhoneModel in a phone row; the binding holds this holder, so a click in the layout can
 * call notifyEditClick, which hands the given model to the edit-page callback from the creator.
 */
package com.qd.face.sdk.fragment.phone

import android.view.View
import com.lorretec.framework.ui.rv.MVVMViewHolder
import com.qd.face.sdk.databinding.PhoneItemBinding
import com.qd.face.sdk.model.PhoneModel

class ItemPhoneViewHolder(dataBinding: PhoneItemBinding,
                          itemView: View, goToPhoneEditPage: (phoneInfo: PhoneModel) -> Unit)
    : MVVMViewHolder<PhoneModel, PhoneItemBinding>(dataBinding, itemView) {

    private val phoneEditListener = goToPhoneEditPage

    init {
        dataBinding.viewHolder = this
    }

    fun notifyEditClick(item: PhoneModel) {
        phoneEditListener.invoke(item)
    }

    override fun bind(item: PhoneModel) {
        dataBinding.item = item
    }

}
