/*
 * Holder for one user face row: bind puts the model into the item binding, and dispatchClick
 * passes a model to the callback given at construction.
 */
package com.qd.face.sdk.fragment.face

import android.view.View
import com.lorretec.framework.ui.rv.AbstractBindingViewHolder
import com.qd.face.sdk.binding.UserFaceItemBinding
import com.qd.face.sdk.model.UserFaceModel

internal class UserFaceViewHolder(
    dataBinding: UserFaceItemBinding,
    itemView: View,
    private val onItemClick: (UserFaceModel) -> Unit
) :
    AbstractBindingViewHolder<UserFaceModel, UserFaceItemBinding>(dataBinding, itemView) {
    override fun bind(data: UserFaceModel) {
        dataBinding.userFace = data

    }

    fun dispatchClick(userFace: UserFaceModel) {
        onItemClick(userFace)
    }
}
