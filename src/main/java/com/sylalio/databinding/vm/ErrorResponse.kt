/*
 * Carries a nullable failure message, which request passes to Result.error.
 */
package com.sylalio.databinding.vm

data class ErrorResponse<T : Any?>(val message: String?) : Response2<T>()
