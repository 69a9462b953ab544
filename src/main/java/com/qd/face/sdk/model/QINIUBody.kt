/*
 * Groups four read-only strings that are declared non-null: space, token, key and domain.
 */
package com.qd.face.sdk.model

data class QINIUBody(
    val space: String,
    val token: String,
    val key: String,
    val domain: String
)
