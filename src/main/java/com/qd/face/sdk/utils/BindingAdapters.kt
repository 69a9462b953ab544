/*
 * Supplies data binding adapters that turn view-model values into view state: enabling buttons,
 * loading circular images, and mapping status strings to text, icons and backgrounds. Each adapter
 * is JvmStatic, so layouts reach it through the listed attribute names whenever the bound values
 * change. Status strings are matched exactly, and unknown values fall back to a hidden view, no
 * drawable or no background.
 */
package com.qd.face.sdk.utils

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import com.lorretec.framework.widget.ItemTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.qd.face.sdk.R
import com.qd.face.sdk.model.NetworkStatus

/**
 * 使用BindingAdapter属性获取数据转换UI
 */
object BindingAdapters {


    /**
     * Example of the new case: image present, label 2 and name "A" enable the view. Example of
     * editing without a new image: url present, name kept and label changed from 1 to 2 enable it,
     * while an unchanged label and name disable it, so saving needs a real change.
     */
    @BindingAdapter("faceUrl", "faceImage", "groupLabel", "oldGroupLabel", "username", "oldUsername")
    @JvmStatic
    fun setSubmitEnabled(view: AppCompatTextView
                         , faceUrl: String?
                         , faceImage: Bitmap? = null
                         , groupLabel: Int?
                         , oldGroupLabel: Int?
                         , username: String?
                         , oldUsername: String?) {
        // New mode holds only when both old values are null; if just one of them is null, the edit
        // branches run.
        if (oldGroupLabel == null && oldUsername == null) {
            // 证明处于新增状态
            view.isEnabled = faceImage != null && groupLabel != null && !username.isNullOrEmpty()
        } else {
            if (faceImage != null) {
                // 处于修改图片状态，只需要判断姓名不为空即可
                view.isEnabled = !username.isNullOrEmpty()
            } else {
                // 处于修改其他状态，需要判断保存的标签是否与修改的不相等，姓名是否不为空
                view.isEnabled = !faceUrl.isNullOrEmpty() && !username.isNullOrEmpty() && (groupLabel != oldGroupLabel || username != oldUsername)
            }
        }
    }

    /**
     * 传递值类型的Fragment创建
     * 支持的类型:
     * 1，[Parcelable]
     * 2，[,ArrayList<String>]
     */
    @JvmStatic
    inline fun <reified T : Fragment> createFragment(vararg param: Pair<String, Any>): T {
        // newInstance needs T to have a public no-argument constructor, and reified T makes the
        // class readable at run time.
        val fragment = T::class.java.newInstance()
        if (param.isNotEmpty()) {
            val bundle = Bundle()
            for (p in param) {
                // Only ArrayList and Parcelable values are stored; a value of any other type is
                // skipped without error.
                when (p.second) {
                    is ArrayList<*> -> bundle.putStringArrayList(p.first, p.second as ArrayList<String>)
                    is Parcelable -> bundle.putParcelable(p.first, p.second as Parcelable)
                }
            }
            // With no params the fragment's arguments stay unset rather than holding an empty
            // Bundle.
            fragment.arguments = bundle
        }
        return fragment as T
    }

    @JvmStatic
    @BindingAdapter("app:imageBitmap")
    fun setImageBitmap(view: AppCompatImageView, bitmap: Bitmap?) {
        // A null bitmap loads nothing and leaves whatever the view already shows.
        bitmap?.let { Glide.with(view).load(it).apply(RequestOptions.circleCropTransform()).into(view) }
    }

