/*
 * Carries device, system, application and user details under short JSON keys, plus extra key-value
 * pairs from AdditionalBean. String fields start as empty strings rather than null, though they
 * may be set to null.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BaseInfo:AdditionalBean() {
    /**
     * Starts at -1 rather than the 0 used by the other beans. It has no Expose mark, so a Gson
     * built to require Expose leaves it out of the JSON.
     */
    var _id = -1

    @Expose
    @SerializedName("DI")
    var deviceId: String? = ""

    @Expose
    @SerializedName("MO")
    var mobileOperator: String? = ""

    @Expose
    @SerializedName("DM")
    var deviceModel: String? = ""

    @Expose
    @SerializedName("RID")
    var romId: String? = ""

    @Expose
    @SerializedName("RNM")
    var romName: String? = ""

    @Expose
    @SerializedName("DB")
    var deviceBrand: String? = ""


    @Expose
    @SerializedName("AV")
    var applicationVersion: String? = ""

    @Expose
    @SerializedName("APN")
    var applicationPackageName: String? = ""

    @Expose
    @SerializedName("AN")
    var applicationName: String? = ""

    @Expose
    @SerializedName("AC")
    var applicationChannel: String? = ""

    @Expose
    @SerializedName("AK")
    var applicationKey: String? = ""


    @Expose
    @SerializedName("SV")
    var systemVersion: String? = ""

    @Expose
    @SerializedName("SN")
    var systemName: String? = ""

    @Expose
    @SerializedName("SDKV")
    var sdkVersion: String? = ""

    /**
     * Uses the same "UI" key as AccountInfo's user ID.
     */
    @Expose
    @SerializedName("UI")
    var userId: String? = ""

    @Expose
    @SerializedName("LV")
    var logVersion: String? = ""

    @Expose
    @SerializedName("PJID")
    var projectId: String? = ""

    @Expose
    @SerializedName("LSE")
    var logSourceEnd: String? = ""

}
