/*
 * Wraps one SharedPreferences file with typed reads and writes. Every put, remove and clear
 * commits at once through a single editor, which is created in the constructor and shared by all
 * writes. The ByResId methods turn a string resource into the key through the stored context, then
 * defer to the key-based method. A "|"-delimited string under one key serves as a small list
 * through addToList and contains.
 */
package com.selvevio.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper
{ 
	
	private SharedPreferences prefs = null;     
	
	private Context context;
	
	private SharedPreferences.Editor  editor = null;

	public PrefsHelper(Context context)
	{
		// Uses the app's default preferences file for this context.
		this(context, PreferenceManager.getDefaultSharedPreferences(context));
	}
	
	public PrefsHelper(Context context, String prefsFile)
	{
		this(context, context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE));
	}

	public PrefsHelper(Context context, SharedPreferences prefs){
		this.context = context;
		this.prefs = prefs;
		// One editor serves every write; because each write commits right away, no edit stays
		// pending between calls. commit() writes to disk on the calling thread.
		editor = prefs.edit();
	}

	public void clear()
	{
		// Removes every key in this file, not just the keys this helper wrote.
		this.editor.clear();
		this.editor.commit();
	}

	public float getFloatByResId(int resId, float defaultValue){
		return getFloat(context.getString(resId), defaultValue);
	}

	public float getFloat(String key, float defaultValue){
		return prefs.getFloat(key, defaultValue);
	}

	public int getIntByResId(int resId, int defaultValue){
		return getInt(context.getString(resId), defaultValue);
	}

	public int getInt(String key, int defaultValue){
		return prefs.getInt(key, defaultValue);
	}

	public long getLongByResId(int resId, long defaultValue){
		return getLong(context.getString(resId), defaultValue);
	}

	public long getLong(String key, long defaultValue){
		return prefs.getLong(key, defaultValue);
	}

	public String getStringByResId(int resId, String vDefault){
		return getString(context.getString(resId), vDefault);
	}

	public String getString(String key, String vDefault){
		return prefs.getString(key, vDefault);
	}

	public boolean getBooleanByResId(int resId, boolean vDefault){
		return getBoolean(context.getString(resId), vDefault);
	}

	public boolean getBoolean(String key, boolean vDefault){
		return prefs.getBoolean(key, vDefault);
	}

	public boolean contains(String item, String key)
	{
		// 判断key对应的列表中是否含有item，"-1"表示该key不存在
		String str =  getString(key, "-1");
		if(!str.equals("-1")){
			// indexOf matches item anywhere in the stored text, so for "|a|b|" the item "b" gives
			// true, while an absent key gives false.
			if(str.indexOf(item) != -1){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	public void remove(String key) {
		this.editor.remove(key);
		this.editor.commit();
	}

	public void putFloatByResId(int resId, float value){
		putFloat(context.getString(resId), value);
	}

	public void putIntByResId(int resId,int value){
		putInt(context.getString(resId), value);
	}

	public void putLongByResId(int resId,long value){
		putLong(context.getString(resId), value);
	}

	public void putStringByResId(int resId,String value){
		putString(context.getString(resId), value);
	}

	public void putBooleanByResId(int resId,boolean value){
		putBoolean(context.getString(resId), value);
	}

	public void putFloat(String key, float value){
		editor.putFloat(key, value);
		editor.commit();
	}

	public void putInt(String key,int value){
		this.editor.putInt(key, value);
		this.editor.commit();
	}

	public void putLong(String key,long value){
		this.editor.putLong(key, value);
		this.editor.commit();
	}

	public void putString(String key,String value){
		this.editor.putString(key, value);
		this.editor.commit();
	}

	public void putBoolean(String key, boolean value){
		this.editor.putBoolean(key, value);
		this.editor.commit();
	}

	public void addToList(String item,String key)
	{
		// Worked example: for an absent key, item "a" stores "|a|"; adding "b" then gives "|a|b|".
		// Adding "a" again finds it with indexOf and rewrites the value unchanged. A new item
		// always goes after the trailing "|".
		String value =  getString(key, "-1");
		if(!value.equals("-1")){
			// 判断该key列表中是否含有item
			if(value.indexOf(item)==-1){
				value += item +"|";
			}
		}else{
			value = "|" + item +"|";
		}
		putString(key, value);

	}
}
