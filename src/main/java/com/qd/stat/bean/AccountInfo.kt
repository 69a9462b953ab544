/*
 * Holds one user's sign-in record: user ID, provider, and sign-in and sign-off times, plus the
 * extra key-value pairs from AdditionalBean.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AccountInfo:AdditionalBean() {
    var _id = 0

    @Expose
    @SerializedName("UI")
    var userID: String? = ""

    @Expose
    @SerializedName("SIT")
    var signInTime:Long = 0

    @Expose
    @SerializedName("SOT")
    var signOffTime:Long = 0

    @Expose
    @SerializedName("PROV")
    var provider: String? = ""

    /**
     * True only when sign-in time is positive and equals sign-off time; for example, sign-in 1000
     * with sign-off 1000 gives true, and sign-off 2000 gives false.
     */
    val isLogin: Boolean get() = signInTime > 0 && signOffTime == signInTime
}
