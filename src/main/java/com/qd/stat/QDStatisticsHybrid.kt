/*
 * Bridges a WebView to QdStatistics: loadJs injects a script read from assets, and execute takes
 * URLs of the form "qdstatistics:{json}", reads functionName and arguments, and calls the
 * same-named method here by reflection with the arguments array. Each handler pulls positional
 * values from that array, turns an optional extra-parameter object into a string map, and forwards
 * them to QdStatistics with a literal "1" argument.
 */
package com.qd.stat

import android.content.Context
import android.webkit.WebView
import com.qd.stat.utils.logD
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Web与Native交互的插件。
 */
object QDStatisticsHybrid {

    private var Tag = "QDStatisticsHybrid"
    //下面是jsbridge api
    fun execute(url: String) {
        // URLs without the prefix are ignored; malformed JSON or missing keys throw JSONException
        // out of execute.
        if (url.startsWith("qdstatistics:")) {
            val callbridge = url.substring("qdstatistics:".length)
            val jo = JSONObject(callbridge)
            val functionName = jo.getString("functionName")
            val args = jo.getJSONArray("arguments")
            logD(Tag, "functionName:" + functionName + "|||args:" + args.toString())

            // Only methods declared here taking exactly one JSONArray match; an unknown name
            // throws NoSuchMethodException.
            val method = QDStatisticsHybrid::class.java.getDeclaredMethod(
                functionName, JSONArray::class.java)
            method.invoke(QDStatisticsHybrid, args)
        }
    }

    private fun getValueByIndex(args: JSONArray?, index: Int): String {
        // An index past the end yields "" instead of throwing.
        return if (args != null && args.length() > index) args.getString(index) else ""
    }

    /**
     * Numbers and booleans are stringified, strings kept, nested objects, arrays and JSON null
     * dropped. Example: {"a":1,"b":true,"c":{}} becomes {a=1, b=true}.
     */
    private fun jsonToMap(obj: JSONObject?): HashMap<String, String> {
        val map = HashMap<String, String>()
        if (obj != null) {
            val iterator = obj.keys()
            while (iterator != null && iterator.hasNext()) {
                val key = iterator.next().toString()
                val value = obj.get(key)
                if (value is Number || value is Boolean) {
                    map[key] = value.toString()
                } else if (value is String) {
                    map[key] = value
                }
            }

        }
        return map
    }

    private fun getParamsEvent(args: JSONArray?): JSONObject? {
        var extmap: JSONObject? = null
        if (args != null) {

            // More than three arguments means [event, ext, share_time, params], so params is at 3;
            // otherwise [event, params] at 1. A JSON null reads back as the string "null" and
            // leaves extmap null.
            if (args.length() > 3) {
                if (args.getString(3) != "null") {
                    extmap = args.getJSONObject(3)
                }
            } else if (args.length() > 1 && args.getString(1) != "null") {
                extmap = args.getJSONObject(1)
            }

        }
        return extmap
    }

    private fun getParamsPageStart(args: JSONArray?): JSONObject? {
        var extmap: JSONObject? = null
        if (args != null) {

            // Same scheme as getParamsEvent: more than two arguments means [url, title, params],
            // otherwise [url, params].
            if (args.length() > 2) {
                if (args.getString(2) != "null") {
                    extmap = args.getJSONObject(2)
                }
            } else if (args.length() > 1 && args.getString(1) != "null") {
                extmap = args.getJSONObject(1)
            }

        }
        return extmap
    }

    private fun onEvent(args: JSONArray?) {
        logD(Tag, "onEvent  args:" + args)
        val event = getValueByIndex(args, 0)
        // ext and share_time are only read in the four-argument layout; otherwise both are "".
        val ext = if (args != null && args.length() > 3) getValueByIndex(args, 1) else ""
        val share_time = if (args != null && args.length() > 3) getValueByIndex(args, 2) else ""
        val params = getParamsEvent(args)

        if (event != null) {

            QdStatistics.onEvent(event, ext, "1", share_time, jsonToMap(params))
        }
    }

    private fun onPageStart(args: JSONArray?) {
        logD(Tag, "onPageStart  args:" + args)
        val activityUrl = getValueByIndex(args, 0)

        if (activityUrl != null) {

            val title = if (args != null && args.length() > 2) getValueByIndex(args, 1) else ""
            val params = getParamsPageStart(args)
            // Referrer id, referrer open time and the current time come from QdStatistics, not
            // from the page.
            QdStatistics.onPageStart(activityUrl, QdStatistics.refPageId, QdStatistics.refPageOpenTime, "1",  title,  QdStatistics.now(),jsonToMap(params))

        }
    }

    private fun onPageEnd(args: JSONArray?) {
        logD(Tag, "onPageEnd  args:" + args)
        // Unlike getValueByIndex, this reads index 0 directly, so an empty array throws
        // JSONException.
        val activityUrl = args?.getString(0)

        if (activityUrl != null) {
            QdStatistics.onPageEnd(activityUrl)
        }
    }
    private fun onUserSignIn(args: JSONArray?) {
        logD(Tag, "onUserSignIn  args:" + args)
        val activityUrl = args?.getString(0)

        if (activityUrl != null) {
            QdStatistics.onUserSignIn(activityUrl)

        }
    }
    private fun onUserSignOff(args: JSONArray?) {
        logD(Tag, "onUserSignOff  args:" + args)
        QdStatistics.onUserSignOff()

    }



    //支持调用Web中的qdstatistics.js方法，让Web可以使用sdk的能力
    //读取js文件
    private fun assetFile2Str(c: Context, urlStr: String): String? {
        var `in`: InputStream? = null
        try {
            `in` = c.assets.open(urlStr)
            val bufferedReader = BufferedReader(InputStreamReader(`in`!!))
            val sb = StringBuilder()
            do {
                var line: String? = bufferedReader.readLine()
                if (line == null)
                    break
                // 去掉注释
                if (Regex("^\\s*\\/\\/.*").matches(line)) {
                    continue
                }
                sb.append(line)
            } while (true)
            bufferedReader.close()
            `in`.close()
            return sb.toString()
        } catch (e: Exception) {
            // Any read failure is printed and the method falls through to return null.
            e.printStackTrace()
        } finally {
            try {
                if (`in` != null) {
                    `in`.close()
                }
            } catch (e: IOException) {
            }

        }
        return null
    }

    private var JsPath = "QDStatistics.js";
    fun loadJs(webview: WebView) {
        // If the asset can't be read, !! throws NullPointerException here instead of loading an
        // empty script.
        webview.loadUrl("javascript:" + assetFile2Str(webview.context, JsPath)!!)
    }


}
