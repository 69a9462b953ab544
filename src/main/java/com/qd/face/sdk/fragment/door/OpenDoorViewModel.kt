/*
 * Plays a bundled door sound and sends two AES-encrypted JSON requests. The device-list request
 * goes out under key "13" once, at creation. An open-door request for deviceId goes out under key
 * "14" whenever a property change is notified while deviceId is non-empty. The player is prepared
 * once in init, so play() only starts it until onCleared releases it.
 */
package com.qd.face.sdk.fragment.door

import android.app.Application
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import androidx.databinding.Bindable
import androidx.databinding.Observable
import com.qd.face.sdk.BR
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.model.OpenDoorParam
import com.qd.face.sdk.model.UserParam
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.qd.face.sdk.utils.Logger
import com.qd.face.sdk.utils.getGson
import com.sylalio.databinding.vm.DataBindingViewModel

class OpenDoorViewModel(application: Application) : DataBindingViewModel(application) {
    /**
     * Opened lazily on its first access in init and closed there once the player is prepared, so
     * it is never reopened.
     */
    private val assetFileDescriptor by lazy { application.assets.openFd("open_door.wav") }
    @get:Bindable
    var deviceId: String = ""
        set(value) {
            field = value
            // Every assignment notifies, even with an unchanged value, so choosing the same device
            // twice sends two open requests through the callback registered in init.
            notifyPropertyChanged(BR.deviceId)
        }
    private val mUserParam by lazy { UserParam() }
    private val openDoorParam by lazy { OpenDoorParam() }
    fun play() {
        mediaPlayer.start()
    }

    /**
     * Must stay declared above the init block, because Kotlin runs initializers in source order
     * and init uses this player.
     */
    private val mediaPlayer = MediaPlayer()

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_RING)
                    .build()
            )
        } else {//使用setAudioStreamType方法了
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaPlayer.setDataSource(assetFileDescriptor)
        } else {
            mediaPlayer.setDataSource(
                assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length
            )
        }
        // Prepares synchronously, so the sound is loaded before the first play() and the
        // descriptor can be closed right after.
        mediaPlayer.prepare()
        assetFileDescriptor.close()

        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The callback fires for any notified property, so this check is what keeps it
                // from sending a request before a device has been chosen.
                if (deviceId.isNotEmpty()) {
                    openDoorParam.deviceId = deviceId
                    request("14") {
                        TaldaBexFaceSDK.mQDService.openDoor(
                            AesCrypto.encrypt(
                                openDoorParam.apply {
                                    Logger.log("请求参数：", getGson().toJson(this))
                                }.run { getGson().toJson(this) }.toByteArray()
                            )
                        )
                    }
                }
            }
        })

        request("13") {
            TaldaBexFaceSDK.mQDService.getDeviceList(
                AesCrypto.encrypt(
                    mUserParam.apply {
                        // Cleared before each serialization, so this request never carries a room
                        // ID.
                        roomId = null
                        Logger.log("请求参数：", getGson().toJson(this))
                    }.run { getGson().toJson(this) }.toByteArray()
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        mediaPlayer.release()
    }
}
