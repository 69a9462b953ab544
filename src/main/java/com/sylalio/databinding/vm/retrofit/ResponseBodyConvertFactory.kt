/*
 * Builds Retrofit converters around one lazily created Gson. Request converters get a Gson adapter
 * for the parameter type plus a flag saying whether the method has an annotation whose simple name
 * is Multipart. Response converters pass the raw body and the return type's adapter to the
 * supplied bodyConvert, which decides how the Response2 is built.
 */
package com.sylalio.databinding.vm.retrofit

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.sylalio.databinding.vm.Response2
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ResponseBodyConvertFactory(private val bodyConvert: (ResponseBody, TypeAdapter<*>) -> Response2<*>) : Converter.Factory() {

	private val gson: Gson by lazy { Gson() }
	private lateinit var adapter: TypeAdapter<*>

	override fun requestBodyConverter(
			type: Type,
			parameterAnnotations: Array<Annotation>,
			methodAnnotations: Array<Annotation>,
			retrofit: Retrofit
	): Converter<*, RequestBody>? {
		var isMultipart = false
		for (annotation in methodAnnotations)
			// Matching by simple name means any annotation class called Multipart counts, whatever
			// its package.
			if (annotation.annotationClass.java.simpleName == "Multipart") {
				isMultipart = true
				break
			}
		adapter = gson.getAdapter(TypeToken.get(type))

		return RequestBodyConverter(isMultipart, gson, adapter)
	}

	@Suppress("UNCHECKED_CAST")
	override fun responseBodyConverter(
			type: Type,
			annotations: Array<Annotation>,
			retrofit: Retrofit
	): Converter<ResponseBody, *>? {
		// This local adapter is a separate value from the adapter field, which only
		// requestBodyConverter sets.
		val adapter = gson.getAdapter(TypeToken.get(type))

		return ResponseBodyConverter { bodyConvert(it, adapter) as Response2<Any> }
	}
}
