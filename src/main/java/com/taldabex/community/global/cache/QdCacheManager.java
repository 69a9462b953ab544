/*
 * Cache helper for the app. It defines the keys and preference names for cached data and wraps the
 * shared CacheManager with typed read, save and remove methods for rooms, IM data, auto-pass
 * settings, service status and skin data. It also resolves download and user-cache file paths, and
 * each clear method wipes one kind of stored data. Callers reach it through the lazily created
 * object from getInstance, which holds no instance fields, so every caller reads the same stores.
 */
package com.taldabex.community.global.cache;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.bean.PassAutoPermissionBean;
import com.taldabex.community.business.home.bean.SkinBean;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.ThreadManager;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.sdk.net.mqtt.MQTTService;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QdCacheManager {
	//清除数据历史版本记录文件所在的路径
	public static final String mClearDataHistory ="clearDataHistory";
	//最后一次缓存的版本
	public static final String mLastDataVersion ="lastDataVersion";
	//最后一次缓存时间的记录
	public static final String mLastCacheStamp ="cacheTimeStamp";
	//App持久化路径
	public static final String mUserCachePathName ="taldabex1.4.0";
	//用户登陆过后的缓存路径
	public static final String mUserCacheFileName ="userCacheV24.txt";
	//用户每次用户过后备份登陆信息
	public static final String mUserCacheHistoryVersionName ="userCache.txt";

	public static final String PRESIST_PROJECT_ID = "projectId";
	public static final String PRESIST_PUSHTOKEN_KEY = "pushtoken";


	public static final String SP_NAME_PROJECT = "project";
	//打开门禁缓存keyCode的Key
	public static final String SP_KEY_OPENDOOR_CACHCODE="openDoor_cachCode";
	//需要删除的门禁缓存keyCode的Key
	public static final String SP_KEY_OPENDOOR_DELCACHCODE="del_openDoor_cachCode";
	public static final String SP_NAME_OPENDOOR = "openDoor";
	public static final String SP_NAME_OPENDOORANI = "openDoorAni";
	public static final String SP_NAME_HOME_SEEK = "seek_history";
	public static final String SP_NAME_IM_MESSAGE_COUNT = "im_message_count";

	public static final String SP_NAME_RECENTLY_USED_SERVICE = "recently_used_service";

	public static final String QDPUSH_CACHE="qdPushCache";
	public static final String ANDROID_ID = "android_id";
	public static final String QDIM_CACHE = "IM";
	public static final String QD_VERSION = "qd_version";
	public static final String QD_SKIN = "qd_skin";
	public static final String QD_SKIN_IMGS = "qd_skin_imgs";
	public static final String QD_USER_ALL_ROOMS = "qd_user_all_rooms";
	public static final String QD_SERVICE_ONLINE_STATUS = "qd_service_online_status";
	public static final String QD_PASS_AUTO_PERMISSION = "qd_pass_auto_permission";
	public static final String QD_PASS_AUTO_SETTED = "qd_pass_auto_setted";
	public static final String QD_IM_USERINFOS = "qd_im_users";
	public static final String QD_IM_GROUPINFOS = "qd_im_groups";


	public List<BrickBindingRoomBean> readUserAllRooms() {
		// The cached list comes back as a raw ArrayList, so its element type is not checked, and
		// no default is substituted: the caller gets whatever read returns.
		@SuppressWarnings("rawtypes")
		List<BrickBindingRoomBean> list = (ArrayList<BrickBindingRoomBean>) CacheManager.getInstance(ArrayList.class).read(QD_USER_ALL_ROOMS);
		return list;
	}
	public void saveIMGroupAndUserInfo(String users,String groups){
        // Each part is saved only when it is non-null, so passing null for one keeps its
        // previously cached value.
        if(users!=null){
            CacheManager.getInstance(String.class).save(QD_IM_USERINFOS, users);
        }
        if(groups!=null){
            CacheManager.getInstance(String.class).save(QD_IM_GROUPINFOS, groups);
        }



	}
	public String readIMGroupInfos(){
		return CacheManager.getInstance(String.class).read(QD_IM_GROUPINFOS);
	}
	public String readIMUserInfos(){
		return CacheManager.getInstance(String.class).read(QD_IM_USERINFOS);
	}

	public void saveUserAllRooms(ArrayList<BrickBindingRoomBean> qdBindRooms){
		CacheManager.getInstance(ArrayList.class).save(QD_USER_ALL_ROOMS, qdBindRooms);
	}

	public boolean readPassAutoSetted() {
		Boolean isSetting = CacheManager.getInstance(Boolean.class).read(QD_PASS_AUTO_SETTED);
		// A missing entry reads as false, so auto pass counts as not set until setPassAutoSetted
		// runs.
		if(isSetting == null){
			isSetting = false;
		}
		return isSetting;
	}

	public void setPassAutoSetted() {
		CacheManager.getInstance(Boolean.class).save(QD_PASS_AUTO_SETTED, true);
	}

	public void removePassAutoSetted() {
		CacheManager.getInstance(Boolean.class).remove(QD_PASS_AUTO_SETTED);
	}

	public PassAutoPermissionBean readPassAutoPermission() {
		PassAutoPermissionBean bean = CacheManager.getInstance(PassAutoPermissionBean.class).read(QD_PASS_AUTO_PERMISSION);
		// Returns a new default bean instead of null when nothing is cached, so callers need no
		// null check.
		if(bean == null){
			bean = new PassAutoPermissionBean();
		}
		return bean;
	}

	public void savePassAutoPermission(PassAutoPermissionBean bean) {
		CacheManager.getInstance(PassAutoPermissionBean.class).save(QD_PASS_AUTO_PERMISSION, bean);
	}

	public void removePassAutoPermission() {
		CacheManager.getInstance(PassAutoPermissionBean.class).remove(QD_PASS_AUTO_PERMISSION);
	}

	public Integer readServiceOnlineStatus() {
		Integer status = CacheManager.getInstance(Integer.class).read(QD_SERVICE_ONLINE_STATUS);
		// With no cached status, the service is treated as closed
		// (QdApplication.ServiceOnlineClosed).
		if(status==null){
			status = QdApplication.ServiceOnlineClosed;
		}
		return status;
	}

	public void saveServiceOnlineStatus(Integer status) {
		CacheManager.getInstance(Integer.class).save(QD_SERVICE_ONLINE_STATUS, status);
	}

	public void removeServiceOnlineStatus() {
		CacheManager.getInstance(Integer.class).remove(QD_SERVICE_ONLINE_STATUS);
	}

	public SkinBean readQdSkin() {
		// Skin data is tied to the app version. If a version was stored and it differs from the
		// current version name, for example stored A and current B, the skin and its image map are
		// removed before the current version is saved. On first run nothing is stored yet, so
		// nothing is removed.
		String lastQdVersion = CacheManager.getInstance(String.class).read(QD_VERSION);
		String nowQdVersion = PackageUtil.getVersionName(QdApplication.getContext());
		if(lastQdVersion!=null && !lastQdVersion.equals(nowQdVersion)){
			removeQdSkin();
			removeQdSkinImgs();
		}
		// Saving on every read means the next read compares against this version, so the purge
		// happens once per version change.
		CacheManager.getInstance(String.class).save(QD_VERSION, nowQdVersion);
		return CacheManager.getInstance(SkinBean.class).read(QD_SKIN);
	}

	public void saveQdSkin(SkinBean skin) {
		CacheManager.getInstance(SkinBean.class).save(QD_SKIN, skin);
	}

	public void removeQdSkin() {
		CacheManager.getInstance(SkinBean.class).remove(QD_SKIN);
	}

	public HashMap<String, String> readQdSkinImgs() {
		@SuppressWarnings("rawtypes")
		HashMap<String, String> imgs = CacheManager.getInstance(HashMap.class).read(QD_SKIN_IMGS);
		return imgs;

	}

	public void saveQdSkinImgs(HashMap<String, String> imgs) {
		CacheManager.getInstance(HashMap.class).save(QD_SKIN_IMGS, imgs);
	}

	public void removeQdSkinImgs() {
		CacheManager.getInstance(HashMap.class).remove(QD_SKIN_IMGS);
	}




	/**
	 * Uses the external "/download" app folder when an SD card is present and the system returns a
	 * folder. A missing card, a null folder or any exception falls back to
	 * AppUtil.getFilesDirPath.
	 */
	public String getDefaultDownloadPath(){
		String result;
		try {
			if(AppUtil.isExistSDCard()){
				File filesDir = UIHelper.getContext().getExternalFilesDir("/download");
				if(filesDir==null){
					result = AppUtil.getFilesDirPath();
				}else{
					result = filesDir.getAbsolutePath();
				}
			}else{
				result = AppUtil.getFilesDirPath();
			}
		} catch (Exception e) {
			result = AppUtil.getFilesDirPath();
		}
		return result;
	}
	public String getSkinDownloadPath(){
		String result;
		String defaultPath = getDefaultDownloadPath();
		// 创建skin目录失败时使用默认下载路径
		result = defaultPath;
		if(defaultPath!=null){
			File filesDir = new File(defaultPath+File.separator+"skin");
			if(!filesDir.exists()){
				if(filesDir.mkdirs()){
					result = filesDir.getAbsolutePath();
				}
			}else{
				result = filesDir.getAbsolutePath();
			}
		}else{
			result = AppUtil.getFilesDirPath();
		}
		return result;
	}
	/**
	 * 用户缓存目录路径
	 * @return
	 */
	public String getUserDirCachePath(){
		// The folder mUserCachePathName sits under internal files storage, and the current cache
		// file and the history backup file below both live in it.
		String file = QdApplication.getContext().getFilesDir().getAbsolutePath()+File.separator+mUserCachePathName;
		return  file;
	}

	/**
	 * 获取系统持久化缓存路径
	 * @return
	 */
	public File getUserCacheFile(){
		File file = new File(getUserDirCachePath()+ File.separator + mUserCacheFileName);
		return  file;
	}

	/**
	 *  历史版本备份文件路径
	 * @return
	 */
	public File getUserHistoryFile(){
		File file = new File(getUserDirCachePath()+File.separator + mUserCacheHistoryVersionName);
		return  file;
	}






	private static QdCacheManager qdCacheManager=null;

	public static QdCacheManager getInstance(){
		if(qdCacheManager==null){
			qdCacheManager=new QdCacheManager();
		}
		return qdCacheManager;
	}

	public void getUserCacheInfo(final Context mContext) {
		// The cached user is read on a background pool, so this method returns before
		// CacheConstant is updated, and a null read leaves the previous cached user in place.
		ThreadManager.getLongPool().execute(new Thread(){
			@Override
			public void run() {
				super.run();
				LoginCacheUserBean onWriteCacheUser = UserInfoUtil.onReaderCacheUser(mContext);
				if(onWriteCacheUser!=null){
					CacheConstant.setmCacheUser(onWriteCacheUser);
				}
			}
		});
	}
	public void clearUserInfoData(){
		// Stops the MQTT service first, then logs out, then calls save with the cleared user info.
		MQTTService.actionStop(QdApplication.getMyApplicationContext());
		UserInfoUtil.onLogout();

		UserInfoUtil.save(QdApplication.getContext());
	}
	public void clearImageData(){
		// Clearing runs only once ImageLoader is initialised; otherwise the call does nothing.
		if(ImageLoader.getInstance().isInited()){
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
		}
	}
	public void clearRequestData(){
		OkHttpClientManager.getInstance().getRequestCache(QdApplication.getContext()).clear();
	}
	public void clearPushCacheData(){
		UserInfoUtil.clearPushToken();
	}
	public void clearImCacheData(){
		// Clears the whole preferences file named by QDIM_CACHE, not just selected keys.
		SPUtil sp = new SPUtil(QdApplication.getContext(), QdCacheManager.QDIM_CACHE);
			sp.clear();


	}
	public void clearLockScreenCacheData(){
		QdApplication.getInstance().getLockPatternUtils().clearLockAll();
	}
	public void clearAppCommonCacheData(){
		SPUtil sp = new SPUtil(QdApplication.getContext(), "SharedPreferences130");
		sp.clear();
	}

	/**
	 * Turns bodyParams into a query string appended to url, in the map's iteration order. For
	 * example, {a=1, b=2} with "/list" gives "/list?a=1&b=2". Keys and values are appended as
	 * given. Null or empty bodyParams return url unchanged, and any "pageNo" key makes the result
	 * null even if other pairs were already appended.
	 */
	public String getHttpUrlForGet(Map<String, String> bodyParams, String url) {
		if (bodyParams != null) {
			Set<String> keys = bodyParams.keySet();
			StringBuffer sb = null;
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				String key = it.next();
				if ("pageNo".equals(key)) {
					return null;
				}
				String value = bodyParams.get(key);
				if (sb == null) {
					sb = new StringBuffer();
					sb.append("?");
				} else {
					sb.append("&");
				}
				sb.append(key);
				sb.append("=");
				sb.append(value);
			}
			if (sb != null) {
				url +=sb.toString();
			}
		}
		return url;
	}

	public String getOpenDoorAniSpName() {
		return SP_NAME_OPENDOORANI;
	}
}
