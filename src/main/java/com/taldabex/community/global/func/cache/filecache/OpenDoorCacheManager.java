/*
 * Persists door-opening settings through the SDK CacheManager under two fixed keys: a flag marking
 * that automatic passing has been set up, and a PassAutoPermissionBean with the permission data.
 * The read method never hands back null for the bean. When nothing is stored, it returns a new
 * empty bean instead.
 */
package com.taldabex.community.global.func.cache.filecache;

import com.taldabex.community.business.home.bean.PassAutoPermissionBean;
import com.selvevio.sdk.manager.CacheManager;

/**
 * 
 * 开门缓存管理
 *
 */
public class OpenDoorCacheManager {

    private static OpenDoorCacheManager instance;

     public static OpenDoorCacheManager getInstance() {
    	 	if(instance == null) {
    	 		instance = new OpenDoorCacheManager();
    	 	}
    	 	return instance;
     }
     
     private OpenDoorCacheManager() {}
     
     public void setPassAutoSetted() {
    	 // Only true is ever saved under this key; the flag is cleared by removing the key rather
    	 // than by saving false.
    	 CacheManager.getInstance(Boolean.class).save("qd_pass_auto_setted", true);
     }
     
     public void removePassAutoSetted() {
    	CacheManager.getInstance(Boolean.class).remove("qd_pass_auto_setted");
     }
     
     public PassAutoPermissionBean readPassAutoPermission() {
    	 PassAutoPermissionBean passAutoPermissionBean = CacheManager.getInstance(PassAutoPermissionBean.class).read("qd_pass_auto_permission");
    	 // Callers get a default bean, so they cannot tell a stored bean from an absent one by a
    	 // null check.
    	 if(passAutoPermissionBean == null) {
    		 passAutoPermissionBean = new PassAutoPermissionBean();
    	 }
    	 return passAutoPermissionBean;
     }
     
     public void savePassAutoPermission(PassAutoPermissionBean passAutoPermissionBean) {
    	 CacheManager.getInstance(PassAutoPermissionBean.class).save("qd_pass_auto_permission",passAutoPermissionBean);
     }
     
     public void removePassAutoPermission() {
    	 CacheManager.getInstance(PassAutoPermissionBean.class).remove("qd_pass_auto_permission");
     }
}
