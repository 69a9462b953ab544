/*
 * Holds a single required id string, with no default value given.
 */
package com.qd.face.sdk.model

data class PhoneAddModel(
    val id: String
)
