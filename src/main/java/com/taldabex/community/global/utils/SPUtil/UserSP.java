/*
 * Static helpers over one private SharedPreferences file opened at class load, writing through a
 * single shared editor that commits after each put. Put methods return false only when an
 * exception is thrown, and getters return the caller's default for a missing key. On top of these,
 * string cache entries and first-use flags are stored under keys built from a class name and a
 * version code, plus a key, a project id and an optional member id for cache data.
 */
package com.taldabex.community.global.utils.SPUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.utils.LogUtils;
import com.selvevio.sdk.utils.Md5Utils;

import java.util.Set;

public class UserSP {
	public static SharedPreferences sp;
	/**
	 * One editor serves all writes; each put commits synchronously, so the value is written before
	 * the method returns.
	 */
	public static SharedPreferences.Editor ed;
	public static final String name = "SharedPreferences130";
	
	/**
	 * 环境类型
	 */
	public static final String env = "env";
	public static final String lastCode="lastCode";
	public static final String lastVersion="lastVersion";
	public static final String lastApkPath="lastApkPath";
	public static final String lastUpdateSuccess="lastUpdateSuccess";
	/**
	 * 首次进入修改时显示详情的帖子详情数据接口
	 */
	public static final String firstEnterSociDetialSt = "firstEnterSociDetialSt";
	
	
	public static final String myKeyTitle = "myKeyTitle";
	public static final String myKeyDesc = "myKeyDesc";
	public static final String myKeyImage = "myKeyImage";
	public static final String myKeyTime = "myKeyTime";
	public static final String myKeyProjectId = "myKeyStringProjectId";
	public static final String myKeySaveTime = "myKeySaveTime";
	
	public static final String isFirstHome = "isFirstHome";
	
	public static final String isFirstManagre = "isFirstManagre";
	
	public static final String isFirstUseWashing = "isFirstUseWashing";
	
	/**
	 * 2.2.0  商品详情界面第一次使用引导
	 */
	public static final String isFirstGoodsDetail = "isFirstGoodsDetail_2.2.0";
	
	/**
	 * 2.2.0  订单列表界面  第一次使用引导
	 */
	public static final String isFirstOrderList = "isFirstOrderList_2.2.0";
	
	/**
	 * 是否接收新消息通知
	 */
	public static final String acceptNewMsg="acceptNewMsg";
	
	/**
	 * 是否接收系统通知
	 */
	public static final String acceptSysMsg="acceptSysMsg";

	/**
	 * 是否接收订单通知
	 */
	public static final String acceptOrderMsg="acceptOrderMsg";
	
	/**
	 * 第一次使用
	 */
	public static final String isFirstUse = "isFirstUse";
	
	
	static {
		// The application context must be available when UserSP is first touched, since this runs
		// at class load.
		sp = QdApplication.getMyApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		ed = sp.edit();
	}
	
	private UserSP() {
		
	}
	
	public static boolean putBoolean(String key, boolean value) {
		try {
			ed.putBoolean(key, value);
			ed.commit();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static boolean getBoolean(String key, boolean value) {
		return sp.getBoolean(key, value);
	}

	public static boolean putFloat(String key, float value) {
		try {
			ed.putFloat(key, value);
			ed.commit();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static float getFloat(String key, float value) {
		return sp.getFloat(key, value);
	}

	public static boolean putInt(String key, int value) {
		try {
			ed.putInt(key, value);
			ed.commit();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static int getInt(String key, int value) {
		return sp.getInt(key, value);
	}

	public static boolean putLong(String key, Long value) {
		try {
			// A null Long is unboxed here and throws NullPointerException, which the catch turns
			// into a false return.
			ed.putLong(key, value);
			ed.commit();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static long getLong(String key, Long value) {
		// The Long default is unboxed, so a null default throws NullPointerException here, outside
		// any catch.
		return sp.getLong(key, value);
	}

	public static boolean putString(String key, String value) {
		try {
			ed.putString(key, value);
			ed.commit();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static String getString(String key, String value) {
		return sp.getString(key, value);
	}
	
	public static String getStringDefault(String key, String value) {
		return sp.getString(key, value);
	}

	@SuppressLint("NewApi")
	public static boolean putStringSet(String key, Set<String> value) {
		try {
			ed.putStringSet(key, value);
			ed.commit();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@SuppressLint("NewApi")
	public static Set<String> getStringSet(String key, Set<String> value) {
		return sp.getStringSet(key, value);
	}
	
	private static String getFirstTimeUseKey(Class<?> clazz,String versionCode){
		LogUtils.e("class name is "+clazz.getName());
		LogUtils.e("version is "+versionCode);
		// For class com.x.Home and version "2.2.0", the key is "com.x.Home_2.2.0".
		String key = clazz.getName()+"_"+versionCode;
		return key;
	}
	
	private static String getCacheKey(Class<?> clazz,String versionCode,String key,String projectId,String memberId){
		LogUtils.e("class name is "+clazz.getName());
		LogUtils.e("version is "+versionCode);
		String spkey = "";
		// A null memberId drops the last segment, giving a key shared by all members; a null
		// projectId is concatenated as the text "null".
		if(memberId != null){
			 spkey = clazz.getName()+"_"+versionCode+"_"+key+"_"+projectId+"_"+memberId;
		}else{
			 spkey = clazz.getName()+"_"+versionCode+"_"+key+"_"+projectId;
		}
		
		// The joined text, e.g. "com.x.A_3_list_7_42" for version 3, key list, project 7 and
		// member 42, is replaced by the Md5Utils.md5 result before use as a key.
		spkey = Md5Utils.md5(spkey);
		return spkey;
	}
	
	public static String getCacheData(Class<?> clazz,String versionCode,String projectId,String memberId,String key){
		// Arguments arrive as projectId, memberId, key, but getCacheKey takes them as key,
		// projectId, memberId; a missing entry returns an empty string.
		return UserSP.getString(getCacheKey(clazz,versionCode,key,projectId,memberId), "");
	}
	
	public static void setCacheData(Class<?> clazz,String versionCode,String projectId,String memberId,String key,String data){
		UserSP.putString(getCacheKey(clazz,versionCode,key,projectId,memberId),data);
	}
	
	/**
	 * 检测是否属于首次使用
	 * @return
	 */
	public static boolean isFirstTimeUse(Class<?> clazz,String versionCode){
		// Defaults to true, so a class and version pair counts as first use until setFirstTimeUsed
		// stores false for it.
		return UserSP.getBoolean(getFirstTimeUseKey(clazz,versionCode), true);
	}
	
	/**
	 * 首次使用设置标志位
	 */
	public static void setFirstTimeUsed(Class<?> clazz,String versionCode){
		UserSP.putBoolean(getFirstTimeUseKey(clazz,versionCode), false);
	}
	
}
