/*
 * Generic wrapper that carries a single value of type T in obj.
 */
package com.qd.face.sdk.model

data class ContentBody<T>(
        val obj: T
)
