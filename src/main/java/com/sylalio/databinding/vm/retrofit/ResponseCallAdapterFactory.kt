/*
 * Claims only methods whose raw return type is Response2; for example, Response2<User> yields an
 * adapter whose response type is User. Other return types, and a Response2 without a type
 * argument, get null, so Retrofit tries its next factory.
 */
package com.sylalio.databinding.vm.retrofit

import com.sylalio.databinding.vm.Response2
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResponseCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): CallAdapter<*, *>? {
        return if (getRawType(returnType) != Response2::class.java) {
            null
        } else {
            val paramType = if (returnType is ParameterizedType)
                // getParameterUpperBound turns a wildcard such as ? extends User into User.
                getParameterUpperBound(0, returnType) else
                return null

            ResponseCallAdapter<Any>(paramType)
        }
    }
}
