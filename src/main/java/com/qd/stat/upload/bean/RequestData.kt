/*
 * Carries one upload's target URL, its optional headers and its optional body text.
 */
package com.qd.stat.upload.bean

class RequestData(val url: String) {
    var headers: Map<String, String>? = null
    var body:String?=null

}
