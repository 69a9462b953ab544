/*
 * Has the same fields as QINIUBody, except token is a QINIUToken holding two versioned strings.
 */
package com.qd.face.sdk.model

data class QINIUFeatureBody(
    val space: String,
    val token: QINIUToken,
    val key: String,
    val domain: String
)
