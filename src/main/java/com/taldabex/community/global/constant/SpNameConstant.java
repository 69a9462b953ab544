package com.taldabex.community.global.constant;

/**
 * <br/>Description :app 中需要把值存储在SP中的名字 
 * <p>
 */
public class SpNameConstant {
   
	/*start common*/
	//许多地方需要统一的SP存取公共值。统一设定SP名班里具体使用时就统一了
	public static final String SP_NAME_QDCOMMONSP = "SharedPreferences130";
	//同上保存 project的  的信息
	public static final String SP_NAME_PROJECT="project";
	//存放开门权限的key
	public static final String SP_NAME_OPENDOOR="openDoor";
	//存放开门动画权限的key
	public static final String SP_NAME_OPENDOORANI="openDoorAni";
	/*end common*/

	/*IM模块start*/
	/**对应SP存储名*/
	public static final String SP_NAME_QDIM_CACHE = "IM";
	/**
	 * These values are stored names. Changing one leaves data saved under the old name unread.
	 */
	public static final String SP_NAME_IM_MESSAGE_COUNT = "im_message_count";
	/*IM模块end*/
	
	/*推送模块start*/
	public static final String SP_NAME_QDPUSH_CACHE = "qdPushCache";
	/*推送模块end*/
	
	/*更新模块start*/
	public static final String mLastCacheStamp = "cacheTimeStamp";
	/**
	 * Update-module names don't use the SP_NAME_ prefix, but the same rule applies.
	 */
	public static final String mClearDataHistory = "clearDataHistory";
	/*更新模块end*/

	
	/*补丁更新模块*/
	public static final String SP_NAME_Patch="qdPatch";
	

	/*社群模块start*/
	public static final String SP_NAME_NEWSOCIAL="qdNewSocialCache";
	/*社群模块end*/
	
	/*最近使用服务模块*/
	public static final String SP_NAME_RECENTLY_USED_SERVICE="recently_used_service";
}
