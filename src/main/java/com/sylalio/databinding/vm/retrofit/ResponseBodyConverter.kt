package com.sylalio.databinding.vm.retrofit

import com.sylalio.databinding.vm.Response2
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Turns a response body into a [Response2] with the given function, then closes the body.
 */
class ResponseBodyConverter(private val convert: (ResponseBody) -> Response2<Any>) :
    Converter<ResponseBody, Response2<Any>> {

    override fun convert(value: ResponseBody): Response2<Any> = value.use { convert.invoke(it) }
}
