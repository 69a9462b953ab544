/*
 * Holds the fields common to every response envelope: code, success flag, message, toast, token
 * and server time. baseParse fills them from a JSON object, then calls the subclass's afterParse.
 * parseJson and the subclass parsers call baseParse first, then read the data field for their own
 * payload. Any parse failure goes through parseError, which marks the result failed.
 */
package com.selvevio.sdk.framework.model;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModelParser {

    private boolean isSuccess;
    private String errMsg;
    private String toast;
    private Integer code;
    private String baseToken;
    private Long curTime;//服务器返回时间

    public Integer getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    protected void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getToast() {
        return toast;
    }

    public String getBaseToken() {
        return baseToken;
    }

    public Long getCurTime() {
        return curTime;
    }

    protected void baseParse(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optInt coerces numeric strings, so "200" reads as 200, while a missing or
            // non-numeric code reads as 0.
            code = jsonObject.optInt("code");
            if (code == null) {
                code = Integer.valueOf(jsonObject.optString("code"));
            }
            // Codes 0 and 200 are the only successes, so a reply with no code counts as success.
            isSuccess = code != null && (code == 0 || code == 200);
            errMsg = jsonObject.optString("msg");//暂用msg来放错误信息
            // optString gives "" rather than null for a missing msg. With an empty msg and a data
            // key, the message comes from data.message. If data is not an object, the null
            // dereference is caught and errMsg becomes "".
            if (errMsg == null || (errMsg.length() == 0 && jsonObject.has("data"))) {
                try {
                    errMsg = jsonObject.optJSONObject("data").optString("message");
                } catch (Exception e) {
                    errMsg = "";
                }
            }
            // toast and baseToken stay null when the reply has no data key. When data exists but
            // is not an object, the caught exception sets them to "".
            if (jsonObject.has("data")) {
                try {
                    toast = jsonObject.optJSONObject("data").optString("toast");
                } catch (Exception e) {
                    toast = "";
                }
            }
            if (jsonObject.has("data")) {
                try {
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    if (dataJsonObject.has("baseToken")) {
                        baseToken = dataJsonObject.optString("baseToken");
                    } else {
                        baseToken = "";
                    }
                } catch (Exception e) {
                    baseToken = "";
                }
            }
            // optLong gives 0 when curTime is missing, so a zero top-level value falls back to
            // data.curTime. When data is not an object, getJSONObject throws and curTime becomes
            // null.
            curTime = jsonObject.optLong("curTime");
            if ((curTime == null || curTime == 0) && jsonObject.has("data")) {
                try {
                    curTime = jsonObject.getJSONObject("data").optLong("curTime");
                } catch (JSONException e) {
                    curTime = null;
                }
            }
            //baseParse完成后回调
            afterParse();
        }
    }

    /**
     * Reads a whole response text: the envelope, then afterParse. Text that is no JSON object is
     * a parse error.
     */
    public void parseJson(String json) {
        try {
            baseParse(new JSONObject(json));
        } catch (JSONException e) {
            parseError();
        }
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Sets the result to failed with a fixed parse-error message; afterParse is not called on this
     * path.
     */
    protected void parseError() {
        setSuccess(false);
        errMsg = "解析错误";
    }

    /**
     * Runs at the end of baseParse. When a subclass parser triggers it from a constructor, the
     * subclass's own fields are not yet initialized.
     */
    protected abstract void afterParse();

}
