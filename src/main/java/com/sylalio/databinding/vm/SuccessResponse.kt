/*
 * Success case of Response2; data and message may be null, but code may not.
 */
package com.sylalio.databinding.vm

data class SuccessResponse<T>(val code: String, val data: T?, val message: String?) : Response2<T>()
