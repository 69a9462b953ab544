/*
 * Runs as a content provider that configures the SDK's networking. On creation and on a SET_HOST
 * call, it builds a Retrofit client for the chosen host and stores the resulting service in
 * TaldaBexFaceSDK.mQDService. Other components reach it through callProvider, which addresses the
 * provider by an authority derived from the package name. initRetrofit remembers the last host in
 * currentHost, so repeated requests for the same host do nothing. Every response body goes through
 * a converter that decrypts bodies that are not JSON objects, checks the code and result fields,
 * and unwraps the payload into a Response2.
 */
package com.qd.face.sdk.provider

import android.content.Context
import android.os.Bundle
import androidx.core.content.FileProvider
import com.lorretec.framework.utils.getGson
import com.google.gson.JsonElement
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.constant.Host
import com.qd.face.sdk.service.TaldaBexSDKService
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.qd.face.sdk.utils.Logger
import com.sylalio.databinding.vm.ApiConfig
import com.sylalio.databinding.vm.Response2
import com.sylalio.databinding.vm.retrofit.ResponseBodyConvertFactory
import com.sylalio.databinding.vm.retrofit.RetrofitHelper
import java.io.File
import okhttp3.logging.HttpLoggingInterceptor

class FaceSDKProvider : FileProvider() {

    companion object {

        private const val TAG = "FaceSDKProvider"

        private const val AUTHORITY_FORMAT = "%s.com.qd.face.sdk.fileprovider"
        const val ARGS_KEY = "key.args"
        const val HOST_PROPERTY = "face.sdk.host"
        private var currentHost = ""

        fun callProvider(context: Context, method: Methods, args: Bundle?): Bundle? {

            val cr = context.contentResolver
            // The authority must match the one the provider is registered under, so package
            // com.app gives com.app.com.qd.face.sdk.fileprovider. The file URI only serves to
            // carry that authority to ContentResolver.call.
            val auth = String.format(AUTHORITY_FORMAT, context.packageName)
            val uri = getUriForFile(context, auth, File("/sdcard/"))
            return cr.call(uri, method.name, null, args)

        }

        enum class Methods {
            SET_HOST,
        }

    }

    @Synchronized
    private fun initRetrofit(host: String) {
        // currentHost is shared by both entry points. A host already in use is not rebuilt, while
        // any different host replaces both the client and the service.
        if (currentHost == host) return
        Logger.debug(TAG, "initRetrofit...host:${host}")
        currentHost = host
        RetrofitHelper.apply {
            this.initWithClient(
                baseUrl = host,
                okHttpClient = {
                    // No HTTP logging on the production host
                    it.interceptors().forEach { interceptor ->
                        if (interceptor !is HttpLoggingInterceptor) return@forEach
                        if (host == "https://api.service.example/") {
                            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
                        }
                    }
                    Logger.setEnabled(host != "https://api.service.example/")
                },
                retrofit = { jsonParser ->
                    TaldaBexFaceSDK.mQDService = addConverterFactory(
                        ResponseBodyConvertFactory(
                            { value, type ->
                                try {
                                    var value0 = value.string()
                                    // Bodies that are not a plain JSON object are encrypted
                                    try {
                                        // A body that fails to parse, or parses to anything but an
                                        // object, is treated as ciphertext and decrypted before
                                        // the second parse.
                                        val obj = jsonParser.parse(value0)
                                        if (!obj.isJsonObject) {
                                            value0 = AesCrypto.decrypt(value0)
                                        }
                                    } catch (e: Exception) {
                                        value0 = AesCrypto.decrypt(value0)
                                    }
                                    val json = jsonParser.parse(value0).asJsonObject

                                    // Missing data, data.result or code makes these lookups throw,
                                    // and the outer catch turns that into Response2.error with the
                                    // exception message.
                                    val dataEl = json.getAsJsonObject("data")
                                    var obj: JsonElement = dataEl
                                    val result = dataEl["result"].asString
                                    val codeEl = json["code"].asInt
                                    val msgEl = json["msg"]
                                    val msg = if (msgEl == null) "" else msgEl.asString
                                    if (codeEl == 200) {
                                        // Only code 200 with result "1001" counts as success. For
                                        // example,
                                        // {"code":200,"data":{"result":"1001","list":[1]}} yields
                                        // the list [1]. data.obj is used when there is no list,
                                        // and otherwise the whole data object is converted.
                                        if (result == "1001") {
                                            Logger.debug("Response", obj.toString())
                                            if (dataEl.has("list")) {
                                                obj = dataEl["list"].asJsonArray
                                            } else if (dataEl.has("obj")) {
                                                obj = dataEl["obj"].asJsonObject
                                            }
                                            // The chosen element is serialized back to a string
                                            // and parsed with the converter for the call's
                                            // declared type.
                                            Response2.success(
                                                codeEl.toString(),
                                                type.fromJson(getGson().toJson(obj)),
                                                msg
                                            )
                                        } else {
                                            Logger.error("Response", msg)
                                            Response2.error(msg)
                                        }
                                    } else {
                                        Response2.error(msg)
                                    }
                                } catch (e: Exception) {
                                    Logger.error("HTTP ERROR", e.message)
                                    Response2.error(e.message)
                                }
                            }
                        )
                    )
                        .build()
                        .create(TaldaBexSDKService::class.java)

                }
            )
        }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // An unknown method name makes the catch yield Unit, which matches no enum branch and
        // falls through to FileProvider's own call.
        val methodEnum = try {
            Methods.valueOf(method)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return when (methodEnum) {
            Methods.SET_HOST -> {
                extras?.let {
                    val host = it.getSerializable(ARGS_KEY) as? Host
                    host ?: return@let
                    // The system property face.sdk.host, where set, replaces both hosts (tests
                    // point it at a server on this machine).
                    initRetrofit(
                        host = System.getProperty(HOST_PROPERTY) ?: if (host == Host.API) {
                            "https://api.service.example/"
                        } else {
                            "https://qa-api.service.example/"
                        }
                    )
                }
                // An empty Bundle is returned even when extras are missing or hold no Host, in
                // which case nothing is changed.
                Bundle()
            }
            else -> super.call(method, arg, extras)
        }
    }

    override fun onCreate(): Boolean {
        context?.let {
            AppContextHolder.init(it)
            // The host delivered by ApiConfig is also overridden by the face.sdk.host property
            // before the client is built.
            ApiConfig.initialize(it) { host ->
                initRetrofit(System.getProperty(HOST_PROPERTY) ?: host)
            }
        }
        return super.onCreate()
    }
}
