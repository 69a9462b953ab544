/*
 * Caches the chosen skin and its image map through the SDK CacheManager, and drops both whenever
 * the app's version name changes. readQdSkin is the checkpoint for this. It compares the stored
 * version with the running one, removes stale entries, records the current version and then
 * returns the cached SkinBean. getSkinDownloadPath picks the directory that skin files are written
 * to.
 */
package com.taldabex.community.global.func.cache.filecache;

import com.taldabex.community.business.home.bean.SkinBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.utils.StickerFileManager;
import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.sdk.updownload.DownloadManager;
import com.selvevio.sdk.utils.PackageUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 
 * 皮肤缓存管理
 *
 */
public class SkinCacheManager {
	
    private static SkinCacheManager instance;
    
    public static SkinCacheManager getInstance() {
    	if(instance == null) {
    		instance = new SkinCacheManager();
    	}
    	return instance;
    }
    
    private SkinCacheManager() {}
    
    public SkinBean readQdSkin() {
//    	读取应用版本
    	 String lastQdVersion = CacheManager.getInstance(String.class).read("qd_version");
    	 String nowQdVersion = PackageUtil.getVersionName(QDApplicationUtil.getContext());
    	 // No stored version means no comparison, so nothing is removed. For example, stored "2.1"
    	 // with running "2.2" removes the skin bean and the image map, while "2.2" with "2.2"
    	 // removes nothing.
    	 if(lastQdVersion!= null && !lastQdVersion.equals(nowQdVersion)){
//	    	 判断应用版本不相等后
//	    	 1、删除皮肤信息缓存
    		removeQdSkin();
//	    	 2、删除所有下载的皮肤图片
    		removeQdSkinImgs();
	     }
//    	 保存应用版本
    	 CacheManager.getInstance(String.class).save("qd_version",nowQdVersion);
    	// Read after the possible removal, so this returns null right after a version change until
    	// a new skin is saved.
    	return CacheManager.getInstance(SkinBean.class).read("qd_skin");
    }
	
	public void saveQdSkin(SkinBean skin) {
		CacheManager.getInstance(SkinBean.class).save("qd_skin",skin);
	}
	
	public void removeQdSkin() {
		CacheManager.getInstance(SkinBean.class).remove("qd_skin");
	}
	
	public HashMap<String,String> readQdSkinImgs() {
		return (HashMap<String,String>)CacheManager.getInstance(HashMap.class).read("qd_skin_imgs");
	}
	
	public void saveQdSkinImgs(HashMap<String,String> skinImgs) {
		CacheManager.getInstance(HashMap.class).save("qd_skin_imgs",skinImgs);
	}
	
	/**
	 * Removes only the cached name-to-path map; files already written to the skin directory are
	 * not deleted by this method.
	 */
	public void removeQdSkinImgs() {
		CacheManager.getInstance(HashMap.class).remove("qd_skin_imgs");
	}
	
	public String getSkinDownloadPath() {
		String defaultDir = DownloadManager.getInstance().getDefaultDownloadPath(QDApplicationUtil.getContext());
		if(defaultDir != null) {
			File skinDir = new File(defaultDir + File.separator + "skin");
			if(!skinDir.exists()) {
				// If mkdirs fails, the parent default download path is returned rather than the
				// skin subfolder.
				if(skinDir.mkdirs()) {
					defaultDir = skinDir.getAbsolutePath();
				}
			}else {
				defaultDir = skinDir.getAbsolutePath();
			}
		} else {
			// Used only when the download manager gives no default path.
			defaultDir = StickerFileManager.getFilesDirPath();
		}
		return defaultDir;
	}
}
