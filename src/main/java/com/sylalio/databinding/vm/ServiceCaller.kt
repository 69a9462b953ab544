package com.sylalio.databinding.vm

import com.sylalio.databinding.vm.retrofit.RetrofitHelper

// Casts the shared Retrofit service to T and runs the call on it.
inline fun <reified T, R> callService(service: T.() -> Response2<R>): Response2<R> {
	return (RetrofitHelper.mService as T).service()
}
