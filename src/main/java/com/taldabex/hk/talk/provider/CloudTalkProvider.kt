/*
 * Connects the talk features to a cloud SDK and to a Retrofit-backed server API. init chooses a
 * host, and updateHost rebuilds the Retrofit client and fetches a fresh token whenever that host
 * changes. loadToken either decrypts a token cached in the "hk" SharedPreferences or requests one
 * from the server, then initSdk hands it to the SDK; some SDK failures call loadToken again. init
 * must run first, because every other call relies on the lateinit fields and the talkService it
 * sets up.
 */
package com.taldabex.hk.talk.provider

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.util.Log
import com.hikvision.cloud.sdk.CloudOpenSDK
import com.hikvision.cloud.sdk.core.OnCommonCallBack
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode
import com.taldabex.hk.talk.api.CloudTalkService
import com.taldabex.hk.talk.log.TalkLogger
import com.taldabex.hk.talk.model.EmptyModel
import com.taldabex.hk.talk.model.PostTalkRecordModel
import com.taldabex.hk.talk.sdk.Host
import com.videogo.exception.BaseException
import com.sylalio.databinding.vm.ErrorResponse
import com.sylalio.databinding.vm.Response2
import com.sylalio.databinding.vm.SuccessResponse
import com.sylalio.databinding.vm.json.Json
import com.sylalio.databinding.vm.retrofit.ResponseBodyConvertFactory
import com.sylalio.databinding.vm.retrofit.RetrofitHelper
import com.sylalio.databinding.vm.crypto.AesCrypto
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.atomic.AtomicInteger

class CloudTalkProvider : TalkService {
    companion object {
        private const val TAG = "CloudTalkProvider"
        private const val CLIENT_ID_KEY = "clientId"
        private const val CLIENT_SECRET_KEY = "clientSecret"
        private const val TOKEN_TYPE_KEY = "tokenType"
        private const val TOKEN_KEY = "token"
        /**
         * Bounds retries after client id or secret errors: the counter goes 3→2 and reloads, 2→1
         * and reloads, then 1→0 and stops, so two reloads at most until a success resets it.
         */
        private const val MAX_RETRY_COUNT = 3
        /**
         * Name of the system property init reads to override the host choice.
         */
        const val HOST_PROPERTY = "hk.talk.host"
    }

    private lateinit var application: Application
    private lateinit var talkService: CloudTalkService
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Starts empty, so the first updateHost with a non-empty host always builds the client.
     */
    private var host = ""
    /**
     * Shared by every SDK init callback; decremented on credential errors and reset on success.
     */
    private val retryCounter = AtomicInteger(MAX_RETRY_COUNT)

    override fun debugLog(debug: Boolean) {
        CloudOpenSDK.getInstance().setLogDebugMode(debug)
    }

    override fun init(application: Application, host: Host?) {
        TalkLogger.buildMessage(TAG, "setHost:$host")
        // Repeated init calls keep the first application and preferences but still recompute the
        // host.
        if (!this::application.isInitialized) { this.application = application }
        if (!this::sharedPreferences.isInitialized) {
            sharedPreferences = application.getSharedPreferences("hk", Context.MODE_PRIVATE)
        }
        val debuggable = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // The test host serves any non-API host, and debuggable builds when no host is given
        // The system property hk.talk.host, where set, replaces both hosts (tests point it at a
        // server on this machine).
        val newHost = System.getProperty(HOST_PROPERTY) ?: if (Host.API != host && (host != null || debuggable)) {
             "https://api-test.example/"
        } else {
             "https://api.example/"
        }
        // Does nothing when the host is unchanged, so calling init again with the same result does
        // not refetch the token.
        updateHost(application, newHost)
    }

    /**
     * Runs on an IO thread; the callback also runs there, with the server message on an error
     * response, fixed text on an exception, and an empty string on success.
     */
    override fun openGate(param: String, callback: (success: Boolean, message: String) -> Unit): Deferred<Unit> {
        TalkLogger.buildMessage(TAG, "openGate...param:$param")
        return GlobalScope.async(Dispatchers.IO) {
            var success = false
            var message: String? = null
            try {
                val response = talkService.openDoor(param)
                if (response is ErrorResponse) { message = response.message }
                success = response is SuccessResponse
            } catch (e: Exception) {
                e.printStackTrace()
                message = "请求出错"
            }
            callback.invoke(success, message ?: "")
        }
    }

