/*
 * Sealed result type whose companion builds its subtypes: success carries a code, optional data
 * and a message, error carries only a message, and empty carries nothing.
 */
package com.sylalio.databinding.vm

sealed class Response2<out T> {

    companion object {
        inline fun <T> success(code: String, data: T?, message: String?): SuccessResponse<T> =
            SuccessResponse(code,data, message)

        inline fun <T> error(message: String?): ErrorResponse<T> =
            ErrorResponse(message)

        inline fun <T> empty(): EmptyResponse<T> =
            EmptyResponse()
    }
}
