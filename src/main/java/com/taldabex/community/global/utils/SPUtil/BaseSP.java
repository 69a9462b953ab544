/*
 * Forwards typed reads and writes of boolean, float, int, long and String values to one static
 * SPUtil store, each by a String key or an int resKey. The store is never assigned here: a
 * subclass's static initializer must set sp before any method runs, otherwise each call fails on
 * null.
 */
package com.taldabex.community.global.utils.SPUtil;

import com.selvevio.sdk.utils.SPUtil;

public class BaseSP {

	/**
	 * Static, so every subclass and every instance shares one store; whichever subclass
	 * initializer assigned it last decides the file that all these methods read and write.
	 */
	protected static SPUtil sp;
	
    public void setValue(String key, boolean value){
    	sp.setValue(key, value);
    }
    
    public void setValue(int resKey,boolean value){
    	sp.setValue(resKey, value);
    }
    
    public void setValue(String key, float value){
    	sp.setValue(key, value);
    }
    
    public void setValue(int resKey,float value){
    	sp.setValue(resKey, value);
    }
    
    public void setValue(String key, int value){
    	sp.setValue(key, value);
    }
    
    public void setValue(int resKey,int value){
    	sp.setValue(resKey, value);
    }
    
    public void setValue(String key, long value){
    	sp.setValue(key, value);
    }
    
    public void setValue(int resKey,long value){
    	sp.setValue(resKey, value);
    }
    
    public void setValue(String key, String value){
    	sp.setValue(key, value);
    }
    
    public void setValue(int resKey,String value){
    	sp.setValue(resKey, value);
    }
    
    /**
     * The Java type of the default argument selects the overload, so a literal 0 picks the int
     * getter rather than the long or float one.
     */
    public boolean getValue(String key, boolean default_value){
    	return sp.getValue(key, default_value);
    }
    
    public boolean getValue(int resKey,boolean defaultValue){
    	return sp.getValue(resKey, defaultValue);
    }
    
    public float getValue(String key, float default_value){
    	return sp.getValue(key, default_value);
    }
    
    public float getValue(int resKey,float defaultValue){
    	return sp.getValue(resKey, defaultValue);
    }
    
    public int getValue(String key, int default_value){
    	return sp.getValue(key, default_value);
    }
    
    public int getValue(int resKey,int defaultValue){
    	return sp.getValue(resKey, defaultValue);
    }
    
    public long getValue(String key, long default_value){
    	return sp.getValue(key, default_value);
    }
    
    public long getValue(int resKey,long defaultValue){
    	return sp.getValue(resKey, defaultValue);
    }
    
    public String getValue(String key, String default_value){
    	return sp.getValue(key, default_value);
    }
    
    public String getValue(int resKey,String defaultValue){
    	return sp.getValue(resKey, defaultValue);
    }
    
    /**
     * 移除字段
     * @param key
     */
    public void remove(String key) {
    	sp.remove(key);
	}
    
    /**
     * 清空所有字段 
     */
    public void clear() {
    	sp.clear();
	}
}
