package com.qd.stat.utils

import android.util.Log

fun logV(tag:String,msg:String?){
    if(msg.isNullOrEmpty())return
    if(IS_DEBUG){
        // nothing is written at this level
    }
}
fun logD(tag:String,msg:String?){
    if(msg.isNullOrEmpty())return
    if(IS_DEBUG){
        // nothing is written at this level
    }
}
fun logI(tag:String,msg:String?){
    if(msg.isNullOrEmpty())return
    if(IS_DEBUG){
        // nothing is written at this level
    }
}
/**
 * Only this level writes output, and only while IS_DEBUG is true; null or empty messages are
 * dropped first.
 */
fun logE(tag:String,msg:String?){
    if(msg.isNullOrEmpty())return
    if(IS_DEBUG){
        Log.e(tag,msg)
    }
}
