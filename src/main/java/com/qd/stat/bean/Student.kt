/*
 * Pairs a name and an age, which Gson serializes under those same key names.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Student(
    @Expose
    @SerializedName("name")
    var name: String,
    @Expose
    @SerializedName("age")
    var age: Int
)
