/*
 * Reads server JSON replies that carry err, msg and a data object. It either deserializes the
 * whole reply with Gson into Result for a given data class, or probes single fields with org.json.
 * The byte-array helpers decode the reply with the platform default charset and return false, null
 * or an empty string instead of throwing. The path helpers walk slash-separated keys such as a/b/c
 * one object level at a time.
 */
package com.welvetec.opendoor.utils;

import com.google.gson.Gson;
import com.welvetec.opendoor.Logdeal;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {
	public final static String err = "err";
	/**
	 * error holds the same key text as err, so both name the top-level err field.
	 */
	public final static String error = "err";
	public final static String flag = "flag";
	public final static String user_door_list = "user_door_list";
	public final static String door_mac = "mac";
	public final static String MSG = "msg";
	public final static String DATA = "data";
	public final static String key = "key";

	public static class Result<T> {
		private int err;
		private String msg;
		private String log;
		private T data;
		
		public int getErr() {
			return err;
		}
		public void setErr(int err) {
			this.err = err;
		}
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public String getLog() {
			return log;
		}
		public void setLog(String log) {
			this.log = log;
		}
		public T getData() {
			return data;
		}
		public void setData(T data) {
			this.data = data;
		}

		/**
		 * Returns true only when data has a public field named flag whose value is the string Y.
		 * getField sees public fields only, and any reflection error leads to false.
		 */
		public boolean checkSuccess()
		{
			try {
				if (data!=null) {
					Field field=data.getClass().getField("flag");
					if (field!=null) {
						field.setAccessible(true);
						Object value=field.get(data);
						if (value!=null&&"Y".equals(value)) {
							return true;
						}
					}
				}
			} catch (Exception e) {
			}
			return false;
		}
	}
	
	/**
	 * Builds a ParameterizedType by hand so Gson sees Result's type argument, which a plain Class
	 * would lose to erasure. For example, type(Result.class, String.class) stands for
	 * Result<String>.
	 */
	static ParameterizedType type(final Class raw, final Type ... args) {  
	    return new ParameterizedType() {  
	        public Type getRawType() {  
	            return raw;  
	        }  
	  
	        public Type[] getActualTypeArguments() {  
	            return args;  
	        }  
	  
	        public Type getOwnerType() {  
	            return null;  
	        }  
	    };  
	}
	
	public static <T> Result<T> parseResult(Class<T> response,String json)
	{
		// A new Gson is built for each call. Malformed json makes Gson throw, and nothing here
		// catches it.
		Result<T> fromJson = new Gson().fromJson(json, type(Result.class,response));
		return fromJson;
	}
	
	/**
	 * true 校验一致
	 * @param result
	 * @return
	 */
	public final static boolean isCheckSuc(byte[] result) {
		JSONObject obj;
		try {
			obj = new JSONObject(new String(result));
			// If data is absent, checkObj is null and the next call throws; the catch turns that
			// into false.
			JSONObject checkObj = obj.optJSONObject(DATA);
			if ("Y".equals(checkObj.optString(flag))) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * true 校验一致且无错误
	 * @param result
	 * @return
	 */
	public final static boolean isCheckSucError(byte[] result) {
		Logdeal.D("ParseJson", " isCheckSucError " + isCheckSuc(result) + " "+isCheckSuc(result));
		// True only when data.flag is Y and the top-level err is 0. Each helper parses the bytes
		// again on its own.
		if (isCheckSuc(result)) {
			if (isCheckError(result)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public final static boolean isCheckError(byte[] result) {
		JSONObject obj;
		try {
			obj = new JSONObject(new String(result));
			// optInt gives 0 when err is absent or not numeric, so a reply without err counts as
			// no error.
			if (obj.optInt(error) == 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	 
	public final static boolean isUpdateSuc(String key,byte[] result) {
		JSONObject obj;
		try {
			obj = new JSONObject(new String(result));
			JSONObject checkObj = obj.optJSONObject(DATA);
			if (checkObj != null)
			{
				// An absent array under key makes optJSONArray return null and length throw, which
				// ends in false, the same as an empty array.
				if(checkObj.optJSONArray(key).length()>0)
				{
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public final static String getUserDoorListInfo(byte[] result) {
		JSONObject obj;
		String getInfo = null;
		try {
			obj = new JSONObject(new String(result));
			JSONObject checkObj = obj.optJSONObject(DATA);
			if (checkObj != null)
			{
				JSONArray arrary = checkObj.optJSONArray(user_door_list);
				// Joins each entry's mac with @, so macs A, B and C give A@B@C. An empty or absent
				// array leaves null. An entry that is not an object stops the loop and returns the
				// macs joined so far.
				for(int i = 0 ; i < arrary.length() ; i ++)
				{
					String key = arrary.optJSONObject(i).optString(door_mac);
					if (i!=0) {
						getInfo = getInfo + "@" + key;
					}else {
						getInfo = key;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getInfo;
	}
	
	public final static String getMessage(byte[] result) {
		JSONObject obj;
		String getInfo = "";
		try {
			obj = new JSONObject(new String(result));
			// optString gives an empty string when msg is absent.
			getInfo = obj.optString(MSG);
		} catch (Exception e) {
			e.printStackTrace();
			return getInfo;
		}
		return getInfo;
	}
	
	/**
	 * 传递 a/b/c
	 * retrun null
	 */
	public static String parseStringJson(String src,String key) throws JSONException
	{		
		return parseStringJson(new JSONObject(src), key);
		
	}
	
	public static String parseStringJson(JSONObject obj,String key) throws JSONException
	{
		String result = null;
		// Only a slash after the first character splits the path. For a/b/c, the value of a is
		// read as a string, parsed as a new object, and the method recurses with b/c. A leading
		// slash keeps the whole key as one name. A missing step yields an empty string, which
		// fails to parse and throws JSONException.
		int index = key.indexOf("/");
		if (index>0) {
			String js = obj.optString(key.substring(0,index));
			result = parseStringJson(js.toString(), key.substring(index+1));
		}else {
			String js = obj.optString(key);
			// An absent final key returns an empty string, not null.
			result = js.toString();
		}
		return result;
	}
	
	
	/**
	 * 传递 a/b/c
	 * retrun null
	 */
	@SuppressWarnings("unchecked")
	public static <T> T parseJson(Class<T> t,String src,String key) throws JSONException
	{		
		return parseJson(t,new JSONObject(src), key);
		
	}
	
	/**
	 * rturn null or t
	 */
	@SuppressWarnings("unchecked")
	public static <T> T parseJson(Class<T> t,JSONObject obj,String key) throws JSONException
	{
		T result = null;
		int index = key.indexOf("/");
		if (index>0) {
			String js = obj.optString(key.substring(0,index));
			result = parseJson(t,js.toString(), key.substring(index+1));
		}else {
			// isAssignableFrom asks whether t is a supertype, so Object.class also takes this
			// branch. The raw value is returned through an unchecked cast, so its actual type can
			// differ from T.
			if (t.isAssignableFrom(String.class)||t.isAssignableFrom(Boolean.class)||t.isAssignableFrom(Double.class)) {
				Object v = obj.opt(key);
				result = (T)(v==null?null:v);
			}else if (t.isAssignableFrom(Integer.class)) {
				// Integer and Long use optInt and optLong, so an absent key gives 0 rather than
				// null. Any other class leaves the result null.
				result = (T)(Object)obj.optInt(key);
			}else if (t.isAssignableFrom(Long.class)) {
				result =(T)(Object)obj.optLong(key);
			}
		}
		return result;
	}
	
}