    /**
     * 修改选定字段的enable状态
     */
    @Suppress("DEPRECATION")
    @SuppressWarnings("DEPRECATION")
    @JvmStatic
    @BindingAdapter("day", "startTime", "endTime")
    fun setTimeSelectionEnabled(view: AppCompatTextView, day: String, startTime: String, endTime: String) {
        val selectedTime = view.context.getString(R.string.selected_time)
        // A field still showing the selected_time text counts as unchosen, so all three must
        // differ from it.
        view.isEnabled = day != selectedTime && startTime != selectedTime && endTime != selectedTime
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    @BindingAdapter("faceStatus", "showArrow")
    fun setFaceImageStatus(view: AppCompatTextView, status: String?, showArrow: Boolean? = null) {
        // Any status not listed gives no text or icon and hides the view (see 324). A listed
        // status makes the view visible again.
        val data = when (status) {
            "downSuccess" -> Pair(R.drawable.face_status_success, "授权成功")
            "downFail" -> Pair(R.drawable.face_status_fail, "授权失败")
            "downHand" -> Pair(R.mipmap.face_status_loading, "授权中")
            "delFail" -> Pair(R.drawable.face_status_fail, "删除失败")
            "delHand" -> Pair(R.mipmap.face_status_loading, "删除中")
            else -> Pair(null, null)
        }
        val left = data.first
        view.text = data.second
        val drawableLeft = if (left != null) {
            view.visibility = View.VISIBLE
            ContextCompat.getDrawable(view.context, left)
        } else {
            view.visibility = View.GONE
            null
        }
        // The arrow appears only for downFail, downSuccess and delHand, and only when showArrow is
        // null or true.
        val arrowState = status == "downFail" || status == "downSuccess" || status == "delHand"
        val drawableRight = if ((showArrow == null || showArrow) && arrowState) {
            ContextCompat.getDrawable(view.context, R.drawable.sdk_arrow_right)
        } else {
            null
        }
        view.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null)

        // Padding is zero when showArrow was given or an arrow is drawn. For example, downHand
        // with showArrow null has no arrow and gets dp_16, while downSuccess with showArrow false
        // gets 0.
        val padding = if (showArrow != null || drawableRight != null) 0 else view.context.resources.getDimensionPixelSize(R.dimen.dp_16)
        view.setPadding(0, 0, padding, 0)
    }

    /**
     * As in setImageBitmap, a null url leaves the current image, and the placeholder applies only
     * to a load started with a non-null url.
     */
    @JvmStatic
    @BindingAdapter("app:imageUrl")
    fun setImageUrl(view: AppCompatImageView, url: String?) {
        // 加载默认图片
        url?.let { Glide.with(view).load(it).placeholder(R.mipmap.icon_place_holder).apply(RequestOptions.circleCropTransform()).into(view) }
    }

    private const val USED_STATUS = "used"
    private const val NO_USED_STATUS = "noUsed"
    /**
     * FAILURE_STATUS is public; setGroupVisibility also compares against it.
     */
    const val FAILURE_STATUS = "failure"

    @JvmStatic
    @BindingAdapter("app:inviteStatus")
    fun setInviteStatusBackground(view: AppCompatImageView, status: String) {
        // An unknown status passes 0, which removes any background.
        view.setBackgroundResource(
                when (status) {
                    USED_STATUS -> R.mipmap.use
                    NO_USED_STATUS -> R.mipmap.unuse
                    FAILURE_STATUS -> R.mipmap.time_out
                    else -> 0
                })
    }


    @Suppress("DEPRECATION")
    @JvmStatic
    @BindingAdapter("app:onSelectedUserLabel")
    fun setSelectedState(view: AppCompatTextView, selected: Boolean) {
        // Lets a selector drawable or colour on the view switch to its selected state.
        view.isSelected = selected
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    @BindingAdapter("bind:onChecked")
    fun setCheckedDrawable(view: AppCompatTextView, onChecked: Boolean) {
        // Index 2 is the right drawable. The check is added only when onChecked is true and that
        // slot is empty; every other case passes null, and the call below also clears the left,
        // top and bottom drawables.
        val right = if (onChecked && view.compoundDrawables[2] == null) ContextCompat.getDrawable(view.context!!, R.drawable.sdk_check) else null
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null)
    }

    @JvmStatic
    @BindingAdapter("phoneEdit")
    fun setPhoneEditEnabled(view: ItemTextView, phoneEdit: Boolean) {
        // 根据是否可以编辑做出调整
        if (phoneEdit) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(view.context, R.drawable.sdk_arrow_right), null)
            // The margin end is dp_16 while the arrow shows and 0 without it.
            view.setLeftTextMarginEnd(view.context.resources.getDimension(R.dimen.dp_16))
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            view.setLeftTextMarginEnd(0f)
        }
        view.isEnabled = phoneEdit
    }

    /**
     * status为FAILURE_STATUS时隐藏Group
     */
    @JvmStatic
    @BindingAdapter("visible")
    fun setGroupVisibility(group: Group, status: String) {
        // Only an exact failure match hides the group; used, noUsed and any other text show it.
        group.visibility = if (status == FAILURE_STATUS) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("showStatus")
    fun showStatusView(view: ViewStub, status: Boolean) {
        if (NetworkStatus.connected) {
            // inflate replaces the stub in its parent with the stub's layout, after which the stub
            // is no longer attached.
            view.inflate()
        } else if (view.visibility == View.VISIBLE) {
            // When not connected, the stub is hidden only if it is visible; a stub that is already
            // hidden is left as it is.
            view.visibility = View.GONE
        }
    }
}
