/*
 * Holds the state for one user face's detail screen: it requests the face detail on creation, and
 * can re-upload or delete that face. All three requests send the same encrypted body built from
 * mFaceDetailParam. That parameter reads mUserFaceParam on first use, so mUserFaceParam has to be
 * set before any request body is built.
 */
package com.qd.face.sdk.fragment.face

import android.app.Application
import androidx.databinding.Bindable
import androidx.databinding.Observable
import com.qd.face.sdk.BR
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.callback.OnReloadCallback
import com.qd.face.sdk.model.FaceDetailParam
import com.qd.face.sdk.model.UserFaceDetailModel
import com.qd.face.sdk.model.UserFaceParam
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.qd.face.sdk.utils.Logger
import com.qd.face.sdk.utils.getGson
import com.sylalio.databinding.vm.DataBindingViewModel
import java.util.ArrayList

// Logs the request parameter and returns its JSON form, AES-encrypted.
private fun requestBody(param: FaceDetailParam): String {
	Logger.log("请求参数：", getGson().toJson(param))
	return AesCrypto.encrypt(getGson().toJson(param).toByteArray())
}

class FaceDetailViewModel(application: Application): DataBindingViewModel(application), OnReloadCallback {
	lateinit var mUserFaceParam: UserFaceParam

	/**
	 * This is built only once, so a later reassignment of mUserFaceParam does not change the
	 * faceId that is sent.
	 */
	private val mFaceDetailParam: FaceDetailParam by lazy { FaceDetailParam().apply {
		faceId = mUserFaceParam.id
	} }

	val localeList: MutableList<UserFaceDetailModel> by lazy { ArrayList<UserFaceDetailModel>() }

	@get:Bindable
	var position: Int = -1
		set(value) {
			field = value
			notifyPropertyChanged(BR.position)
		}

	@get:Bindable
	var isDeleteRequested: Boolean = false
		set(value) {
			field = value
			// Setting this to true notifies the init callback, which starts deleteUserFace. The
			// callback's reset to false notifies again, but that pass finds the flag false and
			// stops.
			notifyPropertyChanged(BR.deleteRequested)
		}

	init {
		getFaceDetail()

		// Any property change while a deletion is requested triggers the delete call.
		addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
			override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
				// The flag is cleared before the call, so later changes, such as position, do not
				// send another delete.
				if (isDeleteRequested) {
					isDeleteRequested = false
					deleteUserFace()
				}
			}

		})
	}

	private fun getFaceDetail() {
		request("4") {
			TaldaBexFaceSDK.mQDService.getUserFaceDetail(requestBody(mFaceDetailParam))
		}
	}

	/**
	 * This is the re-upload path for the same face, reached through OnReloadCallback.
	 */
	override fun onReload() {
		request("18") {
			TaldaBexFaceSDK.mQDService.reUploadUserFace(requestBody(mFaceDetailParam))
		}
	}

	private fun deleteUserFace() {
		request("5") {
			TaldaBexFaceSDK.mQDService.deleteFace(requestBody(mFaceDetailParam))
		}
	}
}
