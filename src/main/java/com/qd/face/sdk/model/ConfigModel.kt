/*
 * Immutable record of one function entry: its code, name, order and selection flag.
 */
package com.qd.face.sdk.model

data class ConfigModel(
        val funCode: Int,
        val funName: String,
        val funOrder: String,
        val select: Boolean
)
