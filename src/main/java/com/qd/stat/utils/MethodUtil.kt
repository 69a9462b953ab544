package com.qd.stat.utils

var IS_DEBUG:Boolean=false
/** The system property qd.stat.collector.url, where set, replaces the collector's host (a run points it at a server on this machine). */
var HTTP_BASE_URL:String=System.getProperty("qd.stat.collector.url") ?: "https://log.collector.example"
var HTTP_QA_BASE_URL:String="https://qalog.collector.example"
var SEPARATE_URL:String="/api/json/collect/collectClickRateByStr"
/**
 * Built once from the production base; changing HTTP_BASE_URL or SEPARATE_URL later has no effect
 * until setDebug rebuilds it.
 */
var DETAIL_URL:String=HTTP_BASE_URL+SEPARATE_URL

var IS_EFFECTIVE:Boolean=true
var SDK_VERSON:String="1.0.0"

var ONE_DAY:Long=24*60*60*1000L
var DAYS_AGO:Int=9
var UPLOAD_DATA_SIZE:Int=1024*1024

fun setDebug(isDebug:Boolean){
    if(isDebug){
        IS_DEBUG=true
        DETAIL_URL=HTTP_QA_BASE_URL+ SEPARATE_URL
    }else{
        IS_DEBUG=false
        DETAIL_URL=HTTP_BASE_URL+ SEPARATE_URL
    }
}

fun setEffective(effective:Boolean){
    IS_EFFECTIVE=effective
}
