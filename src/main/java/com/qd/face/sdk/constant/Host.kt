/*
 * Two host choices, API and QA, carrying no values here.
 */
package com.qd.face.sdk.constant

/**
 * 地址枚举
 * **/
enum class Host {
    API, QA
}
