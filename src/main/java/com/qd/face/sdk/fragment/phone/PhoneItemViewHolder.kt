/*
 * Wraps one phone row binding: bind pushes a PhoneModel into the layout, and the layout calls
 * goToPhoneEdit, which forwards the tapped item to the supplied callback.
 */
package com.qd.face.sdk.fragment.phone

import android.view.View
import com.lorretec.framework.ui.rv.AbstractBindingViewHolder
import com.qd.face.sdk.binding.PhoneItemBinding
import com.qd.face.sdk.model.PhoneModel

class PhoneItemViewHolder(dataBinding: PhoneItemBinding, itemView: View,
                          private val goToPhoneEditPage: (info: PhoneModel) -> Unit) :
        AbstractBindingViewHolder<PhoneModel, PhoneItemBinding>(dataBinding, itemView) {

    init {
        // Set once here, so the layout can reach goToPhoneEdit before any bind happens.
        dataBinding.handler = this
    }

    override fun bind(item: PhoneModel) {
        dataBinding.model = item
    }

    fun goToPhoneEdit(item: PhoneModel) = goToPhoneEditPage(item)
}
