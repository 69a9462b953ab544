/*
 * Mutable, nullable counterpart of QINIUBody; the no-argument constructor leaves every field null.
 */
package com.qd.face.sdk.model

data class QINIUModel(
    var space: String? = null,
    var token: String? = null,
    var key: String? = null,
    var domain: String? = null
)
