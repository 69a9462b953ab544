/*
 * Base class for the stat beans, giving each one an "AI" map of extra string pairs that can be
 * merged, turned into a string, or rebuilt from JSON text.
 */
package com.qd.stat.bean

import com.qd.stat.utils.GsonToMap
import com.qd.stat.utils.GsonToString
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class AdditionalBean {
    @Expose
    @SerializedName("AI")
    var additionalInfo: Map<String, String> = HashMap<String, String>()

    /**
     * Builds a new map in which keys from the argument replace equal keys already held; a null
     * argument leaves the map unchanged.
     */
    fun mergeAdditional(additional:Map<String, String>?) {
        additional?.let {
            this.additionalInfo = additionalInfo + it
        }
    }

    val additionalStr: String? get() = GsonToString(additionalInfo)

    /**
     * Null, blank or unparsable text leaves an empty map rather than throwing.
     */
    fun setAdditional(jsonString:String?) {
        additionalInfo = try{
            if (null != jsonString && jsonString.isNotBlank()){
                GsonToMap(jsonString) as Map<String, String>
            }else{
                HashMap<String, String>()
            }
        }catch (e:Exception){
            HashMap<String, String>()
        }
    }

}
