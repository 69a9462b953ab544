/*
 * @JvmOverloads lets Java construct it with no arguments, leaving id null.
 */
package com.qd.face.sdk.model

data class PhoneDetailParam @JvmOverloads constructor(
    var id: String? = null
)