    /**
     * Fire-and-forget: the record is serialized to JSON and AES-encrypted before sending, and the
     * outcome is only logged.
     */
    override fun postTalkRecord(record: PostTalkRecordModel) {
        TalkLogger.buildMessage(TAG, "postTalkRecord...record:$record")
        GlobalScope.async(Dispatchers.IO) {
            try {
                Log.e("请求参数：", Json.helper.toJson(record))
                val json = Json.helper.toJson(record)
                val response = talkService.postTalkRecord(AesCrypto.encrypt(json.toByteArray()))
                val success = response is SuccessResponse
                TalkLogger.buildMessage(TAG, "postTalkRecord...success:$success")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun reInitSdk(force: Boolean) {
        // When not forced, an SDK that is already initialised is left as it is; otherwise
        // loadToken runs with reload equal to force, so a non-forced call may use the cached
        // token.
        if (!force && CloudOpenSDK.getInstance().isInitSuccess) { return }
        loadToken(application, force)
    }

    /**
     * The first lambda adjusts the OkHttp client: HTTP logging is turned off only for the
     * production host, and TalkLogger debug output is enabled for every other host.
     */
    private fun initRetrofit(host: String) {
        RetrofitHelper.initWithClient(host, {
            val interceptors = it.interceptors()
            for (interceptor in interceptors) {
                if (interceptor !is HttpLoggingInterceptor) continue
                if (host == "https://api.example/") {
                    interceptor.level = HttpLoggingInterceptor.Level.NONE
                }
            }
            TalkLogger.setDebugEnabled(host != "https://api.example/")
        }) { gson ->
            val retrofit = addConverterFactory(ResponseBodyConvertFactory { body, type ->
                return@ResponseBodyConvertFactory try {
                    var json = body.string()
                    // Bodies that are not plain JSON objects arrive encrypted
                    try {
                        val jsonElement = gson.parse(json)
                        if (!jsonElement.isJsonObject) json = AesCrypto.decrypt(json)
                    } catch (e: Exception) {
                        json = AesCrypto.decrypt(json)
                    }
                    // Expects an envelope such as
                    // {"code":200,"msg":"ok","data":{"result":"1001","obj":{…}}}; that example
                    // passes both checks below, and obj becomes the payload.
                    val configModel = gson.parse(json).asJsonObject
                    // A missing or non-object data field throws here and ends up as an error
                    // response through the catch below.
                    val dataElement = configModel["data"].asJsonObject
                    val code = dataElement["result"].asString
                    val status = configModel["code"].asInt
                    val message = configModel.get("msg")?.asString ?: ""
                    if (status == 200) {
                        TalkLogger.logError(TAG, "Response:$dataElement")
                        if (code == "1001") {
                            // Payload preference is data.list, then data.obj, then data itself.
                            val data: Any = when {
                                dataElement.has("list") -> dataElement["list"].asJsonArray
                                dataElement.has("obj") -> dataElement["obj"].asJsonObject
                                else -> dataElement
                            }
                            // The payload is re-serialized and parsed into the target type.
                            Response2.success(status.toString(), type.fromJson(Json.helper.toJson(data)), message)
                        } else Response2.error(message)
                    } else {
                        Response2.error(message)
                    }
                } catch (e: Exception) {
                    TalkLogger.logErrorWithThrowable(TAG, "HTTP ERROR", e)
                    // Any parse or decrypt failure becomes an error response, so callers see
                    // ErrorResponse instead of an exception.
                    Response2.error<Any>(e.message)
                }
            }).build()
            // talkService is assigned only inside this builder, so it exists only after
            // initRetrofit has run.
            talkService = retrofit.create(CloudTalkService::class.java)
            talkService
        }
    }

    /**
     * Synchronized so that concurrent calls cannot rebuild the client twice; a host change always
     * refetches the token and ignores the cache.
     */
    @Synchronized private fun updateHost(application: Application, host: String) {
        if (this.host != host) {
            this.host = host
            initRetrofit(host)
            loadToken(application, true)
        }
    }

    private fun loadToken(application: Application, reload: Boolean) {
        // Both stored values are AES-encrypted; a missing key reads as an empty string.
        val encryptType = sharedPreferences.getString(TOKEN_TYPE_KEY, "")
        val encryptToken = sharedPreferences.getString(TOKEN_KEY, "")
        // The cache is used only when reload is false and both values are present.
        if (!reload && !encryptType.isNullOrEmpty() && !encryptToken.isNullOrEmpty()) {
            val tokenType = AesCrypto.decrypt(encryptType)
            val token = AesCrypto.decrypt(encryptToken)
            initSdk(application, tokenType, token)
        } else {
            // Fetches the token asynchronously; failures are printed and not retried from here.
            GlobalScope.async(Dispatchers.IO) {
                try {
                    val context = this@CloudTalkProvider
                    context.talkService.getHKConfig(Json.helper.toJson(EmptyModel())).let {
                        if (it is SuccessResponse) {
                            val config = it.data
                            val tokenType = config?.tokenType ?: ""
                            val accessToken = config?.accessToken ?: ""
                            // The token is cached only when both parts are non-blank, and initSdk
                            // is called before the values are stored.
                            if (tokenType.isNotBlank() && accessToken.isNotBlank()) {
                                context.initSdk(application, tokenType, accessToken)
                                val editor = context.sharedPreferences.edit()
                                editor.putString(TOKEN_TYPE_KEY, AesCrypto.encrypt(tokenType.toByteArray()))
                                editor.putString(TOKEN_KEY, AesCrypto.encrypt(accessToken.toByteArray()))
                                editor.apply()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The SDK reports its outcome through the callback, so the result of this method is seen only
     * in the logs and in the retry logic.
     */
    private fun initSdk(application: Application, oauthTokenType: String, oauthToken: String) {
        TalkLogger.buildMessage(TAG, "initHKSdk...tokenType:$oauthTokenType")
        CloudOpenSDK.getInstance().init(application, oauthTokenType, oauthToken, object : OnCommonCallBack {
            override fun onFailed(throwable: Exception) {
                throwable.printStackTrace()
                if (throwable is BaseException) {
                    val code = throwable.errorCode
                    TalkLogger.buildMessage(TAG, "SDK init fail, errorCode:$code, description:${throwable.errorInfo.description}")
                    // An expired token always triggers a reload without touching the counter; a
                    // client id or secret error uses up the counter; any other code stops.
                    // Failures that are not BaseException are only printed.
                    val retry = when (code) {
                        CloudErrorCode.SDK_TOKEN_EXPIRE_ERROR.code -> 1
                        CloudErrorCode.SDK_CLIENTID_OR_SECRET_ERROR.code -> retryCounter.decrementAndGet()
                        else -> 0
                    }
                    if (retry > 0) loadToken(application, true)
                }
            }

            override fun onSuccess() {
                TalkLogger.buildMessage(TAG, "SDK init success")
                // A success restores the full retry budget for later credential errors.
                retryCounter.set(MAX_RETRY_COUNT)
            }
        })
    }
}
