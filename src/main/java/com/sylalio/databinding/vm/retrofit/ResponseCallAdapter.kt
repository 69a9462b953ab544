/*
 * Executes the call synchronously on the calling thread and returns its body cast to Response2, so
 * the caller blocks until the response arrives.
 */
package com.sylalio.databinding.vm.retrofit

import com.sylalio.databinding.vm.Response2
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class ResponseCallAdapter<T>(private val responseType: Type) : CallAdapter<T, Response2<T>> {
	override fun responseType(): Type {
		return responseType
	}

	@Suppress("UNCHECKED_CAST")
	override fun adapt(call: Call<T>): Response2<T> {
		return call.execute().body() as Response2<T>
	}
}
