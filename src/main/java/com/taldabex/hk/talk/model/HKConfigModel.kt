/*
 * Client credentials with token type and access token defaulting to empty.
 */
package com.taldabex.hk.talk.model

data class HKConfigModel(
        val clientId: String,
        val clientSecrect: String,
        val tokenType: String? = "",
        val accessToken: String? = ""
)
