package com.qd.stat.upload

 /**
  * When false, UploadManager.upload drops every request without running it or calling its
  * callback.
  */
 var IS_OPEN_UPLOAD = true
//网络异常
const val NETWORK_ERROR = -1
//json解析异常
const val JSON_ERROR = -2
//接口返回没有code字段
const val SERVICE_HAS_NO_CODE = -3

const val VALUE_LOG_VERSION = "V3.2" //日志的版本号
//结束来源
const val VALUE_LOG_SOURCE_END = "0"//日志结束来源
