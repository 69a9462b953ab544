/*
 * Holds the shared OkHttp setup and the service object that callService casts. The OkHttp builder
 * is created once with 60-second timeouts, BASIC logging through HttpLogger2 and a 10 MiB cache in
 * the temp directory, and both init paths build their clients from it. initWithClient stores the
 * lambda's result as mService; initRetrofit builds a fresh Retrofit builder and never sets
 * mService.
 */
package com.sylalio.databinding.vm.retrofit

import com.google.gson.JsonParser
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.TimeUnit

object RetrofitHelper {

    private const val TIMEOUT_SECONDS = 60L

    private var okHttpClient: OkHttpClient? = null

    /**
     * Must be assigned through initWithClient before any read, or lateinit throws.
     */
    lateinit var mService: Any

    private val mRetrofitBuilder: Retrofit.Builder by lazy { Retrofit.Builder() }

    private val mOkHttpClientBuilder: OkHttpClient.Builder by lazy {
        OkHttpClient.Builder().connectTimeout(
            TIMEOUT_SECONDS,
            TimeUnit.SECONDS
        ).readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(
                HttpLoggingInterceptor(HttpLogger2).apply {
                    setLevel(HttpLoggingInterceptor.Level.BASIC)
                }
            )
            .cache(Cache(File(System.getProperty("java.io.tmpdir"), "http_cache"), 10 * 1024 * 1024L))
    }

    private val jsonParser: JsonParser by lazy {
        JsonParser()
    }

    fun initRetrofit(
        baseUrl: String, retrofit: (Retrofit.Builder, JsonParser) -> Unit
    ) {
        retrofit(
            Retrofit.Builder().baseUrl(baseUrl)
                .client(mOkHttpClientBuilder.build())
                .addCallAdapterFactory(ResponseCallAdapterFactory()),
            jsonParser
        )
    }

    fun initWithClient(
        baseUrl: String,
        okHttpClient: (OkHttpClient.Builder) -> Unit,
        retrofit: Retrofit.Builder.(JsonParser) -> Any,
    ) {
        // Changes made here stay on the shared builder, so every later client built from it keeps
        // them.
        okHttpClient(mOkHttpClientBuilder)

        this.mRetrofitBuilder
            .baseUrl(baseUrl)
            .client(this.mOkHttpClientBuilder.build())
            .addCallAdapterFactory(ResponseCallAdapterFactory())

        // The lambda runs with the configured builder as receiver, and whatever it returns becomes
        // the service.
        mService = mRetrofitBuilder.retrofit(jsonParser)
    }

}
