/*
 * Marks a response with no data, which request turns into Result.empty.
 */
package com.sylalio.databinding.vm

open class EmptyResponse<T : Any?> : Response2<T>()
