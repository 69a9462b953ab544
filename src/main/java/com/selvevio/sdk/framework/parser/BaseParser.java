/*
 * Parses server JSON responses that share one envelope of code, msg and data, and maps the payload
 * into entityClass objects with fastjson. Each typed parse method builds a JSONObject and runs
 * parseError to fill the status fields and call the subclass hook. Only when isSuccess holds does
 * it pull an object or array out of data. Status values stay in fields between calls, so the
 * getters report the most recent parse. A missing data object or key yields null, while malformed
 * JSON text throws JSONException.
 */
package com.selvevio.sdk.framework.parser;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<O> {

	/**
	 * Target type for fastjson; the no-argument constructor leaves it null, so a subclass must set
	 * it before the typed parse methods are used.
	 */
	protected Class<O> entityClass = null;
	protected String mErrMsg;
	protected String mToast;
	protected String mErrCode;
	protected Long mCurTime; //时间戳
	protected Integer mTotal;
	protected String baseToken;

	/**
	 * 在完成http基础解析后和业务解析前调用
	 * 用于需要进行统一错误处理的工作,例如:进行一般结果的toast,对话框等
	 */
	protected abstract void afterParseError();

	public BaseParser() {
	}

	public BaseParser(Class<O> entityClass) {
		this.entityClass = entityClass;
	}

	public List<O> parseJsonArray(String content, String arrayKey) throws JSONException {
		JSONObject dataJson = new JSONObject(content);
		parseError(dataJson);
		if (isSuccess()) {
			JSONObject dataObj = dataJson.optJSONObject("data");
			if (dataObj == null) return null;
			JSONArray jsonArray = dataObj.optJSONArray(arrayKey);
			if (jsonArray == null)
				return null;
			// Read after parseError has reset mTotal to 0; "total" wins over "totalCount", and
			// with neither key the total stays 0. Example: data {"totalCount":42, ...} gives
			// getTotal() 42.
			if (dataObj.has("total")) {
				mTotal = dataObj.optInt("total");
			} else if (dataObj.has("totalCount")) {
				mTotal = dataObj.optInt("totalCount");
			}
			return JSON.parseArray(jsonArray.toString(), entityClass);
		} else {
			return null;
		}
	}

	/**
	 * Same as the keyed variant with the array under "list", except the total is read before the
	 * array check, so it is set even when list is missing.
	 */
	public List<O> parseJsonArray(String content) throws JSONException {
		JSONObject dataJson = new JSONObject(content);
		parseError(dataJson);
		if (isSuccess()) {
			JSONObject dataObj = dataJson.optJSONObject("data");
			if (dataObj == null) return null;
			if (dataObj.has("total")) {
				mTotal = dataObj.optInt("total");
			} else if (dataObj.has("totalCount")) {
				mTotal = dataObj.optInt("totalCount");
			}
			JSONArray jsonArray = dataObj.optJSONArray("list");
			if (jsonArray == null)
				return null;

			return JSON.parseArray(jsonArray.toString(), entityClass);
		} else {
			return null;
		}
	}

	/**
	 * For responses whose data is itself the array; mTotal is not read here and stays 0.
	 */
	public List<O> parseJsonDataArray(String content) throws JSONException {
		JSONObject dataJson = new JSONObject(content);
		parseError(dataJson);
		if (isSuccess()) {
			JSONArray dataArray = dataJson.optJSONArray("data");
			if (dataArray == null) return null;
			return JSON.parseArray(dataArray.toString(), entityClass);
		} else {
			return null;
		}
	}

	public O parseJsonObject(String content) throws JSONException {
		JSONObject dataJson = new JSONObject(content);
		parseError(dataJson);
		if (isSuccess()) {
			JSONObject dataObj = dataJson.optJSONObject("data");
			if (dataObj == null) return null;

			return JSON.parseObject(dataObj.toString(), entityClass);
		} else {
			return null;
		}
	}

	public O parseJsonEntity(String content) throws JSONException {
		JSONObject dataJson = new JSONObject(content);
		parseError(dataJson);
		if (isSuccess()) {
			JSONObject dataObj = dataJson.optJSONObject("data");
			if (dataObj == null) return null;

			JSONObject entityObj = dataObj.optJSONObject("entity");
			if (entityObj == null) return null;
			return JSON.parseObject(entityObj.toString(), entityClass);
		} else {
			return null;
		}
	}

	public O parseObjectForKey(String content, String key) throws JSONException {
		JSONObject dataJson = new JSONObject(content);
		parseError(dataJson);
		if (isSuccess()) {
			JSONObject dataObj = dataJson.optJSONObject("data");
			if (dataObj == null) return null;

			JSONObject entityObj = dataObj.optJSONObject(key);
			if (entityObj == null) return null;
			return JSON.parseObject(entityObj.toString(), entityClass);
		} else {
			return null;
		}
	}

	protected void parseError(JSONObject json) {
		if (json == null) return;
		// A numeric code is read in its string form, so 0 becomes "0" and 200 becomes "200", which
		// is what isSuccess compares against.
		mErrCode = json.optString("code");
		if (mErrCode == null) {
			mErrCode = String.valueOf(json.optInt("code"));
		}


		mErrMsg = json.optString("msg");
		// An empty msg falls back to data.message; if data is not an object the lookup throws, and
		// the message becomes empty.
		if (mErrMsg == null || (mErrMsg.length() == 0 && json.has("data"))) {
			try {
				JSONObject errObj = json.optJSONObject("data");
				mErrMsg = errObj.optString("message");
			} catch (Exception e) {
				mErrMsg = "";
			}
		}

		// mToast and baseToken change only when the response has a data key; otherwise they keep
		// their values from an earlier parse.
		if (json.has("data")) {
			try {
				JSONObject errObj = json.optJSONObject("data");
				mToast = errObj.optString("toast");
			} catch (Exception e) {
				mToast = "";
			}
		}

		if (json.has("data")) {
			try {
				JSONObject errObj = json.optJSONObject("data");
				if (errObj.has("baseToken")) {
					baseToken = errObj.optString("baseToken");
				} else {
					baseToken = "";
				}
			} catch (Exception e) {
				baseToken = "";
			}
		}

		// A top-level curTime wins; a 0 or absent value falls back to data.curTime, and a data
		// value that is not an object leaves mCurTime null.
		mCurTime = json.optLong("curTime");
		if (mCurTime == null || mCurTime == 0) {
			if (json.has("data")) {
				try {
					mCurTime = json.getJSONObject("data").optLong("curTime");
				} catch (JSONException e) {
					mCurTime = null;
				}
			}
		}

		mTotal = 0;

		// Called last so the subclass hook sees every status field already set for this response.
		afterParseError();
	}

	public Object parseJson(String result) throws JSONException { //入参：需要解析的原始字符串
		JSONObject json = new JSONObject(result);
		parseError(json);
		return null;
	}


	public String getToast() {
		return mToast;
	}

	public String getErrCode() {
		return mErrCode;
	}

	public String getErrMsg() {
		return mErrMsg;
	}

	public Long getCurTime() {
		return mCurTime;
	}

	public Integer getTotal() {
		return mTotal;
	}
	public String getBaseToken() {
		return baseToken;
	}


	public void clean() {
		mErrMsg = "";
		mErrCode = "0";
		mTotal = 0;
	}


	/**
	 * Needs mErrCode set by parseError or clean first; only the codes "0" and "200" count as
	 * success.
	 */
	public boolean isSuccess() {
		return mErrCode.equals("0") || mErrCode.equals("200");
	}
}
